/*
 * Consumer for the config result on OpeningActivity. Only a true value, on an activity that is not
 * finishing, starts MainActivity and finishes the launch screen. The new intent copies the launch
 * intent's action (except ACTION_MAIN), its data and its extras.
 */
package soldelia.price.app;

import android.content.Intent;

import io.reactivex.functions.Consumer;

/**
 * Launch screen: once the remote config is ready (and the minimum splash time is over), opens the
 * main screen and closes the launch screen. What the launch intent carried for the main screen (a
 * push's action, data URL and extras) goes on to it.
 */
public final class ConfigSuccessCallback implements Consumer<Boolean> {
    private final OpeningActivity activity;

    public ConfigSuccessCallback(OpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean isConfigOk) {
        // A null or false result does nothing, so the launch screen stays.
        if (!Boolean.TRUE.equals(isConfigOk) || activity.isFinishing()) {
            return;
        }
        Intent launch = activity.getIntent();
        Intent intent = new Intent(activity, MainActivity.class);
        if (launch != null) {
            // ACTION_MAIN is the launcher's plain start and is not copied; any other action is.
            if (launch.getAction() != null && !Intent.ACTION_MAIN.equals(launch.getAction())) {
                intent.setAction(launch.getAction());
            }
            if (launch.getData() != null) {
                intent.setData(launch.getData());
            }
            if (launch.getExtras() != null) {
                intent.putExtras(launch.getExtras());
            }
        }
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Finishing the launch screen keeps Back on the main screen from returning to it.
        activity.finish();
    }
}

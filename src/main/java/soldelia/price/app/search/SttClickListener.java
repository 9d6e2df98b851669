/*
 * Keeps the activity and the intent it built, and on a tap launches that intent for a result under
 * the activity's speechRequestCode, which the activity matches when the answer returns.
 */
package soldelia.price.app.search;

import android.content.Intent;
import android.view.View;

/** The speech button: asks the speech recognizer for the query (the result comes to onActivityResult). */
public final class SttClickListener implements View.OnClickListener {

    private final SacActivity activity;
    private final Intent intent;

    public SttClickListener(SacActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(intent, activity.speechRequestCode);
    }
}

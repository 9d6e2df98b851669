/*
 * One listener class serves two toolbar views, told apart by the kind given at construction; the
 * activity is kept to start screens from or to finish.
 */
package soldelia.price.app.car.home;

import android.content.Intent;
import android.view.View;

/** The car channel's toolbar clicks: kind 0 the messenger icon (the chats), kind 1 the back arrow. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final CarMainActivity activity;

    public IndexedClickListener(int kind, CarMainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 opens the messenger, with its section set to "CAR"; every other kind
        // finishes the activity, running any exit transition first.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, soldelia.price.app.messenger.MessengerActivity.class)
                    .putExtra("extra_section", "CAR"));
        } else {
            activity.supportFinishAfterTransition();
        }
    }
}

/*
 * Previous and next track buttons that post JooxPreviousEvent or JooxNextEvent on the default
 * EventBus. The two shared static instances differ only by index and can be attached to any number
 * of views.
 */
package soldelia.price.joox;

import android.view.View;

import soldelia.price.joox.JooxNextEvent;
import soldelia.price.joox.JooxPreviousEvent;

import de.greenrobot.event.EventBus;

public final class JooxControlClickListener implements View.OnClickListener {
    public final int index;

    /**
     * Index 0 posts the previous-track event.
     */
    public static final JooxControlClickListener backward = new JooxControlClickListener(0);

    /**
     * Index 1 posts the next-track event.
     */
    public static final JooxControlClickListener forward = new JooxControlClickListener(1);

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                EventBus.getDefault().post(new JooxPreviousEvent());
                return;
            case 1:
                EventBus.getDefault().post(new JooxNextEvent());
                return;
            default:
                // Any other index raises a NullPointerException.
                throw null;
        }
    }

    public JooxControlClickListener(int index) {
        this.index = index;
    }
}

/*
 * Immutable holder for the three arguments of an activity result, so they can be passed on as one
 * object; data may be null, as with any result.
 */
package soldelia.price.app;

import android.content.Intent;

/**
 * An activity result passed on to the pages (fragments) of the screen that received it.
 */
public class ActivityResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

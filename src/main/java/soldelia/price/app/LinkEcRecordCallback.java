/*
 * One success listener is made per link request. Every success sets MemberManager.shouldRefresh,
 * but only the listener built with isFinal true resumes the container's pending action, so an
 * action waiting on several links runs once.
 */
package soldelia.price.app;

import android.app.Activity;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.MemberManager;

/** The guest order is linked with the member: the member's records are to be read again; after the last link the pending action resumes. */
public class LinkEcRecordCallback implements Response.Listener<TStatusWrapper> {

    public final LoReContainer container;
    public final Activity activity;
    public final boolean isFinal;

    public LinkEcRecordCallback(LoReContainer container, Activity activity, boolean isFinal) {
        this.container = container;
        this.activity = activity;
        this.isFinal = isFinal;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        MemberManager.shouldRefresh = true;
        if (isFinal) {
            container.resumePendingAction();
        }
    }
}

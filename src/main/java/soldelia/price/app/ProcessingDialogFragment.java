/*
 * A non-cancelable dialog that listens on the default EventBus only while started, and closes
 * itself when a dismiss event arrives, consuming that event.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import soldelia.price.event.AppEvents;

/** "Processing the payment" over the order form, until a DismissProcessingEvent comes (sticky). */
public class ProcessingDialogFragment extends BaseDialogFragment {

    public static ProcessingDialogFragment newInstance() {
        ProcessingDialogFragment fragment = new ProcessingDialogFragment();
        // Back and outside taps cannot close it; only the dismiss event does.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ec_processing, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers a dismiss event posted before the dialog started or
        // while it was stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AppEvents.DismissProcessingEvent event) {
        // Removing the sticky event keeps it from closing the next processing dialog as soon as
        // that one registers.
        EventBus.getDefault().removeStickyEvent(event);
        // Does not throw if the state was already saved.
        dismissAllowingStateLoss();
    }
}

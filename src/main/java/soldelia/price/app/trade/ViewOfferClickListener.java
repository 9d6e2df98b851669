package soldelia.price.app.trade;

import android.view.View;

import soldelia.price.app.BaseActivity;

/** The seller's "view buyers" button: the chat rooms with the buyers (the messenger's room list). */
public class ViewOfferClickListener implements View.OnClickListener {
    public final TradeProductDetailsFragment fragment;

    public ViewOfferClickListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).openMessageCenter(fragment);
        }
    }
}

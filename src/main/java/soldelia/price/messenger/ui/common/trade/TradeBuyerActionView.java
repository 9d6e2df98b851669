/*
 * Buyer-side trade action panel: it inflates its own layout, shows the state group that matches
 * the current state, and routes four buttons to one shared trade listener. Changing the state
 * stores the new value first. It then fades the root view out and back in, with this view handed
 * to BuyerAnimatorListener.
 */
package soldelia.price.messenger.ui.common.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import soldelia.price.messenger.ui.common.trade.BuyerAnimatorListener;
import soldelia.price.messenger.ui.common.trade.CreateOfferClickListener;
import soldelia.price.messenger.ui.common.trade.EditOfferClickListener;
import soldelia.price.messenger.ui.common.trade.RemoveOfferClickListener;
import soldelia.price.messenger.ui.common.trade.TradeActionListener;
import soldelia.price.messenger.ui.common.trade.WriteReviewClickListener;

import soldelia.price.app.R;

public final class TradeBuyerActionView extends TradeActionView {
    public final static int STATE_NONE      = 0;

    @TradeActionState
    public int currentState = STATE_NONE;

    public TradeBuyerActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_trade_buyer_action, this);
        updateStateViews();
    }

    /**
     * Maps state to visibility: 1 shows the init group, 2 shows the offered group, and both 3 and
     * 4 show the deal group. STATE_NONE (0), or any other value, hides all three groups.
     */
    public final void updateStateViews() {
        ((LinearLayout)findViewById(R.id.loStateInit)).setVisibility(currentState == 1 ? View.VISIBLE : View.GONE);
        ((LinearLayout)findViewById(R.id.loStateOffered)).setVisibility(currentState == 2 ? View.VISIBLE : View.GONE);
        ((LinearLayout)findViewById(R.id.loStateDeal)).setVisibility(
                currentState == 3 ||
                        currentState == 4 ? View.VISIBLE : View.GONE);
    }

    @TradeActionState
    @Override
    public int getActionState() {
        return currentState;
    }

    @Override
    public void setActionState(@TradeActionState int actionState) {
        currentState = actionState;
        // Alpha runs from 1 to 0 over 250 ms. REVERSE with one repeat then plays it back to 1, so
        // the whole blink lasts about 500 ms. currentState already holds the new value when the
        // animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.root), "alpha", 1f, 0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new BuyerAnimatorListener(this));
        animator.start();
    }

    @Override
    public void setListener(TradeActionListener listener) {
        // Each button gets its own wrapper around the same listener. Calling this again replaces
        // all four earlier click handlers.
        findViewById(R.id.btnCreateOffer).setOnClickListener(new CreateOfferClickListener(listener));
        findViewById(R.id.btnRemoveOffer).setOnClickListener(new RemoveOfferClickListener(listener));
        findViewById(R.id.btnEditOffer).setOnClickListener(new EditOfferClickListener(listener));
        findViewById(R.id.btnWriteReview).setOnClickListener(new WriteReviewClickListener(listener));
    }
}

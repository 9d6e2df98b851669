/*
 * Seller-side trade action panel: it inflates its layout, shows one of four state groups for the
 * current state, and wires six buttons to one shared trade listener. A state change stores the
 * value and then blinks the root view's alpha. SellerAnimatorListener is attached to that
 * animation with this view.
 */
package soldelia.price.messenger.ui.common.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import soldelia.price.messenger.ui.common.trade.AcceptOfferClickListener;
import soldelia.price.messenger.ui.common.trade.MarkSoldClickListener;
import soldelia.price.messenger.ui.common.trade.MarkSoldInitClickListener;
import soldelia.price.messenger.ui.common.trade.RejectOfferClickListener;
import soldelia.price.messenger.ui.common.trade.SellerAnimatorListener;
import soldelia.price.messenger.ui.common.trade.SellerWriteReviewClickListener;
import soldelia.price.messenger.ui.common.trade.TradeActionListener;
import soldelia.price.messenger.ui.common.trade.WriteReviewSecondClickListener;

import soldelia.price.app.R;

public final class TradeSellerActionView extends TradeActionView {
    public final static int STATE_NONE      = 0;

    @TradeActionState
    public int currentState = STATE_NONE;

    public TradeSellerActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_trade_seller_action, this);
        updateStateViews();
    }

    public final void updateStateViews() {
        View root;

        root = findViewById(R.id.loStateInit);
        // States 1 and 6 both show the init group, unlike the buyer panel, which uses 1 alone.
        root.setVisibility(currentState == 1 || currentState == 6 ? View.VISIBLE : View.GONE);

        root = findViewById(R.id.loStateOffered);
        root.setVisibility(currentState == 2 ? View.VISIBLE : View.GONE);

        root = findViewById(R.id.loStateAccepted);
        root.setVisibility(currentState == 3 ? View.VISIBLE : View.GONE);

        root = findViewById(R.id.loStateDeal);
        // At most one group is visible at a time. States 0, 5, or any value not listed here hide
        // all four groups.
        root.setVisibility(currentState == 4 ? View.VISIBLE : View.GONE);
    }

    @TradeActionState
    @Override
    public int getActionState() {
        return currentState;
    }

    @Override
    public void setActionState(@TradeActionState int actionState) {
        currentState = actionState;
        // This is the same blink as the buyer panel: 1 to 0 over 250 ms, then reversed once, for
        // about 500 ms in total. The state is assigned before the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.root), "alpha", 1f, 0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new SellerAnimatorListener(this));
        animator.start();
    }

    @Override
    public void setListener(TradeActionListener listener) {
        // Each of the two review buttons gets a different wrapper class, so the listener can tell
        // them apart. Calling this again replaces every handler.
        findViewById(R.id.btnRejectOffer).setOnClickListener(new RejectOfferClickListener(listener));
        findViewById(R.id.btnAcceptOffer).setOnClickListener(new AcceptOfferClickListener(listener));
        findViewById(R.id.btnMarkSoldInit).setOnClickListener(new MarkSoldInitClickListener(listener));
        findViewById(R.id.btnMarkSold).setOnClickListener(new MarkSoldClickListener(listener));
        findViewById(R.id.btnWriteReview).setOnClickListener(new SellerWriteReviewClickListener(listener));
        findViewById(R.id.btnWriteReview2).setOnClickListener(new WriteReviewSecondClickListener(listener));
    }

}

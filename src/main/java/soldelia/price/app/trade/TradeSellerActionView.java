/*
 * Seller-side action bar whose buttons post TradeActionEvent codes. Reject posts 5, accept posts
 * 6, both mark-sold buttons post 7, and write review posts 4. updateStateViews shows the layout
 * that matches actionState. setActionState only stores the new state and starts a 500 ms fade out
 * and back in, handing the animation to a StateAnimationListener built on this view.
 */
package soldelia.price.app.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import de.greenrobot.event.EventBus;

import soldelia.price.app.R;

/**
 * Seller-side action bar of the trade chat room; its buttons post TradeActionEvents. States: 1 and 6
 * the first actions (mark sold), 2 an offer to answer (reject, accept), 3 an accepted offer (mark
 * sold), 4 the deal (write a review); other values hide every layout.
 */
public class TradeSellerActionView extends TradeActionView {

    /**
     * Starts at 0, which matches none of the layouts, so the bar shows nothing until a state is
     * set.
     */
    public int actionState = 0;

    public TradeSellerActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_trade_seller_action, this);
        findViewById(R.id.btnRejectOffer).setOnClickListener(v -> EventBus.getDefault().post(new TradeActionEvent(5)));
        findViewById(R.id.btnAcceptOffer).setOnClickListener(v -> EventBus.getDefault().post(new TradeActionEvent(6)));
        findViewById(R.id.btnMarkSoldInit).setOnClickListener(v -> EventBus.getDefault().post(new TradeActionEvent(7)));
        findViewById(R.id.btnMarkSold).setOnClickListener(v -> EventBus.getDefault().post(new TradeActionEvent(7)));
        findViewById(R.id.btnWriteReview).setOnClickListener(v -> EventBus.getDefault().post(new TradeActionEvent(4)));
        // Must run after the inflate above, since it looks up the inflated layouts. With state 0
        // it hides all four.
        updateStateViews();
    }

    public final void updateStateViews() {
        // States 1 and 6 share the initial layout, whose mark-sold button posts the same code 7 as
        // the accepted-state button.
        findViewById(R.id.loStateInit).setVisibility(actionState == 1 || actionState == 6 ? View.VISIBLE : View.GONE);
        findViewById(R.id.loStateOffered).setVisibility(actionState == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.loStateAccepted).setVisibility(actionState == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.loStateDeal).setVisibility(actionState == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getActionState() {
        return actionState;
    }

    @Override
    public void setActionState(int state) {
        actionState = state;
        // The animation goes from alpha 1 to 0 and repeats once in reverse, so the bar fades out
        // over 250 ms and back in over another 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.root), "alpha", 1f, 0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new StateAnimationListener(this));
        animator.start();
    }
}

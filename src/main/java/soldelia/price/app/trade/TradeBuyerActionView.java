/*
 * A compound view for the buyer's side of a trade: it inflates its layout into itself, shows at
 * most one of three sub-layouts chosen by an integer action state, and turns button clicks into
 * TradeActionEvent codes posted on the default EventBus. setActionState stores the new state and
 * runs a half-second fade of the root, handing a StateAnimationListener this view.
 */
package soldelia.price.app.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import soldelia.price.app.trade.TradeActionEvent;
import soldelia.price.app.trade.StateAnimationListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import soldelia.price.app.R;

import de.greenrobot.event.EventBus;

public class TradeBuyerActionView extends TradeActionView {

    public static final int STATE_NONE      = 0;


    /**
     * Writing this field, directly or through setActionState, does not change which layout is
     * visible; that happens only when updateStateViews runs.
     */
    public int             actionState = STATE_NONE;

    @BindView(R.id.root)
    public View loRoot;
    @BindView(R.id.loStateInit)
    public View loInit;
    @BindView(R.id.loStateOffered)
    public View loOffered;
    @BindView(R.id.loStateDeal)
    public View loDeal;


    public TradeBuyerActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_trade_buyer_action, this);
        // Binding must come before updateStateViews, since the layout fields are null until then;
        // with the initial state 0 all three layouts start hidden.
        ButterKnife.bind(this, this);
        updateStateViews();
    }

    // State 1 shows the initial actions, 2 the offered actions, 3 and 4 the deal actions
    public final void updateStateViews() {
        loInit.setVisibility(actionState == 1 ? View.VISIBLE : View.GONE);
        loOffered.setVisibility(actionState == 2 ? View.VISIBLE : View.GONE);
        // Any other value, such as 0 or 5, leaves all three layouts gone.
        loDeal.setVisibility(actionState == 3 || actionState == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getActionState() {
        return actionState;
    }


    @OnClick
    public void onCreateOffer() {
        EventBus.getDefault().post(new TradeActionEvent(0));
    }

    @OnClick
    public void onEditOffer() {
        // Posts the same code 0 as onCreateOffer, so a subscriber cannot tell the two clicks apart
        // by the event.
        EventBus.getDefault().post(new TradeActionEvent(0));
    }

    @OnClick
    public void onRemoveOffer() {
        EventBus.getDefault().post(new TradeActionEvent(3));
    }

    @OnClick
    public void onWriteReview() {
        EventBus.getDefault().post(new TradeActionEvent(4));
    }

    @Override
    public void setActionState(int state) {
        actionState = state;
        // Fade the root out and back in once
        ObjectAnimator animator = ObjectAnimator.ofFloat(loRoot, "alpha", 1f, 0.0f);
        // REVERSE with one repeat plays alpha 1 to 0 over 250 ms and then 0 back to 1 over another
        // 250 ms, 500 ms in all, ending fully opaque.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new StateAnimationListener(this));
        animator.start();
    }

}

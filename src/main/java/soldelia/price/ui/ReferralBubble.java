/*
 * The constructor inflates the bubble's layout into this frame and then binds the public view
 * fields by id, so the fields are ready as soon as it returns.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;

/**
 * The charity referral bubble: a round button with the charity's image (a spinner while it
 * loads) and an arrow tab beside it.
 */
public class ReferralBubble extends FrameLayout {

    /**
     * ButterKnife fills these by id. It cannot set private fields, which is why they are public.
     */
    @BindView(R.id.layoutArrow) public View mLayoutArrow;
    @BindView(R.id.imgCharity) public FadeInImageView mImgCharity;
    @BindView(R.id.circleBtn) public View mCircleBtn;
    @BindView(R.id.imgArrow) public ImageView mImgArrow;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;

    public ReferralBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its parent, so its views become children of the
        // bubble.
        inflate(getContext(), R.layout.view_referral_bubble, this);
        // Binding must come after inflation, otherwise the ids would not be found yet.
        ButterKnife.bind(this, this);
    }
}

/*
 * Shared listener with no state; it hides the very view that was tapped with GONE, so that view
 * also stops taking layout space.
 */
package soldelia.price.app.referralBuy;

import android.view.View;

/** A tap on the referral scheme's banner picture puts it away (the title shows it again). */
public final class BannerImageClickListener implements View.OnClickListener {
    public static final BannerImageClickListener INSTANCE = new BannerImageClickListener();

    private BannerImageClickListener() {
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}

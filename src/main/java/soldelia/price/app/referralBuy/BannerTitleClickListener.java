/*
 * Shared listener with no state. It looks the banner up from the tapped view's root, so the banner
 * can sit anywhere in that window.
 */
package soldelia.price.app.referralBuy;

import android.view.View;

import soldelia.price.app.R;

/** A tap on the referral scheme's title shows or hides the scheme's banner picture beside it. */
public final class BannerTitleClickListener implements View.OnClickListener {
    public static final BannerTitleClickListener INSTANCE = new BannerTitleClickListener();

    private BannerTitleClickListener() {
    }

    @Override
    public void onClick(View v) {
        View banner = v.getRootView().findViewById(R.id.imgReferralBuyBanner);
        if (banner != null) {
            // VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE. A missing banner makes
            // the tap do nothing.
            banner.setVisibility(banner.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * A tap reads the label view's config at that moment and opens the landing URL in whatever app
 * handles it, or does nothing when the config or URL is missing.
 */
package soldelia.price.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import soldelia.price.dto.CharityConfig;

/**
 * Tap on the charity referral label's image: opens the campaign's landing page.
 */
public class ReferralLabelClickListener implements View.OnClickListener {

    public final ReferralLabelView labelView;

    public ReferralLabelClickListener(ReferralLabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public void onClick(View v) {
        // The config may not have arrived yet, so a tap before it does is ignored.
        if (labelView.charityConfig == null) {
            return;
        }
        CharityConfig charity = labelView.charityConfig.getCharityConfig();
        // An empty or missing landing URL also makes the tap do nothing.
        if (charity == null || TextUtils.isEmpty(charity.getLanding())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(charity.getLanding()));
        // NEW_TASK lets the start succeed even when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }
}

/*
 * Click handler that builds contact choices from the fragment's merchant: a dial intent for the
 * head office phone, a mailto intent for the enquiry email, and a website row. labels and intents
 * are filled in step, so the index picked in the dialog selects the matching intent. The website
 * row holds null and is opened through merchantStatusService.openUrl rather than startActivity.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TMerchant;

/**
 * The merchant page's contact button: a list of the merchant's channels (call the head office,
 * e-mail, its website in the in-app browser); a chosen one is opened.
 */
public class ContactClickListener implements View.OnClickListener {
    public final MerchantDetailFragment fragment;

    public ContactClickListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final TMerchant merchant = fragment.merchant;
        // Nothing happens before the merchant is loaded or once the fragment is detached.
        if (merchant == null || fragment.getActivity() == null) {
            return;
        }
        final List<String> labels = new ArrayList<>();
        final List<Intent> intents = new ArrayList<>();
        // Each channel is added only when its value is non-empty; with none, the dialog shows only
        // the title.
        if (!TextUtils.isEmpty(merchant.getHeadofficeTel())) {
            labels.add(fragment.getString(R.string.pr_merchant_details_call, merchant.getHeadofficeTel()));
            intents.add(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchant.getHeadofficeTel())));
        }
        if (!TextUtils.isEmpty(merchant.getEnquiryEmail())) {
            labels.add(merchant.getEnquiryEmail());
            intents.add(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + merchant.getEnquiryEmail())));
        }
        if (!TextUtils.isEmpty(merchant.getMerchantUrl())) {
            labels.add(fragment.getString(R.string.pr_merchant_details_website));
            // null marks the website row, so the handler sends it to openUrl with getMerchantUrl.
            intents.add(null);
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(merchant.getMerchantName())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // The fragment may have been detached by the time a row is tapped.
                    if (fragment.getActivity() == null) {
                        return;
                    }
                    if (intents.get(which) == null) {
                        fragment.merchantStatusService.openUrl(fragment.getActivity(), merchant.getMerchantUrl());
                    } else {
                        fragment.startActivity(intents.get(which));
                    }
                })
                .show();
    }
}

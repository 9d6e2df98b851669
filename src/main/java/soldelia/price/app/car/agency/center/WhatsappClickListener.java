/*
 * Opens a WhatsApp chat for a phone number by viewing WhatsApp's click-to-chat link; the system
 * decides which app handles it.
 */
package soldelia.price.app.car.agency.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a WhatsApp chat with the agency's number. */
public final class WhatsappClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String telNo;

    public WhatsappClickListener(Activity activity, String telNo) {
        this.activity = activity;
        this.telNo = telNo;
    }

    @Override
    public void onClick(View v) {
        // Every non-digit is stripped first, so "+1 (555) 010-2000" becomes "15550102000" and the
        // link holds digits only.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + telNo.replaceAll("[^0-9]", ""))));
    }
}

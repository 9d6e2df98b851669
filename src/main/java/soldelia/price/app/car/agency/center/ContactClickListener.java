/*
 * Opens the dialer or the mail app for an agency contact when its view is tapped. The intent is
 * built at click time from the contact's phone number or e-mail address.
 */
package soldelia.price.app.car.agency.center;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import soldelia.price.app.car.dto.CarContact;

/** The agency's contact: kind 0 dials its phone number, kind 1 writes to its e-mail address. */
public final class ContactClickListener implements View.OnClickListener {
    public final int kind;
    public final CarContact contact;

    public ContactClickListener(int kind, CarContact contact) {
        this.kind = kind;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 takes the mail branch, not only 1.
        Intent intent = kind == 0 ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getTelNoOne()))
                : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.getEmail()));
        v.getContext().startActivity(intent);
    }
}

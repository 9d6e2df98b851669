/*
 * Dialog fragment built through newInstance, which copies the product and merchant ids out of the
 * given objects. onCreateDialog inflates two text fields into an AlertDialog. The positive button
 * validates both fields, stores them through MemberManager, starts a chat with the merchant about
 * the product through AppNavigator and then dismisses. An invalid entry keeps the dialog open with
 * an error shown.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.messenger.core.dto.ChatUser;
import soldelia.price.util.MemberManager;

/**
 * A guest's name and mobile number before a chat with a merchant (where the app config lets guests
 * chat): both are needed; they are kept for later and the chat about the product opens.
 */
public class GuestCheckInDialog extends DialogFragment {

    public TProduct product;
    public TQuotation quotation;
    public String productId;
    public String merchantId;
    public boolean fromChat;

    /**
     * product and quotation must be non-null, since their getters are called here to fill
     * productId and merchantId.
     */
    public static GuestCheckInDialog newInstance(TProduct product, TQuotation quotation, boolean fromChat) {
        GuestCheckInDialog dialog = new GuestCheckInDialog();
        dialog.product = product;
        dialog.quotation = quotation;
        dialog.productId = product.getProductId();
        dialog.merchantId = quotation.getMerchantId();
        dialog.fromChat = fromChat;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_guest_check_in, null);
        final EditText name = view.findViewById(R.id.etGuestName);
        final EditText mobile = view.findViewById(R.id.etGuestMobile);
        // The positive button gets a null listener here and its real one once the dialog shows. A
        // builder-set listener would dismiss the dialog even when validation fails.
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pr_guest_check_in_title)
                .setView(view)
                .setPositiveButton(R.string.pr_guest_check_in_start, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Both values are trimmed, so input made only of spaces counts as empty. The error
            // goes on the name field whichever of the two is missing, and the dialog stays open.
            if (TextUtils.isEmpty(name.getText().toString().trim()) || TextUtils.isEmpty(mobile.getText().toString().trim())) {
                name.setError(getString(R.string.pr_guest_check_in_required));
                return;
            }
            // Name and mobile are saved before the chat starts, and the dialog is dismissed only
            // after that.
            MemberManager members = MemberManager.getInstance(requireContext());
            members.saveGuestName(name.getText().toString().trim());
            members.saveGuestMobile(mobile.getText().toString().trim());
            new AppNavigator().startChat(requireActivity(), null, new ChatUser("", "MER", merchantId, null, null, null, null, false),
                    "RB", productId, false, null, null, null, false, false, null);
            dismiss();
        }));
        return dialog;
    }
}

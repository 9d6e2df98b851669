/*
 * A TextWatcher that copies the field's whole text into the fragment's displayName after every
 * edit; the other two callbacks do nothing.
 */
package soldelia.price.app;

import android.text.Editable;
import android.text.TextWatcher;

/** The name a guest types for the review: kept as the form's display name. */
public class UserNameWatcher implements TextWatcher {

    private final PDReviewSubmitFragment fragment;

    public UserNameWatcher(PDReviewSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Overwritten on each change, so after any edit displayName equals the field's text, and
        // is an empty string when the field is cleared.
        fragment.displayName = s.toString();
    }
}

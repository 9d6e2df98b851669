/*
 * Covers a case the focus listener cannot: a field that is already focused gets no new focus
 * event. So a finished tap (ACTION_UP) on the empty field starts the picker again.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/** A tap on the empty, already focused register username field offers the hint picker again. */
public class UsernameTouchListener implements View.OnTouchListener {

    public final AuthMainPageRegisterDelegation delegation;

    public UsernameTouchListener(AuthMainPageRegisterDelegation delegation) {
        this.delegation = delegation;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v.hasFocus()
                && TextUtils.isEmpty(delegation.getInputText(delegation.tilUsername))) {
            delegation.startHintPicker();
        }
        // Returns false so the field still handles the touch in its usual way.
        return false;
    }
}

/*
 * An AutoCompleteTextView that carries a TextValidator built from its XML attributes, consumes the
 * delete key before the input method sees it while the text is empty, and remembers the icon last
 * passed to setError. Callers read or swap the validator through the getter and setter.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import soldelia.price.ui.DefaultTextValidator;
import soldelia.price.ui.TextValidator;

public class ValidateAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Set by both constructors to a DefaultTextValidator bound to this view and its attrs;
     * setEditTextValidator replaces it.
     */
    public TextValidator validator;
    /**
     * Null until setError is first called; it then holds whatever icon that call passed, null
     * included.
     */
    public Drawable errorIcon = null;

    public ValidateAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        validator = new DefaultTextValidator(this, attrs, context);
    }

    public ValidateAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        validator = new DefaultTextValidator(this, attrs, context);
    }

    public TextValidator getEditTextValidator() {
        return validator;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    // Swallows the delete key while the field is empty
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean error = false;
        if (TextUtils.isEmpty(getText().toString())) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                error = true;
            }
        }
        if (error) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setEditTextValidator(TextValidator validator) {
        this.validator = validator;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        errorIcon = icon;
    }
}

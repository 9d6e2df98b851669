/*
 * Holds the field it validates, taken at construction.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The validator a ValidateAutoCompleteTextView starts with, made from the field and its XML
 * attributes.
 */
public class DefaultTextValidator implements TextValidator {

    /**
     * The field whose text this validator checks.
     */
    public final TextView textView;

    public DefaultTextValidator(TextView textView, AttributeSet attrs, Context context) {
        this.textView = textView;
    }
}

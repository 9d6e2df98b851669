/*
 * A TextView that, on platforms older than Ice Cream Sandwich, does not pass END ellipsizing to
 * the framework. When such a view is single-line, it is switched to multi-line instead.
 * setSingleLine records the current mode so that setEllipsize can check it. The other overrides
 * only call the superclass.
 */
package soldelia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsedTextView extends TextView {

    public boolean singleLine;
    
    /**
     * Read once at class load from the string SDK field and parsed to an int; true below API level
     * 14.
     */
    public static final boolean legacySdk = 
        Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    
    public EllipsedTextView(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
    }

    public EllipsedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
    }

    @Override
    public CharSequence getText()
    {
        return super.getText();
    }
    
    

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after)
    {
        super.onTextChanged(text, start, before, after);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where)
    {
        // On legacy SDKs END ellipsizing is not applied; a single-line view is switched to multi-line instead
        if (legacySdk && where.equals(TextUtils.TruncateAt.END)) {
            
            // Only a view that is currently single-line is changed; a multi-line view is left as
            // it is, with no ellipsizing.
            if (this.singleLine) {
                setSingleLine(false);
            }
            
        } else {
            super.setEllipsize(where);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult)
    {
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxlines)
    {
        if (maxlines > 1 && legacySdk) {
        }
        super.setMaxLines(maxlines);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setSingleLine(boolean singleLine)
    {
        // Recorded before calling the superclass, because setEllipsize reads this flag later to
        // decide whether to switch lines.
        this.singleLine  = singleLine;
        super.setSingleLine(singleLine);
    }
    
    
    
    

}

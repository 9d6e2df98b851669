/*
 * A WebView subclass whose two constructors and its destroy and onAttachedToWindow overrides only
 * delegate to WebView, so it behaves as a plain WebView.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewforListView extends WebView {

    public WebViewforListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewforListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}

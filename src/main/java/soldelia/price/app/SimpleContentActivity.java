/*
 * Activity whose only view is a WebView built in code.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the web page of its intent's data (a link followed from trade rules or FAQ content). */
public class SimpleContentActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A WebViewClient keeps followed links inside this view instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // With no data in the intent, the page stays blank.
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}

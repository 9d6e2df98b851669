/*
 * Fragment that shows the page at url in a web view bound by ButterKnife, with a stub shown as
 * progress until the page finishes. The host sets url before the view is created; a null url loads
 * an empty address.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** A product's page that is a PDF document ({@link #url}), in a web view; the stub shows progress until it loads. */
public class PdfNewWebViewFragment extends Fragment {

    public String url;
    public WebView mWebView;
    public ViewStub mViewStub;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_web_view, container, false);
        // Binding fills mWebView and mViewStub, which onViewCreated uses straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewStub.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Once a WebViewClient is set, links the page follows load inside this web view instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                if (mViewStub != null) {
                    // The stub stays visible until the first page finishes, whether it loaded or
                    // failed.
                    mViewStub.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(url == null ? "" : url);
    }
}

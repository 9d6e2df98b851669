/*
 * Fragment that inflates fragment_product_html and loads contactIntroHtml into its WebView as HTML
 * text. contactIntroHtml and position are public fields that the creator sets before the view is
 * built.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab of an NSP product that shows HTML given by the product (its contact details), at
 * {@link #position} in the pager.
 */
public class ContactFragment extends Fragment {

    public String contactIntroHtml;
    /**
     * position is only stored here; nothing in this class reads it.
     */
    public int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_html, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webView);
        // There is no base URL and no history URL. A null contactIntroHtml is replaced by an empty
        // string, which gives a blank page.
        webView.loadDataWithBaseURL(null, contactIntroHtml == null ? "" : contactIntroHtml, "text/html", "UTF-8", null);
    }
}

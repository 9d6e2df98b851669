/*
 * Fragment that inflates a layout with a web view and loads the product's introduction HTML into
 * it, taken from the serialized "nsp_product" argument.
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

import soldelia.price.dto.TProduct;

/** The first tab of an NSP (non-standard) product: its introduction as the product gives it (HTML). */
public class NspProductDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_html, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when no arguments were set, so the host must always pass a
        // bundle; only the product inside may be null.
        TProduct product = (TProduct) requireArguments().getSerializable("nsp_product");
        // A missing product or a missing introduction gives an empty string, so the web view shows
        // a blank page rather than failing.
        String html = product == null || product.getProductIntroHtml() == null ? "" : product.getProductIntroHtml();
        ((WebView) view.findViewById(R.id.webView)).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}

/*
 * Shows a checkout page and reports its outcome through the default EventBus. The url is kept both
 * in a field and in the arguments bundle, so onCreateView can restore it after the fragment is
 * recreated. Each navigation the page makes goes through finished, which either lets the web view
 * load it or posts the result and dismisses.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

import soldelia.price.app.BaseDialogFragment;
import soldelia.price.app.R;

/**
 * The PayPal payment page of an order in a web view. It posts OpenEvent when shown; the page's
 * return to an address with "success" or "cancel" in it posts SuccessEvent or CancelEvent and
 * closes it.
 */
public class PaypalWebDialog extends BaseDialogFragment {
    public String url;

    public static PaypalWebDialog newInstance(String url) {
        PaypalWebDialog dialog = new PaypalWebDialog();
        dialog.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        WebView web = new WebView(getActivity());
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                return finished(next);
            }
        });
        // Only later navigations reach shouldOverrideUrlLoading; the initial loadUrl never passes
        // through finished.
        web.loadUrl(url);
        // OpenEvent is posted every time the view is created, including after recreation.
        EventBus.getDefault().post(new OpenEvent());
        return web;
    }

    /** Whether the address ends the payment (and so is not loaded). */
    boolean finished(String next) {
        // "success" is checked first, so an address containing both words counts as success.
        if (next.contains("success")) {
            EventBus.getDefault().post(new SuccessEvent());
        } else if (next.contains("cancel")) {
            EventBus.getDefault().post(new CancelEvent());
        } else {
            return false;
        }
        // Allowing state loss lets the dialog close even when a navigation arrives after the host
        // has saved its state.
        dismissAllowingStateLoss();
        return true;
    }

    public static class OpenEvent {
    }

    public static class SuccessEvent {
    }

    public static class CancelEvent {
    }
}

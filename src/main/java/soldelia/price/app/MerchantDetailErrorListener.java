/*
 * Volley error callback for the merchant details request: it hides the fragment's loading spinner
 * and shows a readable error message. Both steps check the fragment's state first, because the
 * reply can arrive after the view or the activity is gone.
 */
package soldelia.price.app;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/** The merchant's details could not be loaded: the spinner goes and the error is shown. */
public class MerchantDetailErrorListener implements Response.ErrorListener {
    public final MerchantDetailFragment fragment;
    public final Activity activity;

    public MerchantDetailErrorListener(MerchantDetailFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // loadingView is only touched while the fragment still has a view.
        if (fragment.getView() != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // The message is shown only while the fragment is attached; the stored activity is the
        // context it is shown on.
        if (fragment.getActivity() != null) {
            AppUtils.showMessage(activity, ErrorMessageHelper.getMessage(error, activity));
        }
    }
}

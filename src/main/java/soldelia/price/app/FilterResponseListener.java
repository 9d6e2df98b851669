/*
 * Stores the merchant's product filter from the response on the fragment, where the filter dialog
 * reads it. A later response replaces the earlier one.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TListMerchantProductFilterWrapper;

/** The merchant's product filter groups have arrived: the filter dialog will offer them. */
public class FilterResponseListener implements Response.Listener<TListMerchantProductFilterWrapper> {
    public final MerchantProductFragment fragment;

    public FilterResponseListener(MerchantProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListMerchantProductFilterWrapper wrapper) {
        fragment.filter = wrapper.getFilter();
    }
}

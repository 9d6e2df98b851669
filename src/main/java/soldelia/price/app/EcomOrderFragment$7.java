/*
 * Success listener for a fee request: if the fragment is still attached it hides progress,
 * refreshes the views and applies the returned fees; a null body is passed on unchanged.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.EcomFeeWrapper;

final class EcomOrderFragment$7 implements Response.Listener {

  final EcomOrderFragment fragment;

  EcomOrderFragment$7(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onResponse(final Object obj) {
    final EcomFeeWrapper wrapper = (EcomFeeWrapper) obj;
    if (fragment.getActivity() == null) return;
    EcomOrderFragment.hideProgress(fragment);
    EcomOrderFragment.refreshViews(fragment);
    fragment.applyFees(wrapper);
  }
}

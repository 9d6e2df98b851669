/*
 * Success listener for the area list: if the fragment is still attached and the body is non-null,
 * it caches the response, keeps its areas on the fragment and refreshes the views.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.EcomAreaListWrapper;

import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.util.PreferenceHelper;

final class EcomOrderFragment$4 implements Response.Listener {

  final EcomOrderFragment fragment;

  EcomOrderFragment$4(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onResponse(final Object obj) {
    final EcomAreaListWrapper wrapper = (EcomAreaListWrapper) obj;
    if (fragment.getActivity() == null) return;
    if (wrapper == null) return;
    // The whole wrapper is serialized to JSON and stored under EC_LIST_AREA, not only the area
    // list.
    PreferenceHelper.putString(fragment.getActivity(), null, "EC_LIST_AREA", new ChatMessageSerializer().toJson(wrapper));
    fragment.ecomAreas = wrapper.getEcomAreas();
    EcomOrderFragment.refreshViews(fragment);
  }
}

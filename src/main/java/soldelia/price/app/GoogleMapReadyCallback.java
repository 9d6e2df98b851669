/*
 * Google map-ready callback for the merchant page. It stores the map on the fragment, registers
 * the fragment's inner marker listener and then refits the camera.
 */
package soldelia.price.app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/** Keeps the Google map once it is ready, listens to its markers and places the branches on it. */
public class GoogleMapReadyCallback implements OnMapReadyCallback {
    public final MerchantDetailFragment fragment;

    public GoogleMapReadyCallback(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first, so the camera update that follows can reach the map through the fragment.
        fragment.googleMap = map;
        map.setOnMarkerClickListener(fragment.new GoogleMarkerClickListener());
        MerchantDetailFragment.updateMapCamera(fragment);
    }
}

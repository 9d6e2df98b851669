/*
 * Huawei map-ready callback for the merchant page. It stores the map on the fragment, registers
 * the fragment's inner marker listener and then refits the camera.
 */
package soldelia.price.app;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;

/** Keeps the Huawei map once it is ready, listens to its markers and places the branches on it. */
public class HuaweiMapReadyCallback implements OnMapReadyCallback {
    public final MerchantDetailFragment fragment;

    public HuaweiMapReadyCallback(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(HuaweiMap map) {
        // Stored first, so the camera update that follows can reach the map through the fragment.
        fragment.huaweiMap = map;
        map.setOnMarkerClickListener(fragment.new HuaweiMarkerClickListener());
        MerchantDetailFragment.updateMapCamera(fragment);
    }
}

/*
 * Runs when the last-location task succeeds. It reverse-geocodes the fix into at most one address
 * and, if isHkLocation accepts that address's country name, stores its admin area and sub-locality
 * as the fragment's pending names before calling selectSavedArea and refreshViews.
 */
package soldelia.price.app;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last location for the order form's delivery address: when it is in Hong Kong its
 * area and district names are proposed (and matched to the area list). No location, nothing.
 */
public class LastLocationListener implements OnSuccessListener<Location> {
    private final EcomOrderFragment fragment;

    public LastLocationListener(EcomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        // The last location is null when none is known, and the fragment may have left its
        // activity before the task finishes; in either case the form is left as it is.
        if (location == null || fragment.getActivity() == null) {
            return;
        }
        try {
            List<Address> found = new Geocoder(fragment.getActivity(), Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // String.valueOf turns a missing country name into the text "null", so isHkLocation
            // never receives a null.
            if (found != null && !found.isEmpty() && fragment.isHkLocation(String.valueOf(found.get(0).getCountryName()))) {
                fragment.pendingAreaName = found.get(0).getAdminArea();
                fragment.pendingDistrictName = found.get(0).getSubLocality();
                fragment.selectSavedArea();
                fragment.refreshViews();
            }
        } catch (IOException e) {
            // no address for the location: the user picks the area
        }
    }
}

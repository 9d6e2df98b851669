/*
 * Answers two runtime-permission questions for an activity: whether a finished request came back
 * fully granted, and whether a set of permissions is already held, asking only when it is not.
 * When checkOrRequest returns false, the caller must wait for the activity's
 * onRequestPermissionsResult and pass that grant array to allGranted or isAllGranted.
 */
package soldelia.price.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for the camera, photo and location features.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every result of a permission request is "granted" (and there is at least one). */
    public static boolean allGranted(int[] grantResults) {
        // An empty array counts as refused, so a request that produced no results never passes.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** See {@link #allGranted(int[])}. */
    public static boolean isAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    /**
     * True when the activity already holds all the permissions; otherwise asks for the missing
     * ones with the request code (the answer arrives in onRequestPermissionsResult) and returns
     * false.
     */
    public static boolean checkOrRequest(Activity activity, String[] permissions, int requestCode) {
        // Only the permissions not yet held are requested: with camera held and location not, the
        // dialog asks for location alone and the result array has one entry.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}

// Stand-in for com.pelvarix.ads.PelvarixAdRequest of the Vpon ad SDK (not served by any registry):
// a request for one ad with its targeting, and the reasons a request can fail.
package com.pelvarix.ads;

import android.location.Location;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class PelvarixAdRequest {

    public enum PelvarixErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, EXCEED_ENDURANCE
    }

    public enum Gender {
        UNKNOWN, FEMALE, MALE
    }

    public Date getBirthday() {
        return null;
    }

    public Gender getGender() {
        return Gender.UNKNOWN;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public Set<String> getTestDevices() {
        return Collections.emptySet();
    }

    public Set<String> getKeywords() {
        return Collections.emptySet();
    }
}

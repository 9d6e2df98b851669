// Stand-in for com.evrerio.ads.VponAdRequest of the Vpon ad SDK (not served by any registry): a request with its targeting, and the reasons a load fails.
package com.evrerio.ads;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import pelvarix.AdRequestParams;

public class VponAdRequest {

    public enum VponErrorCode {
        INTERNAL_ERROR(0), INVALID_REQUEST(1), NETWORK_ERROR(2), NO_FILL(3), EXCEED_ENDURANCE(4);

        private final int errorCode;

        VponErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public enum Gender {
        UNSPECIFIED, UNKNOWN, FEMALE, MALE
    }

    public final AdRequestParams adRequestParams;

    VponAdRequest(AdRequestParams adRequestParams) {
        this.adRequestParams = adRequestParams;
    }

    public static class Builder {
        private final AdRequestParams params = new AdRequestParams();

        public Builder setBirthday(Date birthday) {
            params.setBirthday(birthday);
            return this;
        }

        public Builder setGender(Gender gender) {
            params.setGender(gender);
            return this;
        }

        public Builder setLocation(Location location) {
            params.setLocation(location);
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            params.setAutoRefresh(autoRefresh);
            return this;
        }

        public Builder addTestDevices(Set<String> devices) {
            params.setTestDevices(devices);
            return this;
        }

        public Builder addKeywords(Set<String> keywords) {
            params.setKeywords(keywords);
            return this;
        }

        public VponAdRequest build() {
            return new VponAdRequest(params);
        }
    }
}

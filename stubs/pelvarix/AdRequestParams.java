// Stand-in for pelvarix.AdRequestParams of the Vpon ad SDK (not served by any registry): a request's targeting as the SDK sends it.
package pelvarix;

import android.location.Location;

import com.evrerio.ads.VponAdRequest;

import java.util.Date;
import java.util.Set;

public class AdRequestParams {
    Date birthday;
    VponAdRequest.Gender gender;
    Location location;
    boolean autoRefresh;
    Set<String> testDevices;
    Set<String> keywords;

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setGender(VponAdRequest.Gender gender) {
        this.gender = gender;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setTestDevices(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }
}

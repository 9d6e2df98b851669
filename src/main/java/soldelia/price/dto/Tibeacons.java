/*
 * Gson fills the beacon's identity and branch assignment. equals and hashCode use only uuid, major
 * and minor, so a new Tibeacons(uuid, major, minor) finds a stored beacon in a HashSet or HashMap
 * whatever its distance, state or date.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * One iBeacon, known by uuid, major and minor, with the merchant branch it is assigned to. Two
 * beacons are equal when uuid (in any case), major and minor match. Distance, state and date are
 * set while scanning: distance 100 means no reading, state -1 expired, 0 first seen, 1 seen again.
 */
public class Tibeacons implements Serializable {
    @SerializedName("uuid")
    private String uuid;

    @SerializedName("major")
    private String major;

    @SerializedName("minor")
    private String minor;

    @SerializedName("merchant_id")
    private String merchantid;

    @SerializedName("branch_id")
    private String branchid;

    /**
     * Starts at 100, the "no reading" value, so a beacon fresh from JSON or from a constructor
     * counts as not yet measured.
     */
    private double distance = 100;

    /**
     * Starts at 0 (first seen) until setState changes it.
     */
    private int state;

    private Date date;

    public Tibeacons() {
    }

    /**
     * Leaves uuid null. equals then matches only beacons whose uuid is also null, so this form
     * never equals a beacon that has a uuid.
     */
    public Tibeacons(String major, String minor) {
        this.major = major;
        this.minor = minor;
    }

    public Tibeacons(String uuid, String major, String minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getBranchid() {
        return branchid;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tibeacons)) {
            return false;
        }
        Tibeacons other = (Tibeacons) o;
        // The uuid comparison ignores case, so "ab12" equals "AB12". Major and minor compare
        // exactly, so "01" and "1" differ.
        return (uuid == null ? other.uuid == null : uuid.equalsIgnoreCase(other.uuid))
                && (major == null ? other.major == null : major.equals(other.major))
                && (minor == null ? other.minor == null : minor.equals(other.minor));
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.US gives the same hash for uuids that differ only in ASCII case,
        // which keeps hashCode in line with equalsIgnoreCase. A null part adds 0.
        int result = uuid == null ? 0 : uuid.toLowerCase(Locale.US).hashCode();
        result = 31 * result + (major == null ? 0 : major.hashCode());
        result = 31 * result + (minor == null ? 0 : minor.hashCode());
        return result;
    }
}

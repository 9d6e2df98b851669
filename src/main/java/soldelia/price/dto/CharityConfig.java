/*
 * Gson-mapped charity campaign settings: a date range, an icon path, a landing value, two messages
 * and a warranty flag. All are held as raw strings in public fields that also have getters and
 * setters. Only isWarranty interprets a value; every other getter returns the string as received.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CharityConfig implements Serializable {

    /**
     * Start and end dates stay unparsed strings; no comparison against the current date happens
     * here.
     */
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("icon_path")
    public String iconPath;
    @SerializedName("is_warranty")
    public String isWarranty;
    public String landing;
    @SerializedName("message_1")
    public String message1;
    @SerializedName("message_2")
    public String message2;
    @SerializedName("start_date")
    public String startDate;

    public CharityConfig() {
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIsWarranty() {
        return isWarranty;
    }

    public String getLanding() {
        return landing;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * True only when the raw flag passes AppUtils.isNotEmpty and equals "1" exactly: "1" gives
     * true, while "0", "true" or " 1" give false.
     */
    public boolean isWarranty() {
        return AppUtils.isNotEmpty(isWarranty) && isWarranty.equals("1");
    }

    public void setEndDate(String str) {
        endDate = str;
    }

    public void setIconPath(String str) {
        iconPath = str;
    }

    public void setIsWarranty(String str) {
        isWarranty = str;
    }

    public void setLanding(String str) {
        landing = str;
    }

    public void setMessage1(String str) {
        message1 = str;
    }

    public void setMessage2(String str) {
        message2 = str;
    }

    public void setStartDate(String str) {
        startDate = str;
    }
}

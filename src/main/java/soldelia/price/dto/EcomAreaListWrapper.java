/*
 * Response wrapper that adds a list of EcomArea from "list_ec_area" and a timestamp to whatever
 * TStatusWrapper carries.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EcomAreaListWrapper extends TStatusWrapper {
    @SerializedName("list_ec_area")
    public ArrayList<EcomArea> ecomAreas;
    /**
     * Kept as an unparsed string; nothing here compares it with any other time.
     */
    @SerializedName("timestamp")
    private String timestamp;


    public ArrayList<EcomArea> getEcomAreas() {
        return this.ecomAreas;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setEcomAreas(ArrayList<EcomArea> arrayList) {
        this.ecomAreas = arrayList;
    }

    public void setTimestamp(String str) {
        this.timestamp = str;
    }
}

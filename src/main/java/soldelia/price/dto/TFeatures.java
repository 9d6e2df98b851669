/*
 * Gson keeps total as text, so any count comparison needs parsing first. Serializable lets the
 * offers travel in an Intent or Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * The featured offers of a beacon region. The total is kept as the string it arrives as; data
 * is null when the key is missing.
 */
public class TFeatures implements Serializable {
    @SerializedName("total")
    private String total;

    @SerializedName("data")
    private ArrayList<TIBeaconoffer> data;

    public String getTotal() {
        return total;
    }

    public ArrayList<TIBeaconoffer> getData() {
        return data;
    }
}

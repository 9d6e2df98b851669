/*
 * Gson reads the agency from "agency_detail", status fields come from TStatusWrapper, and
 * getAgency is null when the key is missing.
 */
package soldelia.price.app.car.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.dto.TStatusWrapper;

/** One car agency's reply: the agency under "agency_detail". */
public class CarAgencyWrapper extends TStatusWrapper {
    @SerializedName("agency_detail")
    private CarAgency agency;

    public CarAgency getAgency() {
        return agency;
    }
}

/*
 * Gson reads the agency page from the "agencies" key next to TStatusWrapper's status fields;
 * getAgencies is null if the key is missing.
 */
package soldelia.price.app.car.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.dto.TStatusWrapper;

/** A page of car agencies under "agencies". */
public class ListCarAgencyWrapper extends TStatusWrapper {
    @SerializedName("agencies")
    private ListCarAgency agencies;

    public ListCarAgency getAgencies() {
        return agencies;
    }
}

/*
 * Response wrapper holding a list of Tibeacons in a field named data, which has no
 * @SerializedName.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class TIBeaconAssignWrapper extends TStatusWrapper {
    private ArrayList<Tibeacons> data;

    public ArrayList<Tibeacons> getData() {
        return data;
    }

    public void setData(ArrayList<Tibeacons> data) {
        this.data = data;
    }
}

/*
 * Holds a list of TZone entries; the list stays null until it is set.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class TListCategoryStructure {
    private ArrayList<TZone> zone;

    public ArrayList<TZone> getZone() {
        return zone;
    }

    public void setZone(ArrayList<TZone> zone) {
        this.zone = zone;
    }
}

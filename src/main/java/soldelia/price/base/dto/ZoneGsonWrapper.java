package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A holder for a list of zones. The list is null until it is set or until something is first
 * added.
 */
public class ZoneGsonWrapper implements Serializable {

    private ArrayList<TZone> zoneList;
    
    /**
     * Empty Constructor
     */
    public ZoneGsonWrapper() {
        super();
    }
    
    /**
     * Constructor
     * @param zoneList ArrayList<TZone>
     */
    public ZoneGsonWrapper(ArrayList<TZone> zoneList) {
        super();
        this.zoneList = zoneList;
    }

    /**
     * @return the zoneList
     */
    public ArrayList<TZone> getZoneList() {
        return zoneList;
    }

    /**
     * @param zone the zone to add
     */
    public void addZoneList(TZone zone) {
        // The list is created even when zone is null, so after this call getZoneList never returns
        // null.
        if (this.zoneList == null)
            this.zoneList = new ArrayList<TZone>();
        if (zone != null)
        	this.zoneList.add(zone);
    }
    
    /**
     * @param zone the zones to add
     */
    public void addZoneList(ArrayList<TZone> zone) {
        if (this.zoneList == null)
            this.zoneList = new ArrayList<TZone>();
        // A null or empty argument adds nothing, but the target list has already been created. The
        // elements themselves are not checked for null.
        if ((zone != null) && (zone.size() > 0))
        	this.zoneList.addAll(zone);
    }
    
    /**
     * @param zoneList the zoneList to set
     */
    public void setZoneList(ArrayList<TZone> zoneList) {
        this.zoneList = zoneList;
    }
    
}

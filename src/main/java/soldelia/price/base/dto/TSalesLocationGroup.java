package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coordinates and count are kept as strings exactly as received; salesLocationCount is not
 * checked against the list size.
 */
public class TSalesLocationGroup implements Serializable {

    private String longitude = "";
    private String latitude = "";
    private String heading = "";
    private String pitch = "";
    private String salesLocationCount = "";
    /**
     * This field stays null until it is set or until addSalesLocation is first called.
     */
    private ArrayList<TSalesLocation> salesLocation;

    /**
     * Empty Constructor
     */
    public TSalesLocationGroup() {
        super();
    }

    /**
     * Constructor
     * @param longitude String
     * @param latitude String
     * @param heading String
     * @param pitch String
     * @param salesLocationCount String
     * @param salesLocation ArrayList<TSalesLocation>
     */
    public TSalesLocationGroup(String longitude, String latitude, String heading,
            String pitch, String salesLocationCount, ArrayList<TSalesLocation> salesLocation) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
        this.heading = heading;
        this.pitch = pitch;
        this.salesLocationCount = salesLocationCount;
        this.salesLocation = salesLocation;
    }

    /**
     * @return the longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the heading
     */
    public String getHeading() {
        return heading;
    }

    /**
     * @param heading the heading to set
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * @return the pitch
     */
    public String getPitch() {
        return pitch;
    }

    /**
     * @param pitch the pitch to set
     */
    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    /**
     * @return the salesLocationCount
     */
    public String getSalesLocationCount() {
        return salesLocationCount;
    }

    /**
     * @param salesLocationCount the salesLocationCount to set
     */
    public void setSalesLocationCount(String salesLocationCount) {
        this.salesLocationCount = salesLocationCount;
    }

    /**
     * @return the salesLocation
     */
    public ArrayList<TSalesLocation> getSalesLocation() {
        // May return null. The internal list itself is returned, not a copy.
        return salesLocation;
    }

    /**
     * @param salesLocation the salesLocation to add
     */
    public void addSalesLocation(TSalesLocation salesLocation) {
        // The list is created lazily on the first add. Null elements are not filtered out.
        if (this.salesLocation == null)
            this.salesLocation = new ArrayList<TSalesLocation>();
        this.salesLocation.add(salesLocation);
    }

    /**
     * @param salesLocation the salesLocation to set
     */
    public void setSalesLocation(ArrayList<TSalesLocation> salesLocation) {
        this.salesLocation = salesLocation;
    }

    /**
     * Clone the class, deep Clone.
     * @return TSalesLocationGroup
     */
    public TSalesLocationGroup clone() {

        TSalesLocationGroup newSalesLocationGroup = new TSalesLocationGroup();

        newSalesLocationGroup.setLongitude(longitude);
        newSalesLocationGroup.setLatitude(latitude);
        newSalesLocationGroup.setHeading(heading);
        newSalesLocationGroup.setPitch(pitch);
        newSalesLocationGroup.setSalesLocationCount(salesLocationCount);

        // The clone always gets a non-null list, even when the source list is null, so a null list
        // becomes an empty one.
        ArrayList<TSalesLocation> cloneSalesLocation = new ArrayList<TSalesLocation>();
        if (salesLocation != null) {
            for (TSalesLocation salesLocationElement: salesLocation) {
                // A null element in the list would throw NullPointerException here, since
                // addSalesLocation accepts nulls.
                cloneSalesLocation.add(salesLocationElement.clone());
            }
        }
        newSalesLocationGroup.setSalesLocation(cloneSalesLocation);

        return newSalesLocationGroup;

    }


    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        String data = "Class: Sales_location_group \t";

        data += "longitude=" + longitude + "\t";
        data += "latitude=" + latitude + "\t";
        data += "heading=" + heading + "\t";
        data += "pitch=" + pitch + "\t";
        data += "salesLocationCount=" + salesLocationCount + "\t";
        data += "Collection of Sales_location: [" + "\t";
        // A null list prints as "null" while an empty list prints nothing, so the two cases stay
        // distinguishable in logs.
        if (salesLocation != null) {
            for (int i = 0; i < salesLocation.size(); i++) {
                // A null element throws NullPointerException here.
                data += "Sales_location=" + salesLocation.get(i).toString() + "\t";
            }
        } else {
            data += "null";
        }
        data += "]";

        return data;
    }

}

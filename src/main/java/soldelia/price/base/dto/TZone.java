package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The group list is null until it is set or until addGroup is first called.
 */
public class TZone implements Serializable {

//    ------------------------------------
//        <zone>
//                <zoneId>zone1</zoneId>
//                <zoneName>Area 1 (Charoen Krung Rd)</zoneName>
//                <group></group>
//        </zone>
//    ------------------------------------
    
    private String zoneId 	= "";
    private String zoneName = "";
    private String imageUrl = "";
    private ArrayList<TGroup> group;
    
    /**
     * Empty Constructor
     */
    public TZone() {
        super();
    }

    /**
     * Constructor
     * @param zoneId String
     * @param zoneName String
     * @param imageUrl String
     * @param group ArrayList<TGroup>
     */
    public TZone(String zoneId, String zoneName, String imageUrl, ArrayList<TGroup> group) {
        super();
        this.zoneId 	= zoneId;
        this.zoneName 	= zoneName;
        this.imageUrl	= imageUrl;
        this.group 		= group;
    }

    /**
     * @return the zoneId
     */
    public String getZoneId() {
        return zoneId;
    }

    /**
     * @param zoneId the zoneId to set
     */
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * @return the zoneName
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * @param zoneName the zoneName to set
     */
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the group
     */
    public ArrayList<TGroup> getGroup() {
        return group;
    }

    /**
     * @param group the group element to add
     */
    public void addGroup(TGroup group) {
        // The list is created lazily. Unlike ZoneGsonWrapper, null groups are not filtered out.
        if (this.group == null)
            this.group = new ArrayList<TGroup>();
        this.group.add(group);
    }

    /**
     * @param group the group to set
     */
    public void setGroup(ArrayList<TGroup> group) {
        this.group = group;
    }



    /**
     * Clone the class, deep Clone. 
     * @return TZone
     */
    public TZone clone() {

        TZone newZone = new TZone();

        newZone.setZoneId(zoneId);
        newZone.setZoneName(zoneName);
        newZone.setImageUrl(imageUrl);

        // The clone always gets a non-null list; a null source list becomes an empty one.
        ArrayList<TGroup> cloneGroup = new ArrayList<TGroup>();
        if (group != null) {
            for(TGroup groupElement:group) {
                // Null entries are kept as null so that the positions match the source list.
                cloneGroup.add(groupElement!=null?groupElement.clone():null);
            }
        }
        newZone.setGroup(cloneGroup);

        return newZone;

    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String data = "Class: Zone \t";
        data += "zoneId=" + zoneId + "\t";
        data += "zoneName=" + zoneName + "\t";
        data += "imageUrl=" + imageUrl + "\t";
        data += "Collection of Group: [" + "\t";
        if (group != null) {
            for (int i = 0 ; i < group.size(); i++) {
                // Null entries print as "null" instead of throwing.
                data += "Group=" + ((group.get(i) != null)?group.get(i).toString():"null") + "\t";
            }
        } else {
            data += "null";
        }
        data += "]";
        return data;
    }

}

package soldelia.price.base.dto;

import java.io.Serializable;

/**
 * The sortId format, a field name and a direction separated by a colon, is shown in the sample;
 * this class stores it without checking it.
 */
public class TSort implements Serializable {


    // --------------------------------
    //	<sort>
    //		<sortId>updated_date:ASC</sortId>
    //		<displayName>Date (Oldest)</displayName>
    //	</sort>
    // --------------------------------

    private String sortId = "";
    private String displayName = "";

    /**
     * Empty Constructor
     */
    public TSort() {
        super();
    }

    /**
     * Constructor
     * @param sortId String
     * @param displayName String
     */
    public TSort(String sortId, String displayName) {
        super();
        this.sortId = sortId;
        this.displayName = displayName;
    }

    /**
     * @return the sortId
     */
    public String getSortId() {
        return sortId;
    }

    /**
     * @param sortId the sortId to set
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Clone the class, deep Clone.
     * @return TSort
     */
    public TSort clone() {
        // A copy of two strings. Since strings are immutable, this is a full copy.
        TSort newSort = new TSort();
        newSort.setSortId(this.sortId);
        newSort.setDisplayName(this.displayName);
        return newSort;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A tab-separated dump for logging, in the same style as the other DTOs.
        String data = "Class: Sort \t";
        data += "sortId=" + this.sortId + "\t";
        data += "displayName=" + this.displayName + "\t";
        return data;
    }

}

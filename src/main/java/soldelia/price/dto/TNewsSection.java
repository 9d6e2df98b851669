/*
 * Holds the news section list and the "latest_section" value from a response. sections starts as
 * an empty list, so a missing "sections" key leaves an empty list rather than null.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TNewsSection implements Serializable
{
    @SerializedName("latest_section")
    private String latestSection = "";

    private ArrayList<TSections> sections = new ArrayList<>();

    public String getLatestSection() {
        return latestSection;
    }

    public ArrayList<TSections> getSections() {
        return sections;
    }

    public void setLatestSection(String latestSection) {
        this.latestSection = latestSection;
    }

    public void setSections(ArrayList<TSections> sections) {
        this.sections = sections;
    }
}

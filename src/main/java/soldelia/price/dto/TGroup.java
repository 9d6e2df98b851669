/*
 * Gson maps the id and the name from snake_case keys. The category list is bound by field name and
 * can be replaced through its setter.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A group of categories inside a zone of the category structure.
 */
public class TGroup implements Serializable {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    /**
     * With no annotation, the JSON key must be "category"; the list is null when that key is
     * missing.
     */
    private ArrayList<TCategory> category;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<TCategory> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<TCategory> category) {
        this.category = category;
    }
}

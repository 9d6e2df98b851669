/*
 * Gson-mapped category with an id and a name; it has no setters, so Gson fills both fields
 * directly.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public Category(){

    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

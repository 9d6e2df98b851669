/*
 * Gson data holder whose public id and name fields are also exposed by getters; each is null when
 * its key is missing.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One choice within a spec group (a size or a colour, say): its id and name.
 */
public class EComSpec implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

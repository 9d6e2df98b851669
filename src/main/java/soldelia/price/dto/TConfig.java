/*
 * The name and lastmod come from the server list, while lastVersion is filled in through its
 * setter. Gson binds "lastmod" by field name and "last_version" through the annotation. All three
 * stay strings, and any of them is null until parsed or set.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the check-config list: a config's name, when the server last changed it
 * ("lastmod"), and the app version that last loaded it ("last_version", stamped by the app).
 */
public class TConfig implements Serializable {
    private String name;
    /**
     * With no annotation, the JSON key must be exactly "lastmod", the field's own name.
     */
    private String lastmod;
    @SerializedName("last_version")
    private String lastVersion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastmod() {
        return lastmod;
    }

    public void setLastmod(String lastmod) {
        this.lastmod = lastmod;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    @Override
    public String toString() {
        // Lists all three fields for logging; before the app stamps a version it prints
        // lastVersion=null.
        return "TConfig{name=" + name + ", lastmod=" + lastmod + ", lastVersion=" + lastVersion + "}";
    }
}

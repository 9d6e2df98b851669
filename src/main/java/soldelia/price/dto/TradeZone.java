/*
 * Holds a zone's id and name, filled by Gson from the keys zid and name or through the setters.
 * Both stay null until set. It is Serializable, so a zone can be put into a Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One trade zone (item category) of the zone list: its id, sent as "zid" in trade requests, and
 * its display name.
 */
public class TradeZone implements Serializable
{
    @SerializedName("zid")
    private String zid;

    @SerializedName("name")
    private String name;

    public String getName()
    {
        return name;
    }

    public String getZid()
    {
        return zid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setZid(String zid)
    {
        this.zid = zid;
    }
}

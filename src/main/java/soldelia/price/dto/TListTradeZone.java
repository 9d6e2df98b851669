/*
 * Holds the TradeZone list that Gson reads from the JSON key "zone"; the field is public as well
 * as exposed through the accessors.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListTradeZone implements Serializable
{
    @SerializedName("zone")
    public ArrayList<TradeZone> zones;

    public ArrayList<TradeZone> getZones()
    {
        return zones;
    }

    public void setZones(ArrayList<TradeZone> zones)
    {
        this.zones = zones;
    }
}

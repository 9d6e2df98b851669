/*
 * Adds to TStatusWrapper the zone list, which Gson reads from the JSON key
 * list_trade_zone_structure; the field is public as well.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListTradeZoneWrapper extends TStatusWrapper
{
    @SerializedName("list_trade_zone_structure")
    public TListTradeZone listTradeZone;

    public TListTradeZone getListTradeZone()
    {
        return listTradeZone;
    }

    public void setListTradeZone(TListTradeZone listTradeZone)
    {
        this.listTradeZone = listTradeZone;
    }
}

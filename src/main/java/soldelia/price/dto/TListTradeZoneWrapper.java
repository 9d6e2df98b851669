package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response carrying the zone list from list_trade_zone_structure.
 */
public class TListTradeZoneWrapper extends TStatusWrapper
{
    @c("list_trade_zone_structure")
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

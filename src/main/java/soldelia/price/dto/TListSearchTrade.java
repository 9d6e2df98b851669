/*
 * The fields are public and have no annotations, so Gson matches them by their own names, "total"
 * and "item".
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The trade items section of a search result. Serializable since the search result
 * holding it is; the total found and the rows of the page asked for.
 */
public class TListSearchTrade implements Serializable {
    public String total;
    public ArrayList<TradeItem> item;
}

/*
 * Adds one rating list to the inherited status fields, read from the JSON key list_my_trade_rate
 * and exposed by a plain getter and setter.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class MyTradeRatingListWrapper extends TStatusWrapper {
    @SerializedName("list_my_trade_rate")
    public MyTradeRatingList myTradeRatingList;

    public MyTradeRatingList getMyTradeRatingList() {
        return myTradeRatingList;
    }

    public void setMyTradeRatingList(MyTradeRatingList myTradeRatingList) {
        this.myTradeRatingList = myTradeRatingList;
    }
}

/*
 * Response envelope extending TStatusWrapper, adding the offer found under last_trade_offer, which
 * stays null when that key is missing.
 */
package soldelia.price.app.trade.dto;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class TTradeLastOfferWrapper extends TStatusWrapper {

    @SerializedName("last_trade_offer")
    private TTradeOffer tradeOffer;

    public TTradeOffer getTradeOffer() {
        return tradeOffer;
    }

    public void setTradeOffer(TTradeOffer tradeOffer) {
        this.tradeOffer = tradeOffer;
    }
}

package soldelia.price.dto;

import soldelia.price.app.trade.dto.TTradeInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Groups product, referral, room and trade info from one response; any of them may be null when
 * its key is absent.
 */
public class TRoomInfoWrapper extends TStatusWrapper {
    
    @SerializedName(value = "productinfo")
    private TProductInfo productInfo;
    
    @SerializedName(value = "referralinfo")
    private TReferralInfo referralInfo;
    
    @SerializedName(value = "roominfo")
    private TRoomInfo roomInfo;

    @SerializedName(value = "tradeinfo")
    private TTradeInfo tradeInfo;

    public TProductInfo getProductInfo() {
        return productInfo;
    }

    public TReferralInfo getReferralInfo() {
        return referralInfo;
    }

    public TRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TTradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void setProductInfo(TProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setReferralInfo(TReferralInfo referralInfo) {
        this.referralInfo = referralInfo;
    }

    public void setRoomInfo(TRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setTradeInfo(TTradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
    
}

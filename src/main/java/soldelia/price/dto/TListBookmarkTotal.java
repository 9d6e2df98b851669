package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListBookmarkTotal {
    @SerializedName("bookmark_total")
    private String bookmarkTotal;
    @SerializedName("product_bookmark_total")
    private String productBookmarkTotal;
    @SerializedName("trade_bookmark_total")
    private String tradeBookmarkTotal;
    @SerializedName("ec_bookmark_total")
    private String EcBookmarkTotal;

    public String getBookmarkTotal() {
        return bookmarkTotal;
    }

    public String getEcBookmarkTotal() {
        return EcBookmarkTotal;
    }

    public String getProductBookmarkTotal() {
        return productBookmarkTotal;
    }

    public String getTradeBookmarkTotal() {
        return tradeBookmarkTotal;
    }

    public void setBookmarkTotal(String bookmarkTotal) {
        this.bookmarkTotal = bookmarkTotal;
    }

    /**
     * No "this." is needed because the parameter name differs from the field only by the case of
     * its first letter.
     */
    public void setEcBookmarkTotal(String ecBookmarkTotal) {
        EcBookmarkTotal = ecBookmarkTotal;
    }

    public void setProductBookmarkTotal(String productBookmarkTotal) {
        this.productBookmarkTotal = productBookmarkTotal;
    }

    public void setTradeBookmarkTotal(String tradeBookmarkTotal) {
        this.tradeBookmarkTotal = tradeBookmarkTotal;
    }
}

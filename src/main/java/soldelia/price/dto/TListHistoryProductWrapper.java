package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload, a TListHistoryProduct, is read from the
 * "list_history_product" JSON key.
 */
public class TListHistoryProductWrapper extends TStatusWrapper {
    @SerializedName("list_history_product")
    private TListHistoryProduct listHistoryProduct;

    public TListHistoryProduct getListHistoryProduct() {
        return listHistoryProduct;
    }

    public void setListHistoryProduct(TListHistoryProduct listHistoryProduct) {
        this.listHistoryProduct = listHistoryProduct;
    }
}

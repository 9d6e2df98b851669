package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose TListProduct payload is read from the "list_grouped_product"
 * key.
 */
public class TListGroupedProductWrapper extends TStatusWrapper {
    @SerializedName("list_grouped_product")
    private TListProduct listProduct;

    public TListProduct getListProduct() {
        return listProduct;
    }

    public void setListProduct(TListProduct listProduct) {
        this.listProduct = listProduct;
    }
}

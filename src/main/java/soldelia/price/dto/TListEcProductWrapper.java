package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is a TListEcProduct, read from the
 * "ec_list_bookmark_product" key.
 */
public class TListEcProductWrapper extends TStatusWrapper {
    @SerializedName("ec_list_bookmark_product")
    private TListEcProduct listEcProduct;

    public TListEcProduct getListEcProduct() {
        return listEcProduct;
    }

    public void setListEcProduct(TListEcProduct listEcProduct) {
        this.listEcProduct = listEcProduct;
    }
}

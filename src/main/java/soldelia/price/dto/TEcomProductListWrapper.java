/*
 * Response wrapper that adds a single TEcomListProduct, read from the "ec_list_products" key, to
 * TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TEcomProductListWrapper extends TStatusWrapper {

    @SerializedName("ec_list_products")
    private TEcomListProduct listProduct;

    public TEcomListProduct getListProduct() {
        return listProduct;
    }

    public void setListProduct(TEcomListProduct listProduct) {
        this.listProduct = listProduct;
    }
}

package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is a list of product details, read from
 * "ec_lists_products_by_ids".
 */
public class TListEcProductByIdsWrapper extends TStatusWrapper {
    @SerializedName("ec_lists_products_by_ids")
    private List<EcomProductDetail> products;

    public List<EcomProductDetail> getProducts() {
        return products;
    }

    public void setProducts(List<EcomProductDetail> products) {
        this.products = products;
    }
}

/*
 * Gson binds "products" onto the list, and Serializable lets the page travel in an Intent or
 * Bundle.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A page of e-commerce products (the bookmarked ones); the list is null when its key is missing.
 */
public class TListEcProduct implements Serializable {
    @SerializedName("products")
    private List<EcomProductDetail> products;

    public List<EcomProductDetail> getProducts() {
        return products;
    }
}

/*
 * Response wrapper that adds a CustomListProduct, read from the "list_products" JSON key, to
 * whatever TStatusWrapper carries; the field is public and also has a getter and setter.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class CustomListProductWrapper extends TStatusWrapper {

    @SerializedName("list_products") public CustomListProduct customListProduct;

    public CustomListProduct getCustomListProduct() {
        return this.customListProduct;
    }

    public void setCustomListProduct(CustomListProduct customListProduct2) {
        this.customListProduct = customListProduct2;
    }
}

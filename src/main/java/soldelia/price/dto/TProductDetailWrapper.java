/*
 * Wraps the product_detail JSON object, parsed as a full TProduct, beside TStatusWrapper's
 * inherited fields. getProductDetail returns null when the key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TProductDetailWrapper extends TStatusWrapper {
    @SerializedName(value = "product_detail")
    private TProduct productDetail;

    public TProduct getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(TProduct productDetail) {
        this.productDetail = productDetail;
    }
}

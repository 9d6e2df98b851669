/*
 * Wraps the product_contents JSON object as a TProductContents beside TStatusWrapper's inherited
 * fields. getProductContents returns null when the key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TProductContentsWrapper extends TStatusWrapper {
    @SerializedName(value = "product_contents")
    private TProductContents productContents;

    public TProductContents getProductContents() {
        return productContents;
    }

    public void setProductContents(TProductContents productContents) {
        this.productContents = productContents;
    }
}

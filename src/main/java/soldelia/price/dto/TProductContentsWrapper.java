package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response whose payload under the "product_contents" key is held in productContents.
 */
public class TProductContentsWrapper extends TStatusWrapper {
    @c(value = "product_contents")
    private TProductContents productContents;

    public TProductContents getProductContents() {
        return productContents;
    }

    public void setProductContents(TProductContents productContents) {
        this.productContents = productContents;
    }
}

package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Status response whose "product_detail" object is read as a full TProduct.
 */
public class TProductDetailWrapper extends TStatusWrapper {
    @c(value = "product_detail")
    private TProduct productDetail;

    public TProduct getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(TProduct productDetail) {
        this.productDetail = productDetail;
    }
}

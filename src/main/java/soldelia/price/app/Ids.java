/*
 * Non-instantiable holder; Styleable.ProductDetailBannerView aliases the generated attribute array
 * of the same name.
 */
package soldelia.price.app;

/**
 * Resource constants under the names some views read them by: Styleable holds R.styleable arrays.
 */
public final class Ids {

    private Ids() {
    }

    public static final class Styleable {
        public static final int[] ProductDetailBannerView = R.styleable.ProductDetailBannerView;
    }
}

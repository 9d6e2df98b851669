/*
 * Immutable event carrying the filter values exactly as given. All five fields are final and set
 * once by the constructor with no checks, so empty or null values pass through unchanged.
 */
package soldelia.price.app.productDetail;

/** The quotation filter chosen for a product (empty values for any); its page lists its quotations again. */
public class QuotationFilterEvent {
    public final String productId;
    public final String sourceType;
    public final String priceType;
    public final String districtId;
    public final String areaId;

    public QuotationFilterEvent(String productId, String sourceType, String priceType, String districtId, String areaId) {
        this.productId = productId;
        this.sourceType = sourceType;
        this.priceType = priceType;
        this.districtId = districtId;
        this.areaId = areaId;
    }
}

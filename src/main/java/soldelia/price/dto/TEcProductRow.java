/*
 * The fields carry no annotations, so Gson binds the keys "type", "title" and "items" by field
 * name.
 */
package soldelia.price.dto;

import java.util.List;

/**
 * Feed row of shop products ("ec_product" on the home feed; the product rows of the shop feed).
 */
public class TEcProductRow extends TFeatureRow {
    public String type;
    public String title;
    public List<TProduct> items;
}

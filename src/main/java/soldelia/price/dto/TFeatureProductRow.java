/*
 * The public fields are bound by name, so the JSON keys must match "type", "title" and "items".
 */
package soldelia.price.dto;

import java.util.List;

/**
 * Home feed row of products (types "product", "fortress", "campaign_home", "the_club").
 */
public class TFeatureProductRow extends TFeatureRow {
    public String type;
    public String title;
    public List<TProduct> items;
}

/*
 * Only the type and the title are bound from JSON; the row carries no item list.
 */
package soldelia.price.dto;

/**
 * Feed row of the recently viewed products ("recent_product"); the products come from the
 * device's own history.
 */
public class TFeatureHistoryRow extends TFeatureRow {
    public String type;
    public String title;
}

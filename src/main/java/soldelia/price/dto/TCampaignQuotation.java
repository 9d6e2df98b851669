/*
 * Subclasses TQuotation with an empty no-arg constructor and adds no fields or behaviour.
 */
package soldelia.price.dto;

public class TCampaignQuotation extends TQuotation {

    public TCampaignQuotation() {}
}

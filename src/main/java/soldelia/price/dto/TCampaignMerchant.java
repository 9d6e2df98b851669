package soldelia.price.dto;

/**
 * A merchant taking part in a campaign product. No caller reads a member of it yet.
 */
public class TCampaignMerchant {
}

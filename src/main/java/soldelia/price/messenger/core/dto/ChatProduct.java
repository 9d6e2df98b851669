package soldelia.price.messenger.core.dto;

/**
 * Getters only. Price and its prefix are separate strings, supplied by the subclasses.
 */
public abstract class ChatProduct {
    public abstract String getCreatedByUserId();

    public abstract String getId();

    public abstract String getImagePath();

    public abstract String getPrice();

    public abstract String getPricePrefix();

    public abstract String getProductName();
    
    public abstract String getStatus();

    public abstract String getTradeStatus();
}

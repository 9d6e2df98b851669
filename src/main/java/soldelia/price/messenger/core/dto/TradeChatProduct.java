/*
 * Holds the trade item fields a chat room shows and exposes them only through the ChatProduct
 * getters. Its value equality over all eight fields lets two room snapshots be compared by content
 * rather than by identity.
 */
package soldelia.price.messenger.core.dto;

import java.util.Objects;

/**
 * The second-hand trade item a "TRA" chat room is about. status "D" or "DU" means the item is
 * gone; tradeStatus is the trade status code ("SO" sold, ...). Equal when all fields are equal,
 * as ChatRoom.sameContentWith compares them.
 */
public class TradeChatProduct extends ChatProduct {
    /**
     * No code here assigns these fields, so each starts null until it is filled from outside, and
     * any getter may return null.
     */
    private String id;
    private String imagePath;
    private String productName;
    private String price;
    private String pricePrefix;
    private String createdByUserId;
    private String status;
    private String tradeStatus;

    @Override
    public String getCreatedByUserId() {
        return createdByUserId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getPricePrefix() {
        return pricePrefix;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getTradeStatus() {
        return tradeStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check means a subclass instance can compare equal to a plain
        // TradeChatProduct.
        if (!(o instanceof TradeChatProduct)) return false;
        TradeChatProduct p = (TradeChatProduct) o;
        // Objects.equals counts two null fields as equal, so two products that both lack a price
        // still match.
        return Objects.equals(id, p.id) && Objects.equals(imagePath, p.imagePath)
                && Objects.equals(productName, p.productName) && Objects.equals(price, p.price)
                && Objects.equals(pricePrefix, p.pricePrefix) && Objects.equals(createdByUserId, p.createdByUserId)
                && Objects.equals(status, p.status) && Objects.equals(tradeStatus, p.tradeStatus);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal products hash alike and behave as
        // set members or map keys.
        return Objects.hash(id, imagePath, productName, price, pricePrefix, createdByUserId, status, tradeStatus);
    }
}

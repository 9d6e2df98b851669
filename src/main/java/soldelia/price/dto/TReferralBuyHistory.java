/*
 * Gson fills five string fields from their keys, and none has a default. priceType is the only
 * field with a setter, so a caller can overwrite the type after parsing; every getter returns its
 * field as sent.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One referral-buy record: its id, the product, the transaction code (mega sale records show it
 * instead of the id), the creation date and the price type ("H" for the hong price).
 */
public class TReferralBuyHistory implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("transaction_code")
    private String transactionCode;
    @SerializedName("creation_date")
    private String creationDate;
    @SerializedName("price_type")
    private String priceType;

    public String getCreationDate() {
        return creationDate;
    }

    public String getId() {
        return id;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductName() {
        return productName;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    /**
     * Overwrites the type read from JSON. Nothing checks the value, and "H" is the only value
     * whose meaning is given here.
     */
    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}

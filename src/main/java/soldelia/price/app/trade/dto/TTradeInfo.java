/*
 * Holds one trade item as read from JSON by Gson, each field mapped to the snake_case key in its
 * @SerializedName. Every field is a String, including the price and warranty values, so no number
 * or date parsing happens here. Being Serializable, an instance can be stored in a Bundle or
 * Intent extra.
 */
package soldelia.price.app.trade.dto;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TTradeInfo implements Serializable {
    @SerializedName("brand")
    @Expose
    public String brand;

    @SerializedName("cat_zones")
    @Expose
    public String catZones;

    @SerializedName("condition_code")
    @Expose
    public String conditionCode;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("image_path")
    @Expose
    public String imagePath;

    @SerializedName("item_name")
    @Expose
    public String itemName;

    /**
     * itemPrice and priceDisplay come from separate keys and are kept as received; neither is
     * derived from the other here.
     */
    @SerializedName("item_price")
    @Expose
    public String itemPrice;

    @SerializedName("model")
    @Expose
    public String model;

    @SerializedName("price_display")
    @Expose
    public String priceDisplay;

    @SerializedName("product_id")
    @Expose
    public String productId;

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * tradeStatus and tradeStatusText are read from separate keys and are not kept in step by this
     * class.
     */
    @SerializedName("trade_status")
    @Expose
    public String tradeStatus;

    @SerializedName("trade_status_text")
    @Expose
    public String tradeStatusText;

    /**
     * Stored as the raw text from the response.
     */
    @SerializedName("warranty_expiry")
    @Expose
    public String warrantyExpiry;

    @SerializedName("warranty_status")
    @Expose
    public String warrantyStatus;

    /**
     * Getters return fields exactly as stored, so a key missing from the JSON reads as null.
     */
    public String getBrand() {
        return brand;
    }

    public String getCatZones() {
        return catZones;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getModel() {
        return model;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public String getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeStatusText() {
        return tradeStatusText;
    }

    public String getWarrantyExpiry() {
        return warrantyExpiry;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    /**
     * Setters assign without checks, and the fields are also public, so either path changes the
     * same value.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCatZones(String catZones) {
        this.catZones = catZones;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeStatusText(String tradeStatusText) {
        this.tradeStatusText = tradeStatusText;
    }

    /**
     * Accepts any text, including null; no date format is enforced.
     */
    public void setWarrantyExpiry(String warrantyExpiry) {
        this.warrantyExpiry = warrantyExpiry;
    }

    public void setWarrantyStatus(String warrantyStatus) {
        this.warrantyStatus = warrantyStatus;
    }
}

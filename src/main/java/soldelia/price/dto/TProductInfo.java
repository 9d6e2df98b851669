/*
 * Carries one product's price and catalogue data as Gson maps it from a JSON response, and is
 * Serializable so the whole object can be written out with Java serialization. Every field is a
 * public String, so callers may read it directly or through the getters and setters, which only
 * pass values through. No value is parsed, formatted or checked here.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes instances serialized earlier unreadable.
 */
public class TProductInfo implements Serializable {
    @SerializedName("product_prices_id")
    public String priceId;
    /**
     * Raw prices are kept as unparsed text, so callers must parse them before any arithmetic.
     */
    @SerializedName("hong_price")
    public String hongPrice;
    @SerializedName("water_price")
    public String waterPrice;
    /**
     * The display variants are separate strings from the raw prices. Nothing here derives one from
     * the other, so each must come from the response or a setter.
     */
    @SerializedName("discounted_hong_price_display")
    public String discountedHongPriceDisplay;
    @SerializedName("discounted_water_price_display")
    public String discountedWaterPriceDisplay;
    @SerializedName("hong_price_display")
    public String hongPriceDisplay;
    @SerializedName("water_price_display")
    public String waterPriceDisplay;
    public String discount;
    public String model;
    public String brand;
    public String description;
    /**
     * Paths are stored exactly as received, and nothing here resolves them against a base
     * location.
     */
    @SerializedName("image_path")
    public String imagePath;
    @SerializedName("logo_path")
    public String logoPath;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("product_remarks")
    public String productRemarks;

    /**
     * Getters return the field as is, and no field has a default, so any key missing from the
     * response comes back as null.
     */
    public String getBrand() {
        return brand;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountedHongPriceDisplay() {
        return discountedHongPriceDisplay;
    }

    public String getDiscountedWaterPriceDisplay() {
        return discountedWaterPriceDisplay;
    }

    public String getHongPrice() {
        return hongPrice;
    }

    public String getHongPriceDisplay() {
        return hongPriceDisplay;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getModel() {
        return model;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getProductRemarks() {
        return productRemarks;
    }

    public String getWaterPrice() {
        return waterPrice;
    }

    public String getWaterPriceDisplay() {
        return waterPriceDisplay;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountedHongPriceDisplay(String discountedHongPriceDisplay) {
        this.discountedHongPriceDisplay = discountedHongPriceDisplay;
    }

    public void setDiscountedWaterPriceDisplay(String discountedWaterPriceDisplay) {
        this.discountedWaterPriceDisplay = discountedWaterPriceDisplay;
    }

    public void setHongPrice(String hongPrice) {
        this.hongPrice = hongPrice;
    }

    public void setHongPriceDisplay(String hongPriceDisplay) {
        this.hongPriceDisplay = hongPriceDisplay;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public void setProductRemarks(String productRemarks) {
        this.productRemarks = productRemarks;
    }

    public void setWaterPrice(String waterPrice) {
        this.waterPrice = waterPrice;
    }

    public void setWaterPriceDisplay(String waterPriceDisplay) {
        this.waterPriceDisplay = waterPriceDisplay;
    }
}

/*
 * Plain data holder for one product: the setters fill it and callers read it through the getters.
 * Every field is a String and stays null until it is set. Nothing is parsed or checked here, so
 * empty or malformed values pass through unchanged.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

/**
 * A product of the old XML API, as the product-list, search, history and bookmark replies give it.
 * Every value is kept as the text the reply holds.
 */
public class TProduct implements Serializable, Cloneable {

  private String productId;
  private String brand;
  private String model;
  private String zoneId;
  private String cid;
  private String typeId;
  private String categoryId;
  private String description;
  private String attributeDesc;
  private String attributeDescHtml;
  /**
   * Three image URL fields sit side by side; each has its own getter and setter, and none falls
   * back to another when null.
   */
  private String image0Url;
  private String imageUrl;
  private String image2Url;
  private String productUrl;
  /**
   * The flags are text too, so callers compare strings rather than booleans; no value is
   * normalised here.
   */
  private String isNew;
  private String isTop;
  /**
   * The price fields stay text, so this class does no rounding or currency formatting.
   */
  private String lastPrice;
  private String lastPriceType;
  private String lastPriceDisplay;
  private String lastPriceSource;
  /**
   * Ratings and counts are text, so a count of '0' and an unset count (null) stay distinct.
   */
  private String ratingAvg;
  private String ratingCount;
  private String reviewCount;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getBrand() {
    return brand;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getZoneId() {
    return zoneId;
  }

  public void setZoneId(String zoneId) {
    this.zoneId = zoneId;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public String getTypeId() {
    return typeId;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setAttributeDesc(String attributeDesc) {
    this.attributeDesc = attributeDesc;
  }

  public void setAttributeDescHtml(String attributeDescHtml) {
    this.attributeDescHtml = attributeDescHtml;
  }

  public String getImage0Url() {
    return image0Url;
  }

  public void setImage0Url(String image0Url) {
    this.image0Url = image0Url;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImage2Url() {
    return image2Url;
  }

  public void setImage2Url(String image2Url) {
    this.image2Url = image2Url;
  }

  public void setProductUrl(String productUrl) {
    this.productUrl = productUrl;
  }

  public void setIsNew(String isNew) {
    this.isNew = isNew;
  }

  public void setIsTop(String isTop) {
    this.isTop = isTop;
  }

  public void setLastPrice(String lastPrice) {
    this.lastPrice = lastPrice;
  }

  public String getLastPriceType() {
    return lastPriceType;
  }

  public void setLastPriceType(String lastPriceType) {
    this.lastPriceType = lastPriceType;
  }

  public String getLastPriceDisplay() {
    return lastPriceDisplay;
  }

  public void setLastPriceDisplay(String lastPriceDisplay) {
    this.lastPriceDisplay = lastPriceDisplay;
  }

  public void setLastPriceSource(String lastPriceSource) {
    this.lastPriceSource = lastPriceSource;
  }

  public void setRatingAvg(String ratingAvg) {
    this.ratingAvg = ratingAvg;
  }

  public void setRatingCount(String ratingCount) {
    this.ratingCount = ratingCount;
  }

  public void setReviewCount(String reviewCount) {
    this.reviewCount = reviewCount;
  }

  @Override
  public TProduct clone() {
    try {
      // super.clone copies every field reference; all fields are immutable Strings, so setting a
      // field on the copy leaves the original unchanged.
      return (TProduct) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}

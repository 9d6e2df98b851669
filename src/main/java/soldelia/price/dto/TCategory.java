package soldelia.price.dto;

import b.a.b.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

import t.m.e.s.c;

@SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
public class TCategory implements Serializable {
  @c("category_id") private String categoryId = "";
  @c("category_name") private String categoryName = "";
  @c("category_prod_count") private String categoryProdCount = "";
  @c("is_primary") private String isPrimary = "";
  @c("is_primary_group") private String isPrimaryGroup;
  @c("show_grouped_product") private String showGroupedProduct = "";
  @c("show_grouped_product_images") private String showGroupedProductImages = "";
  @c("product_type") private String productType = "";
  @c("referralbuy_text") private String referralBuyText = "";
  @c("show_uptag") private String showUptag = "";
  @c("product_intro_tagname") private String productIntroTagName = "";
  @c("product_spec_tagname") private String productSpecTagName = "";
  @c("is_product_spec_grouped_icon") private String isProductSpec = "";
  @c("product_spec_icon_original") private String productSpecIcon = "";
  @c("product_spec_icon_original_dim") private String productSpecIConDim = "";
  @c("product_spec_icon_outline") private String productSpecIConOutLine = "";
  @c("price_label") private ArrayList<TPriceLabel> priceLabel;
  @c("sticker_url") private String stickerUrl = "";
  @c("has_water_price") private String hasWaterPrice = "";
  @c("is_nsp") private String isNsp;
  // Defaults to "1" rather than "", so a payload without this key keeps that value.
  @c("with_price_quote") private String withPriceQuote = "1";
  @c("tracking_name") private String trackingName = "";
  // No @c annotation, so link and fromGroupId are set only through their setters.
  private String link;
  private String fromGroupId;

  public String getCategoryId() {
    return categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public String getCategoryProdCount() {
    return categoryProdCount;
  }

  public String getFromGroupId() { return fromGroupId; }

  public String getHasWaterPrice() {
    return hasWaterPrice;
  }

  public String getIsNsp() {
    return isNsp;
  }

  public String getIsPrimary() {
    return isPrimary;
  }

  public String getIsPrimaryGroup() {
    return isPrimaryGroup;
  }

  public String getIsProductSpec() {
    return isProductSpec;
  }

  public String getLink() {
    return link;
  }

  // Returns the first label whose type matches ignoring case, or null when the list is null, empty
  // or has no match. The type argument must not be null, since it is dereferenced for the
  // comparison.
  public TPriceLabel getPriceLabel(String type) {

    if (!AppUtils.isNotEmptyList(priceLabel)) {
      return null;
    }

    for (TPriceLabel label : priceLabel) {
      // a missing label type is compared as an empty string
      String labelType = label.getType();
      if (labelType == null) {
        labelType = "";
      }
      if (type.equalsIgnoreCase(labelType)) return label;
    }
    return null;
  }

  public ArrayList<TPriceLabel> getPriceLabels() {
    return priceLabel;
  }

  public String getProductIntroTagName() {
    return productIntroTagName;
  }

  public String getProductSpecIConDim() {
    return productSpecIConDim;
  }

  public String getProductSpecIConOutLine() {
    return productSpecIConOutLine;
  }

  public String getProductSpecIcon() {
    return productSpecIcon;
  }

  public String getProductSpecTagName() {
    return productSpecTagName;
  }

  public String getProductType() {
    return productType;
  }

  public String getReferralBuyText() {
    return referralBuyText;
  }

  public String getShowGroupedProduct() {
    return showGroupedProduct;
  }

  public String getShowGroupedProductImages() {
    return showGroupedProductImages;
  }

  public String getShowUptag() {
    return showUptag;
  }

  public String getStickerUrl() {
    return stickerUrl;
  }

  public String getTrackingName() {
    return trackingName;
  }

  public String getWithPriceQuote() {
    return withPriceQuote;
  }

  // True only for exactly "1"; a null or empty value gives false without reaching equals.
  public boolean hasWaterPrice() {
    return AppUtils.isNotEmpty(hasWaterPrice) && hasWaterPrice.equals("1");
  }

  // Only the product type "S", in either case, counts as a service; null or empty gives false.
  public boolean isService() {
    return AppUtils.isNotEmpty(productType) && productType.equalsIgnoreCase("S");
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setCategoryProdCount(String categoryProdCount) {
    this.categoryProdCount = categoryProdCount;
  }

  public void setFromGroupId(String fromGroupId) { this.fromGroupId = fromGroupId; }

  public void setHasWaterPrice(String hasWaterPrice) {
    this.hasWaterPrice = hasWaterPrice;
  }

  public void setIsNsp(String isNsp) {
    this.isNsp = isNsp;
  }

  public void setIsPrimary(String isPrimary) {
    this.isPrimary = isPrimary;
  }

  public void setIsPrimaryGroup(String isPrimaryGroup) {
    this.isPrimaryGroup = isPrimaryGroup;
  }

  public void setIsProductSpec(String isProductSpec) {
    this.isProductSpec = isProductSpec;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setPriceLabel(ArrayList<TPriceLabel> priceLabel) {
    this.priceLabel = priceLabel;
  }

  public void setProductIntroTagName(String productIntroTagName) {
    this.productIntroTagName = productIntroTagName;
  }

  public void setProductSpecIConDim(String productSpecIConDim) {
    this.productSpecIConDim = productSpecIConDim;
  }

  public void setProductSpecIConOutLine(String productSpecIConOutLine) {
    this.productSpecIConOutLine = productSpecIConOutLine;
  }

  public void setProductSpecIcon(String productSpecIcon) {
    this.productSpecIcon = productSpecIcon;
  }

  public void setProductSpecTagName(String productSpecTagName) {
    this.productSpecTagName = productSpecTagName;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  public void setReferralBuyText(String referralBuyText) {
    this.referralBuyText = referralBuyText;
  }

  public void setShowGroupedProduct(String showGroupedProduct) {
    this.showGroupedProduct = showGroupedProduct;
  }

  public void setShowGroupedProductImages(String showGroupedProductImages) {
    this.showGroupedProductImages = showGroupedProductImages;
  }

  public void setShowUptag(String showUptag) {
    this.showUptag = showUptag;
  }

  public void setStickerUrl(String stickerUrl) {
    this.stickerUrl = stickerUrl;
  }

  public void setTrackingName(String trackingName) {
    this.trackingName = trackingName;
  }

  public void setWithPriceQuote(String withPriceQuote) {
    this.withPriceQuote = withPriceQuote;
  }
}

/*
 * Holds one product category as parsed from JSON, and keeps every scalar field as a String rather
 * than a number or boolean. Most fields start as the empty string, so their getters return ""
 * instead of null until a value is parsed or set. isPrimaryGroup, isNsp, priceLabel, link and
 * fromGroupId have no initial value and start as null. Besides the plain accessors, getPriceLabel
 * searches the price label list by type, and hasWaterPrice and isService turn string flags into
 * booleans.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
public class TCategory implements Serializable {
  // Counts and the is_/show_ flags stay as raw strings; within this class only hasWaterPrice and
  // isService interpret any of them, and callers must parse or compare the rest themselves.
  @SerializedName("category_id") private String categoryId = "";
  @SerializedName("category_name") private String categoryName = "";
  @SerializedName("category_prod_count") private String categoryProdCount = "";
  @SerializedName("is_primary") private String isPrimary = "";
  @SerializedName("is_primary_group") private String isPrimaryGroup;
  @SerializedName("show_grouped_product") private String showGroupedProduct = "";
  @SerializedName("show_grouped_product_images") private String showGroupedProductImages = "";
  @SerializedName("product_type") private String productType = "";
  @SerializedName("referralbuy_text") private String referralBuyText = "";
  @SerializedName("show_uptag") private String showUptag = "";
  @SerializedName("product_intro_tagname") private String productIntroTagName = "";
  @SerializedName("product_spec_tagname") private String productSpecTagName = "";
  // The Java name isProductSpec is read from the JSON key is_product_spec_grouped_icon, so search
  // by that key when tracing this value through server responses.
  @SerializedName("is_product_spec_grouped_icon") private String isProductSpec = "";
  @SerializedName("product_spec_icon_original") private String productSpecIcon = "";
  @SerializedName("product_spec_icon_original_dim") private String productSpecIConDim = "";
  @SerializedName("product_spec_icon_outline") private String productSpecIConOutLine = "";
  // This is the list that getPriceLabel searches. It is null until parsed or set, and
  // getPriceLabel checks it with AppUtils.isNotEmptyList before iterating.
  @SerializedName("price_label") private ArrayList<TPriceLabel> priceLabel;
  @SerializedName("sticker_url") private String stickerUrl = "";
  @SerializedName("has_water_price") private String hasWaterPrice = "";
  @SerializedName("is_nsp") private String isNsp;
  // Unlike the other flags, this one starts as "1" rather than empty, so a category whose JSON
  // omits with_price_quote still reports "1".
  @SerializedName("with_price_quote") private String withPriceQuote = "1";
  @SerializedName("tracking_name") private String trackingName = "";
  // No @SerializedName annotation, so link and fromGroupId are set only through their setters.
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

  // Returns the first label whose type equals the given type, ignoring case. It returns null when
  // the list fails AppUtils.isNotEmptyList or when no label matches. The type argument must be
  // non-null because equalsIgnoreCase is called on it. Example: type "promo" matches a label of
  // type "PROMO"; with labels of types "A" and "a", the one listed first wins.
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
      // Passing "" as the type matches labels whose type is null as well as labels whose type is
      // empty.
      if (type.equalsIgnoreCase(labelType)) return label;
    }
    return null;
  }

  // Returns the stored list itself, so a caller that adds or removes labels changes what
  // getPriceLabel finds later.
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

  // Returns true only when the raw value is exactly "1" and passes AppUtils.isNotEmpty; "01", " 1"
  // and "true" all give false.
  public boolean hasWaterPrice() {
    return AppUtils.isNotEmpty(hasWaterPrice) && hasWaterPrice.equals("1");
  }

  // The match ignores case, so productType "S" or "s" counts as a service, while "SV" or an empty
  // value does not.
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

  // Stores the list reference as given; passing null makes getPriceLabels return null as well.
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

/*
 * Holds one product record as Gson reads it from JSON. Each @SerializedName ties a field to a
 * snake_case key, and unannotated fields follow Gson's naming policy, which by default is the
 * field name itself. Nearly every value, including prices, counts, flags and dates, stays a raw
 * string. Only getName and isShowRating derive anything: one joins brand and model, the other
 * tests the rating flag against "1". Nested TMerchant, DfpTarget, TMSEventId and TRecommend
 * objects and three lists hang off the record. sessionHash is the only field given a computed
 * value at construction.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.dto.DfpTarget;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable only covers what each field holds. Java serialization of an instance throws
 * NotSerializableException if a non-null nested object or list element has a type that is not
 * Serializable. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and adding or removing fields stops older serialized copies from being read back.
 */
public class TProduct implements Serializable {
	/**
	 * Annotated fields bind to the key in the annotation, not to the Java name. Renaming a field
	 * leaves parsing unchanged, but editing the annotation string changes which key is read and
	 * written. Fields in this first block have no initializer, so each stays null when its key is
	 * missing and callers must check for null.
	 */
	@SerializedName("affiliate_price_type")
	private String affiliatePriceType;

	/**
	 * The key creation_date is parsed into bookmarkDateTs, and both getBookmarkDateTs and
	 * getCreationDate return it, so setBookmarkDateTs changes what either getter reports.
	 */
	@SerializedName("creation_date")
	private String bookmarkDateTs;

	@SerializedName("chart_link")
	private String chartDataUrl;

	@SerializedName("contact_info")
	private String contactIntroHtml;

	/**
	 * Parsed as a nested DfpTarget when the key holds a JSON object; getDfpTarget returns null
	 * when the key is absent.
	 */
	@SerializedName("dfp_target")
	private DfpTarget dfpTarget;

	@SerializedName("display_release_date")
	private String displayReleaseDate;

	/**
	 * Kept as the raw is_discontinued string. Its accessor is isDiscontinued(), which returns this
	 * string rather than a boolean, and its setter is setDiscontinued rather than
	 * setIsDiscontinued.
	 */
	@SerializedName("is_discontinued")
	private String isDiscontinued;

	@SerializedName("is_discontinued_text")
	private String isDiscontinuedText;

	@SerializedName("last_update_timestamp")
	private String lastUpdateTs;

	@SerializedName("list_type")
	private String listType;

	/**
	 * The max and min pairs are separate strings with no link to each other or to hongPrice and
	 * waterPrice. Updating one does not touch the others.
	 */
	@SerializedName("max_hong_price")
	private String maxHongPrice;
	@SerializedName("max_water_price")
	private String maxWaterPrice;

	@SerializedName("merchant_info")
	private TMerchant merchantInfo;

	@SerializedName("min_hong_price")
	private String minHongPrice;
	/**
	 * This date has its own key, apart from last_update_date and last_update_timestamp, so it can
	 * disagree with both.
	 */
	@SerializedName("min_max_price_last_update_date")
	private String minMaxPriceLastUpdateDate;

	@SerializedName("min_water_price")
	private String minWaterPrice;

	/**
	 * Parsed as a nested TMSEventId object and null when the key is absent.
	 */
	@SerializedName("ms_event_id")
	private TMSEventId msEventId;

	/**
	 * The other_aff_* fields, down to otherAffWaterPrice, come from keys sharing that prefix.
	 * Their colour, text, price and URL strings are only stored and handed back unchanged.
	 */
	@SerializedName("other_aff_button_bg_color")
	private String otherAffButtonBgColor;

	@SerializedName("other_aff_button_color")
	private String otherAffButtonColor;

	@SerializedName("other_aff_button_text")
	private String otherAffButtonText;

	@SerializedName("other_aff_button_text_color")
	private String otherAffButtonTextColor;

	@SerializedName("other_aff_extra_1")
	private String otherAffExtra1;
	@SerializedName("other_aff_extra_2")
	private String otherAffExtra2;

	@SerializedName("other_aff_hong_price")
	private String otherAffHongPrice;
	@SerializedName("other_aff_price_type")
	private String otherAffPriceType;
	@SerializedName("other_aff_remark")
	private String otherAffRemark;
	@SerializedName("other_aff_title")
	private String otherAffTitle;
	@SerializedName("other_aff_type")
	private String otherAffType;
	@SerializedName("other_aff_url")
	private String otherAffUrl;
	@SerializedName("other_aff_water_price")
	private String otherAffWaterPrice;

	@SerializedName("product_intro")
	private String productIntroHtml;

	/**
	 * Public as well as reachable through getShowRating and setShowRating. isShowRating reads this
	 * field directly, so a direct assignment changes its result just as the setter does.
	 */
	@SerializedName("show_rating")
	public String showRating;

	@SerializedName("campaign_product_detail_icon_path")
	private String campaignProductDetailIconPath;
	@SerializedName("campaign_product_detail_icon_url")
	private String campaignProductDetailIconUrl;

	/**
	 * specialIcon holds the value of special_icon_image_url_app and specialIconUrl holds
	 * special_icon_image_landing_url_app. Their getters return those keys respectively.
	 */
	@SerializedName("special_icon_image_url_app")
	private String specialIcon;
	@SerializedName("special_icon_image_landing_url_app")
	private String specialIconUrl;
	@SerializedName("sticker_url")
	private String stickerUrl;

	/**
	 * recommend and the session, position, landing and from* fields below carry no annotation.
	 * Gson fills them only from keys spelled like the field names, so in practice they stay null
	 * until a setter runs.
	 */
	private TRecommend recommend;
	private String parentSessionHash;
	private String searchSessionHash;

	private String parentPosition;
	private String landingFrom;
	private String fromSearch;
	private String fromZoneId;
	private String fromGroupId;


	/**
	 * Fields from here down start as the empty string or an empty list, so a missing key reads
	 * back as "" rather than null. An explicit JSON null still replaces the default with null, and
	 * so does a setter given null.
	 */
	@SerializedName("product_id")
	private String productId = "";

	/**
	 * brand and model feed getName. With both defaults left in place, the name of an unfilled
	 * product is a single space.
	 */
	private String brand = "";

	private String model = "";

	private String description = "";

	@SerializedName("category_id")
	private String categoryId = "";

	@SerializedName("image_url")
	private String imageUrl = "";

	@SerializedName("is_new")
	private String isNew = "";

	@SerializedName("is_top")
	private String isTop = "";

	/**
	 * lastPrice and lastPriceDisplay come from separate keys. The display string is not derived
	 * from lastPrice here, so changing one leaves the other as it was.
	 */
	@SerializedName("last_price")
	private String lastPrice = "";
	
	@SerializedName("last_price_display")
	private String lastPriceDisplay = "";

	@SerializedName("last_price_type")
	private String lastPriceType = "";

	@SerializedName("last_price_source")
	private String lastPriceSource = "";

	@SerializedName("rating_avg")
	private String ratingAvg = "";

	@SerializedName("rating_count")
	private String ratingCount = "";

	@SerializedName("review_count")
	private String reviewCount = "";

	/**
	 * attrs reads a key named attrs, while attrsHtml reads attrs_html. Neither is linked to the
	 * attributes list further down.
	 */
	private String attrs = "";

	@SerializedName("attrs_html")
	private String attrsHtml = "";
	
	@SerializedName("trade_item_total")
	private String tradeItemTotal = "";

	@SerializedName("zone_id")
	private String zoneId = "";

	@SerializedName("zone_name")
	private String zoneName = "";

	@SerializedName("group_id")
	private String groupId = "";

	@SerializedName("group_name")
	private String groupName = "";

	@SerializedName("product_url")
	private String productUrl = "";

	@SerializedName("type_id")
	private String typeId = "";

	@SerializedName("intro_status")
	private String introStatus = "";

	@SerializedName("spec_status")
	private String specStatus = "";

	@SerializedName("views")
	private String views = "";

	@SerializedName("show_uptag")
	private String showUpTag = "";

	/**
	 * Three date strings come from three keys, plus lastUpdateTs above from a fourth key. Nothing
	 * keeps them consistent with one another.
	 */
	@SerializedName("last_update_date")
	private String lastUpdateDate = "";

	@SerializedName("last_update_date_display")
	private String lastUpdateDateDisplay = "";
	
	@SerializedName("last_update_date_display_short")
	private String lastUpdateDateDisplayShort = "";

	/**
	 * Each of the two price kinds has a raw value, a display value and discounted raw and display
	 * values. That makes eight independent strings, all filled only from their own keys.
	 */
	@SerializedName("hong_price")
	private String hongPrice = "";

	@SerializedName("water_price")
	private String waterPrice = "";
	
	@SerializedName("hong_price_display")
	private String hongPriceDisplay = "";
	
	@SerializedName("water_price_display")
	private String waterPriceDisplay = "";

	/**
	 * discount has no annotation, so it reads a key named discount. It is not computed from the
	 * discounted prices below.
	 */
	private String discount = "";

	@SerializedName("discount_hong_price")
	private String discountHongPrice = "";
	
	@SerializedName("discount_water_price")
	private String discountWaterPrice = "";

	@SerializedName("discount_hong_price_display")
	private String discountHongPriceDisplay = "";
	
	@SerializedName("discount_water_price_display")
	private String discountWaterPriceDisplay = "";

	private String remarks = "";

	@SerializedName("show_order_button")
	private String showOrderBtn = "";

	@SerializedName("price_id")
	private String priceId = "";

	/**
	 * Filled from related_news_count, not from a key named newsCount.
	 */
	@SerializedName("related_news_count")
	private String newsCount = "";

	/**
	 * Unlike its neighbours, price_table has no default, so it is null unless the JSON has a key
	 * named price_table or setPrice_table is called.
	 */
	private String price_table;
	private String intro = "";
	private String spec = "";

	/**
	 * Filled from has_nearby; the capital B exists only in the Java name.
	 */
	@SerializedName("has_nearby")
	private String hasNearBy = "";

	/**
	 * Each list starts empty, and its getter returns the stored list itself. Adding to what
	 * getAttributes, getCategories or getImages returns therefore changes this product. A JSON
	 * null for the key leaves the list null.
	 */
	private ArrayList<TAttributes> attributes = new ArrayList<>();
	private ArrayList<TCategory> categories = new ArrayList<>();
	private ArrayList<TImage> images = new ArrayList<>();

	/**
	 * Computed by AppUtils.generateHash("") once per instance during construction. Gson builds
	 * instances through the implicit no-arg constructor, so parsed records get one too. A JSON key
	 * named sessionHash or a call to setSessionHash replaces it, and nothing here recomputes it.
	 */
	private String sessionHash = AppUtils.generateHash("");

	public String getAffiliatePriceType() {
		return affiliatePriceType;
	}

	public ArrayList<TAttributes> getAttributes() {
		return attributes;
	}

	public String getAttrs() {
		return attrs;
	}
	
	public String getAttrsHtml() { return attrsHtml; }
	
	public String getBookmarkDateTs() {
		return bookmarkDateTs;
	}

	public String getBrand() {
		return brand;
	}

	public String getCampaignProductDetailIconPath() {
		return campaignProductDetailIconPath;
	}

	public String getCampaignProductDetailIconUrl() {
		return campaignProductDetailIconUrl;
	}

	public ArrayList<TCategory> getCategories() {
		return categories;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getChartDataUrl() {
		return chartDataUrl;
	}

	public String getContactIntroHtml() {
		return contactIntroHtml;
	}

	/**
	 * Same field as getBookmarkDateTs, because creation_date is parsed into bookmarkDateTs.
	 */
	public String getCreationDate() {
		return bookmarkDateTs;
	}

	public String getDescription() {
		return description;
	}

	public DfpTarget getDfpTarget() {
		return dfpTarget;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscountHongPrice() {
		return discountHongPrice;
	}

	public String getDiscountHongPriceDisplay() {
		return discountHongPriceDisplay;
	}

	public String getDiscountWaterPrice() {
		return discountWaterPrice;
	}

	public String getDiscountWaterPriceDisplay() {
		return discountWaterPriceDisplay;
	}

	public String getDisplayReleaseDate() {
		return displayReleaseDate;
	}

	public String getFromGroupId() {
		return fromGroupId;
	}

	public String getFromSearch() {
		return fromSearch;
	}

	public String getFromZoneId() {
		return fromZoneId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHasNearBy() {
		return hasNearBy;
	}

	public String getHongPrice() {
		return hongPrice;
	}

	public String getHongPriceDisplay() {
		return hongPriceDisplay;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ArrayList<TImage> getImages() {
		return images;
	}

	public String getIntro() {
		return intro;
	}

	public String getIntroStatus() {
		return introStatus;
	}

	public String getIsDiscontinuedText() {
		return isDiscontinuedText;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getIsTop() {
		return isTop;
	}

	public String getLandingFrom() {
		return landingFrom;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public String getLastPriceDisplay() {
		return lastPriceDisplay;
	}

	public String getLastPriceSource() {
		return lastPriceSource;
	}

	public String getLastPriceType() {
		return lastPriceType;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String getLastUpdateDateDisplay() {
		return lastUpdateDateDisplay;
	}
	
	public String getLastUpdateDateDisplayShort() {
		return lastUpdateDateDisplayShort;
	}
	
	public String getLastUpdateTs() {
		return lastUpdateTs;
	}

	public String getListType() {
		return listType;
	}

	public String getMaxHongPrice() {
		return maxHongPrice;
	}

	public String getMaxWaterPrice() {
		return maxWaterPrice;
	}

	public TMerchant getMerchantInfo() {
		return merchantInfo;
	}

	public String getMinHongPrice() {
		return minHongPrice;
	}

	public String getMinMaxPriceLastUpdateDate() {
		return minMaxPriceLastUpdateDate;
	}

	public String getMinWaterPrice() {
		return minWaterPrice;
	}

	public String getModel() {
		return model;
	}

	public TMSEventId getMsEventId() {
		return msEventId;
	}

	/**
	 * Joins brand and model with one space, turning a null part into "" so the result is never
	 * null. The space is always kept and nothing is trimmed. Brand "Foo" and model "200" give "Foo
	 * 200", brand "Foo" with model null gives "Foo ", and two nulls give " ".
	 */
	public String getName() {
		return (brand == null ? "" : brand) + " " + (model == null ? "" : model);
	}
	
	public String getNewsCount() {
		return newsCount;
	}

	public String getOtherAffButtonBgColor() {
		return otherAffButtonBgColor;
	}

	public String getOtherAffButtonColor() {
		return otherAffButtonColor;
	}

	public String getOtherAffButtonText() {
		return otherAffButtonText;
	}

	public String getOtherAffButtonTextColor() {
		return otherAffButtonTextColor;
	}

	public String getOtherAffExtra1() {
		return otherAffExtra1;
	}

	public String getOtherAffExtra2() {
		return otherAffExtra2;
	}

	public String getOtherAffHongPrice() {
		return otherAffHongPrice;
	}

	public String getOtherAffPriceType() {
		return otherAffPriceType;
	}

	public String getOtherAffRemark() {
		return otherAffRemark;
	}

	public String getOtherAffTitle() {
		return otherAffTitle;
	}

	public String getOtherAffType() {
		return otherAffType;
	}

	public String getOtherAffUrl() {
		return otherAffUrl;
	}

	public String getOtherAffWaterPrice() {
		return otherAffWaterPrice;
	}

	public String getParentPosition() {
		return parentPosition;
	}

	public String getParentSessionHash() {
		return parentSessionHash;
	}

	public String getPriceId() {
		return priceId;
	}

	/**
	 * May return null, since price_table has no default.
	 */
	public String getPrice_table() {
		return price_table;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductIntroHtml() {
		return productIntroHtml;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getRatingAvg() {
		return ratingAvg;
	}

	public String getRatingCount() {
		return ratingCount;
	}
	
	public TRecommend getRecommend() {
		return recommend;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public String getSearchSessionHash() {
		return searchSessionHash;
	}

	/**
	 * Returns the hash generated at construction unless the JSON or setSessionHash has replaced
	 * it.
	 */
	public String getSessionHash() {
		return sessionHash;
	}

	public String getShowOrderBtn() {
		return showOrderBtn;
	}

	public String getShowRating() {
		return showRating;
	}
	
	public String getShowUpTag() {
		return showUpTag;
	}

	public String getSpec() {
		return spec;
	}

	public String getSpecStatus() {
		return specStatus;
	}

	public String getSpecialIcon() {
		return specialIcon;
	}

	public String getSpecialIconUrl() {
		return specialIconUrl;
	}

	public String getStickerUrl() {
		return stickerUrl;
	}

	public String getTradeItemTotal() {
		return tradeItemTotal;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getViews() {
		return views;
	}

	public String getWaterPrice() {
		return waterPrice;
	}

	public String getWaterPriceDisplay() {
		return waterPriceDisplay;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	/**
	 * Returns the raw is_discontinued string, not a boolean. It is null when the key was absent,
	 * because this field has no default.
	 */
	public String isDiscontinued() {
		return isDiscontinued;
	}

	/**
	 * True only when showRating is exactly "1". The AppUtils.isNotEmpty test runs first, and
	 * equals runs only if it passes. For example "1" gives true, while "0", "true" and " 1" give
	 * false, since equals compares characters exactly.
	 */
	public boolean isShowRating() {
		return AppUtils.isNotEmpty(showRating) && showRating.equals("1");
	}

	public void setAffiliatePriceType(String affiliatePriceType) {
		this.affiliatePriceType = affiliatePriceType;
	}

	/**
	 * Stores the given list reference itself rather than a copy. Passing null makes getAttributes
	 * return null instead of an empty list.
	 */
	public void setAttributes(ArrayList<TAttributes> attributes) {
		this.attributes = attributes;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public void setAttrsHtml(String attrsHtml) {
		this.attrsHtml = attrsHtml;
	}
	
	public void setBookmarkDateTs(String bookmarkDateTs) {
		this.bookmarkDateTs = bookmarkDateTs;
	}

	/**
	 * Null is accepted here; getName turns a null brand into "" but keeps the separating space.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCampaignProductDetailIconPath(String campaignProductDetailIconPath) {
		this.campaignProductDetailIconPath = campaignProductDetailIconPath;
	}

	public void setCampaignProductDetailIconUrl(String campaignProductDetailIconUrl) {
		this.campaignProductDetailIconUrl = campaignProductDetailIconUrl;
	}

	public void setCategories(ArrayList<TCategory> categories) {
		this.categories = categories;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setChartDataUrl(String chartDataUrl) {
		this.chartDataUrl = chartDataUrl;
	}

	public void setContactIntroHtml(String contactIntroHtml) {
		this.contactIntroHtml = contactIntroHtml;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDfpTarget(DfpTarget dfpTarget) {
		this.dfpTarget = dfpTarget;
	}

	/**
	 * Pairs with isDiscontinued(), which hands back exactly the string stored here.
	 */
	public void setDiscontinued(String isDiscontinued) {
		this.isDiscontinued = isDiscontinued;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscountHongPrice(String discountHongPrice) {
		this.discountHongPrice = discountHongPrice;
	}

	public void setDiscountHongPriceDisplay(String discountHongPriceDisplay) {
		this.discountHongPriceDisplay = discountHongPriceDisplay;
	}

	public void setDiscountWaterPrice(String discountWaterPrice) {
		this.discountWaterPrice = discountWaterPrice;
	}

	public void setDiscountWaterPriceDisplay(String discountWaterPriceDisplay) {
		this.discountWaterPriceDisplay = discountWaterPriceDisplay;
	}

	public void setDisplayReleaseDate(String displayReleaseDate) {
		this.displayReleaseDate = displayReleaseDate;
	}

	public void setFromGroupId(String fromGroupId) {
		this.fromGroupId = fromGroupId;
	}

	public void setFromSearch(String fromSearch) {
		this.fromSearch = fromSearch;
	}

	public void setFromZoneId(String fromZoneId) {
		this.fromZoneId = fromZoneId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHasNearBy(String hasNearBy) {
		this.hasNearBy = hasNearBy;
	}

	public void setHongPrice(String hongPrice) {
		this.hongPrice = hongPrice;
	}

	public void setHongPriceDisplay(String hongPriceDisplay) {
		this.hongPriceDisplay = hongPriceDisplay;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImages(ArrayList<TImage> images) {
		this.images = images;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntroStatus(String introStatus) {
		this.introStatus = introStatus;
	}

	public void setIsDiscontinuedText(String isDiscontinuedText) {
		this.isDiscontinuedText = isDiscontinuedText;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public void setLandingFrom(String landingFrom) {
		this.landingFrom = landingFrom;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setLastPriceDisplay(String lastPriceDisplay) {
		this.lastPriceDisplay = lastPriceDisplay;
	}

	public void setLastPriceSource(String lastPriceSource) {
		this.lastPriceSource = lastPriceSource;
	}

	public void setLastPriceType(String lastPriceType) {
		this.lastPriceType = lastPriceType;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setLastUpdateDateDisplay(String lastUpdateDateDisplay) {
		this.lastUpdateDateDisplay = lastUpdateDateDisplay;
	}
	
	public void setLastUpdateDateDisplayShort(String lastUpdateDateDisplayShort) {
		this.lastUpdateDateDisplayShort = lastUpdateDateDisplayShort;
	}

	public void setLastUpdateTs(String lastUpdateTs) {
		this.lastUpdateTs = lastUpdateTs;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public void setMaxHongPrice(String maxHongPrice) {
		this.maxHongPrice = maxHongPrice;
	}

	public void setMaxWaterPrice(String maxWaterPrice) {
		this.maxWaterPrice = maxWaterPrice;
	}

	public void setMerchantInfo(TMerchant merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setMinHongPrice(String minHongPrice) {
		this.minHongPrice = minHongPrice;
	}

	public void setMinMaxPriceLastUpdateDate(String minMaxPriceLastUpdateDate) {
		this.minMaxPriceLastUpdateDate = minMaxPriceLastUpdateDate;
	}

	public void setMinWaterPrice(String minWaterPrice) {
		this.minWaterPrice = minWaterPrice;
	}

	/**
	 * Null is accepted here; getName turns a null model into "", leaving a trailing space after
	 * the brand.
	 */
	public void setModel(String model) {
		this.model = model;
	}

	public void setMsEventId(TMSEventId msEventId) {
		this.msEventId = msEventId;
	}

	public void setNewsCount(String newsCount) {
		this.newsCount = newsCount;
	}

	public void setOtherAffButtonBgColor(String otherAffButtonBgColor) {
		this.otherAffButtonBgColor = otherAffButtonBgColor;
	}

	public void setOtherAffButtonColor(String otherAffButtonColor) {
		this.otherAffButtonColor = otherAffButtonColor;
	}

	public void setOtherAffButtonText(String otherAffButtonText) {
		this.otherAffButtonText = otherAffButtonText;
	}

	public void setOtherAffButtonTextColor(String otherAffButtonTextColor) {
		this.otherAffButtonTextColor = otherAffButtonTextColor;
	}

	public void setOtherAffExtra1(String otherAffExtra1) {
		this.otherAffExtra1 = otherAffExtra1;
	}

	public void setOtherAffExtra2(String otherAffExtra2) {
		this.otherAffExtra2 = otherAffExtra2;
	}

	public void setOtherAffHongPrice(String otherAffHongPrice) {
		this.otherAffHongPrice = otherAffHongPrice;
	}

	public void setOtherAffPriceType(String otherAffPriceType) {
		this.otherAffPriceType = otherAffPriceType;
	}

	public void setOtherAffRemark(String otherAffRemark) {
		this.otherAffRemark = otherAffRemark;
	}

	public void setOtherAffTitle(String otherAffTitle) {
		this.otherAffTitle = otherAffTitle;
	}

	public void setOtherAffType(String otherAffType) {
		this.otherAffType = otherAffType;
	}

	public void setOtherAffUrl(String otherAffUrl) {
		this.otherAffUrl = otherAffUrl;
	}

	public void setOtherAffWaterPrice(String otherAffWaterPrice) {
		this.otherAffWaterPrice = otherAffWaterPrice;
	}

	public void setParentPosition(String parentPosition) {
		this.parentPosition = parentPosition;
	}

	public void setParentSessionHash(String parentSessionHash) {
		this.parentSessionHash = parentSessionHash;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	/**
	 * Named to match the price_table field and key, so the accessors keep the underscore.
	 */
	public void setPrice_table(String price_table) {
		this.price_table = price_table;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductIntroHtml(String productIntroHtml) {
		this.productIntroHtml = productIntroHtml;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setRatingAvg(String ratingAvg) {
		this.ratingAvg = ratingAvg;
	}

	public void setRatingCount(String ratingCount) {
		this.ratingCount = ratingCount;
	}

	public void setRecommend(TRecommend recommend) {
		this.recommend = recommend;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setSearchSessionHash(String searchSessionHash) {
		this.searchSessionHash = searchSessionHash;
	}

	/**
	 * Overwrites the hash generated at construction, and the old value is not kept.
	 */
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	public void setShowOrderBtn(String showOrderBtn) {
		this.showOrderBtn = showOrderBtn;
	}

	/**
	 * Writes the field isShowRating tests: passing "1" makes it true, and any other value,
	 * including null, makes it false.
	 */
	public void setShowRating(String showRating) {
		this.showRating = showRating;
	}

	public void setShowUpTag(String showUpTag) {
		this.showUpTag = showUpTag;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setSpecStatus(String specStatus) {
		this.specStatus = specStatus;
	}

	/**
	 * The value stored here is the one that parsing takes from special_icon_image_url_app.
	 */
	public void setSpecialIcon(String specialIcon) {
		this.specialIcon = specialIcon;
	}

	public void setSpecialIconUrl(String specialIconUrl) {
		this.specialIconUrl = specialIconUrl;
	}

	public void setStickerUrl(String stickerUrl) {
		this.stickerUrl = stickerUrl;
	}

	public void setTradeItemTotal(String tradeItemTotal) {
		this.tradeItemTotal = tradeItemTotal;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setWaterPrice(String waterPrice) {
		this.waterPrice = waterPrice;
	}

	public void setWaterPriceDisplay(String waterPriceDisplay) {
		this.waterPriceDisplay = waterPriceDisplay;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * zoneName and zoneId are independent strings, so setting one never updates the other.
	 */
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

}

/*
 * Holds one trade item's details as strings, filled either by Gson from the JSON keys named in
 * @SerializedName or by the long constructor and the setters. Most public text getters ask the
 * static LocaleHelper for the current locale on each call, and under the simplified locale return
 * a companion value computed once per object and then stored. Six getters for expiry,
 * creation-author and update data, plus the four flag-style fields, skip that branch and return
 * the raw value. Setters write only the raw field and never clear a companion, so a value set
 * after a simplified read is not seen through the simplified branch. The two object-typed fields,
 * listRemarkRec and listAttachment, are passed in and out by reference with no locale handling.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;
import soldelia.price.util.LocaleHelper;

/**
 * Data holder for one trade item. Most text getters return either the raw field or a cached value
 * derived from it by LocaleHelper.toSimplified(String), picked per call by comparing LocaleHelper.getLocale() with
 * Locale.SIMPLIFIED_CHINESE. The *Simplified fields are that cache, start empty and are
 * Serializable state like the rest. listRemarkRec and listAttachment start null; every String
 * field starts as "".
 */
public class TTradeItemDetail implements Serializable {
	/**
	 * Filled only by Gson from list_remark_rec or by setListRemarkRec; the long constructor takes
	 * no list of remarks, so an object built that way keeps this null until the setter runs.
	 */
	@SerializedName("list_remark_rec")
	private ArrayList<TListRemarkRec> listRemarkRec;
	/**
	 * Raw value as it arrived. Setters and the constructor write here, and the public getter
	 * returns it whenever the locale check fails.
	 */
	@SerializedName("item_id")
	private String itemId = "";
	/**
	 * Companion store for itemId. "" (or null) means not yet derived, so the first simplified read
	 * fills it from whatever itemId holds at that moment.
	 */
	private String itemIdSimplified = "";
	@SerializedName("seller_id")
	private String sellerId = "";
	private String sellerIdSimplified = "";
	@SerializedName("product_id")
	private String productId = "";
	private String productIdSimplified = "";
	private String brand = "";
	private String brandSimplified = "";
	private String model = "";
	private String modelSimplified = "";
	@SerializedName("cat_type")
	private String catType = "";
	private String catTypeSimplified = "";
	@SerializedName("firsthand_price")
	private String firsthandPrice = "";
	private String firsthandPriceSimplified = "";
	@SerializedName("item_price")
	private String itemPrice = "";
	private String itemPriceSimplified = "";
	/**
	 * Mapped from hong_water; it follows the same raw-plus-companion pattern as the price fields
	 * around it.
	 */
	@SerializedName("hong_water")
	private String hongWater = "";
	private String hongWaterSimplified = "";
	@SerializedName("original_price")
	private String originalPrice = "";
	private String originalPriceSimplified = "";
	@SerializedName("condition_display")
	private String conditionDisplay = "";
	private String conditionDisplaySimplified = "";
	@SerializedName("condition_desc")
	private String conditionDesc = "";
	private String conditionDescSimplified = "";
	@SerializedName("condition_disclaimer")
	private String conditionDisclaimer = "";
	private String conditionDisclaimerSimplified = "";
	@SerializedName("seller_mobile")
	private String sellerMobile = "";
	private String sellerMobileSimplified = "";
	@SerializedName("seller_email")
	private String sellerEmail = "";
	private String sellerEmailSimplified = "";
	@SerializedName("seller_name")
	private String sellerName = "";
	private String sellerNameSimplified = "";
	@SerializedName("item_description")
	private String itemDescription = "";
	private String itemDescriptionSimplified = "";
	@SerializedName("warranty_status")
	private String warrantyStatus = "";
	private String warrantyStatusSimplified = "";
	@SerializedName("warranty_expiry")
	private String warrantyExpiry = "";
	private String warrantyExpirySimplified = "";
	@SerializedName("sold_date")
	private String soldDate = "";
	private String soldDateSimplified = "";
	@SerializedName("sold_price")
	private String soldPrice = "";
	private String soldPriceSimplified = "";
	@SerializedName("contact_info")
	private String contactInfo = "";
	private String contactInfoSimplified = "";
	@SerializedName("image_path")
	private String imagePath = "";
	private String imagePathSimplified = "";
	@SerializedName("item_trade_status")
	private String itemTradeStatus = "";
	private String itemTradeStatusSimplified = "";
	@SerializedName("tx_date")
	private String txDate = "";
	private String txDateSimplified = "";
	@SerializedName("msg_total")
	private String msgTotal = "";
	private String msgTotalSimplified = "";
	@SerializedName("last_msg_date")
	private String lastMsgDate = "";
	private String lastMsgDateSimplified = "";
	@SerializedName("view_total")
	private String viewTotal = "";
	private String viewTotalSimplified = "";
	@SerializedName("last_view_date")
	private String lastViewDate = "";
	private String lastViewDateSimplified = "";
	@SerializedName("creation_date")
	private String creationDate = "";
	private String creationDateSimplified = "";
	@SerializedName("expiry_date")
	private String expiryDate = "";
	private String expiryDateSimplified = "";
	@SerializedName("created_by")
	private String createdBy = "";
	private String createdBySimplified = "";
	@SerializedName("last_promo_time")
	private String lastPromoTime = "";
	private String lastPromoTimeSimplified = "";
	@SerializedName("last_update_date")
	private String lastUpdateDate = "";
	private String lastUpdateDateSimplified = "";
	@SerializedName("last_updated_by")
	private String lastUpdatedBy = "";
	private String lastUpdatedBySimplified = "";
	@SerializedName("last_price_update_date")
	private String lastPriceUpdateDate = "";
	private String lastPriceUpdateDateSimplified = "";
	@SerializedName("update_count")
	private String updateCount = "";
	private String updateCountSimplified = "";
	@SerializedName("seller_username")
	private String sellerUsername = "";
	private String sellerUsernameSimplified = "";
	@SerializedName("seller_rating")
	private String sellerRating = "";
	private String sellerRatingSimplified = "";
	@SerializedName("is_sale")
	private String isSale = "";
	private String isSaleSimplified = "";
	/**
	 * The JSON key is "status", not "item_status", so renaming this Java field leaves the wire
	 * format alone while editing the annotation changes it.
	 */
	@SerializedName("status")
	private String itemStatus = "";
	private String itemStatusSimplified = "";
	@SerializedName("trade_status")
	private String tradeStatus = "";
	private String tradeStatusSimplified = "";
	@SerializedName("qna_total")
	private String qnaTotal = "";
	private String qnaTotalSimplified = "";
	@SerializedName("is_bookmarked")
	private String isBookmarked = "";
	private String isBookmarkedSimplified = "";
	@SerializedName("no_of_other_trade_item")
	private String noOfOtherTradeItem = "";
	private String noOfOtherTradeItemSimplified = "";
	/**
	 * Not among the constructor's parameters; only Gson or setCurrentServerTime give it a value
	 * other than "".
	 */
	@SerializedName("current_server_time")
	private String currentServerTime = "";
	private String currentServerTimeSimplified = "";
	/**
	 * The fields from here down to listAttachment have no *Simplified companion, and their getters
	 * return the raw value whatever LocaleHelper.getLocale() gives.
	 */
	@SerializedName("item_trade_status_code")
	private String itemTradeStatusCode = "";
	/**
	 * Like the three fields after it, this is a plain string with no companion; any "" left here
	 * means the key was missing from the JSON or the long constructor was used, which does not set
	 * these four.
	 */
	@SerializedName("can_choose_buyer")
	private String canChooseBuyer = "";
	@SerializedName("allow_promote")
	private String allowPromote = "";
	@SerializedName("allow_contact_seller")
	private String allowContactSeller = "";
	/**
	 * A single TListAttachment object, kept by reference; it starts null and is set by Gson, the
	 * long constructor or setListAttachment.
	 */
	@SerializedName("list_attachment")
	private TListAttachment listAttachment;
	/**
	 * Gson uses a no-argument constructor when one exists, so the "" initializers run first and
	 * any key absent from the JSON leaves its field at "" rather than null.
	 */
	public TTradeItemDetail() {}

	/**
	 * Arguments are bound by position, and all but listAttachment are String, so the compiler
	 * cannot catch two swapped string arguments. Each argument is stored as given, including null.
	 * listRemarkRec, currentServerTime and the four flag-style fields are not parameters and keep
	 * their initial values.
	 */
	public TTradeItemDetail (String itemId, String sellerId, String productId,
							 String brand, String model, String catType,
							 String firsthandPrice, String itemPrice, String hongWater,
							 String originalPrice, String conditionDisplay, String conditionDesc,
							 String conditionDisclaimer, String sellerMobile, String sellerEmail,
							 String sellerName, String itemDescription, String warrantyStatus,
							 String warrantyExpiry, String soldDate, String soldPrice,
							 String contactInfo, String imagePath, String itemTradeStatus,
							 String txDate, String msgTotal, String lastMsgDate,
							 String viewTotal, String lastViewDate, String creationDate,
							 String expiryDate, String createdBy, String lastPromoTime,
							 String lastUpdateDate, String lastUpdatedBy, String lastPriceUpdateDate,
							 String updateCount, String sellerUsername, String sellerRating,
							 String isSale, String itemStatus, String tradeStatus,
							 TListAttachment listAttachment, String qnaTotal, String isBookmarked,
							 String noOfOtherTradeItem) {
		// The companion fields are not touched here; on a new object they are still "", so the
		// first simplified read derives from these constructor values.
		this.itemId = itemId;
		this.sellerId = sellerId;
		this.productId = productId;
		this.brand = brand;
		this.model = model;
		this.catType = catType;
		this.firsthandPrice = firsthandPrice;
		this.itemPrice = itemPrice;
		this.hongWater = hongWater;
		this.originalPrice = originalPrice;
		this.conditionDisplay = conditionDisplay;
		this.conditionDesc = conditionDesc;
		this.conditionDisclaimer = conditionDisclaimer;
		this.sellerMobile = sellerMobile;
		this.sellerEmail = sellerEmail;
		this.sellerName = sellerName;
		this.itemDescription = itemDescription;
		this.warrantyStatus = warrantyStatus;
		this.warrantyExpiry = warrantyExpiry;
		this.soldDate = soldDate;
		this.soldPrice = soldPrice;
		this.contactInfo = contactInfo;
		this.imagePath = imagePath;
		this.itemTradeStatus = itemTradeStatus;
		this.txDate = txDate;
		this.msgTotal = msgTotal;
		this.lastMsgDate = lastMsgDate;
		this.viewTotal = viewTotal;
		this.lastViewDate = lastViewDate;
		this.creationDate = creationDate;
		this.expiryDate = expiryDate;
		this.createdBy = createdBy;
		this.lastPromoTime = lastPromoTime;
		this.lastUpdateDate = lastUpdateDate;
		this.lastUpdatedBy = lastUpdatedBy;
		this.lastPriceUpdateDate = lastPriceUpdateDate;
		this.updateCount = updateCount;
		this.sellerUsername = sellerUsername;
		this.sellerRating = sellerRating;
		this.isSale = isSale;
		this.itemStatus = itemStatus;
		this.tradeStatus = tradeStatus;
		// listAttachment sits between tradeStatus and qnaTotal in the parameter order, not with
		// the other object-typed field.
		this.listAttachment = listAttachment;
		this.qnaTotal = qnaTotal;
		this.isBookmarked = isBookmarked;
		this.noOfOtherTradeItem = noOfOtherTradeItem;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object's state; the
	 * result is null until Gson or the setter supplies a list.
	 */
	public ArrayList<TListRemarkRec> getListRemarkRec() {
		return listRemarkRec;
	}

	/**
	 * Keeps the caller's list reference; later changes the caller makes to that list show through
	 * getListRemarkRec.
	 */
	public void setListRemarkRec(ArrayList<TListRemarkRec> listRemarkRec) {
		this.listRemarkRec = listRemarkRec;
	}

	/**
	 * The locale check uses ==, so only the very instance Locale.SIMPLIFIED_CHINESE selects the
	 * derived value. An equal Locale built elsewhere falls through to the raw itemId. The check
	 * runs on every call, so one object can answer in both forms if the result of LocaleHelper.getLocale() changes.
	 */
	public String getItemId() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getItemIdSimplified() : itemId;
	}

	/**
	 * Lazy cache. LocaleHelper.toSimplified(itemId) runs only while the cache is null or empty. A call that yields ""
	 * or null is therefore repeated on each read. Once the cache is non-empty it is kept, even if
	 * itemId changes later.
	 */
	private String getItemIdSimplified() {
		if(itemIdSimplified == null || itemIdSimplified.length() <= 0) {
			itemIdSimplified = LocaleHelper.toSimplified(itemId);
		}
		return itemIdSimplified;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Same two-way branch as getItemId: the raw sellerId in most locales, the derived companion
	 * under Locale.SIMPLIFIED_CHINESE.
	 */
	public String getSellerId() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerIdSimplified() : sellerId;
	}

	/**
	 * Two threads making the first simplified read together can both call
	 * LocaleHelper.toSimplified; nothing here synchronizes, and the field keeps whichever result
	 * was written last.
	 */
	private String getSellerIdSimplified() {
		if(sellerIdSimplified == null || sellerIdSimplified.length() <= 0) {
			sellerIdSimplified = LocaleHelper.toSimplified(sellerId);
		}
		return sellerIdSimplified;
	}

	/**
	 * Example: with the simplified locale active, getSellerId() on sellerId "A" stores the derived
	 * form of "A"; after setSellerId("B") the same getter still returns that stored form, while
	 * under any other locale it returns "B".
	 */
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getProductId() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getProductIdSimplified() : productId;
	}

	private String getProductIdSimplified() {
		if(productIdSimplified == null || productIdSimplified.length() <= 0) {
			productIdSimplified = LocaleHelper.toSimplified(productId);
		}
		return productIdSimplified;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Brand text follows the locale branch, so the same object can show a raw brand in one locale
	 * and the derived form in another without any setter call.
	 */
	public String getBrand() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getBrandSimplified() : brand;
	}

	private String getBrandSimplified() {
		if(brandSimplified == null || brandSimplified.length() <= 0) {
			brandSimplified = LocaleHelper.toSimplified(brand);
		}
		return brandSimplified;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getModelSimplified() : model;
	}

	private String getModelSimplified() {
		if(modelSimplified == null || modelSimplified.length() <= 0) {
			modelSimplified = LocaleHelper.toSimplified(model);
		}
		return modelSimplified;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCatType() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getCatTypeSimplified() : catType;
	}

	private String getCatTypeSimplified() {
		if(catTypeSimplified == null || catTypeSimplified.length() <= 0) {
			catTypeSimplified = LocaleHelper.toSimplified(catType);
		}
		return catTypeSimplified;
	}

	public void setCatType(String catType) {
		this.catType = catType;
	}

	/**
	 * Prices stay strings throughout; no parsing happens here, and under the simplified locale the
	 * price text also passes through LocaleHelper.toSimplified before it reaches the caller.
	 */
	public String getFirsthandPrice() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getFirsthandPriceSimplified() : firsthandPrice;
	}

	private String getFirsthandPriceSimplified() {
		if(firsthandPriceSimplified == null || firsthandPriceSimplified.length() <= 0) {
			firsthandPriceSimplified = LocaleHelper.toSimplified(firsthandPrice);
		}
		return firsthandPriceSimplified;
	}

	public void setFirsthandPrice(String firsthandPrice) {
		this.firsthandPrice = firsthandPrice;
	}

	/**
	 * Code that parses this result as a number reads the derived string under the simplified
	 * locale, and the raw string otherwise.
	 */
	public String getItemPrice() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getItemPriceSimplified() : itemPrice;
	}

	private String getItemPriceSimplified() {
		if(itemPriceSimplified == null || itemPriceSimplified.length() <= 0) {
			itemPriceSimplified = LocaleHelper.toSimplified(itemPrice);
		}
		return itemPriceSimplified;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * Locale-dependent like the price getters; the companion is hongWaterSimplified and is derived
	 * on the first simplified read.
	 */
	public String getHongWater() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getHongWaterSimplified() : hongWater;
	}

	private String getHongWaterSimplified() {
		if(hongWaterSimplified == null || hongWaterSimplified.length() <= 0) {
			hongWaterSimplified = LocaleHelper.toSimplified(hongWater);
		}
		return hongWaterSimplified;
	}

	public void setHongWater(String hongWater) {
		this.hongWater = hongWater;
	}

	public String getOriginalPrice() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getOriginalPriceSimplified() : originalPrice;
	}

	private String getOriginalPriceSimplified() {
		if(originalPriceSimplified == null || originalPriceSimplified.length() <= 0) {
			originalPriceSimplified = LocaleHelper.toSimplified(originalPrice);
		}
		return originalPriceSimplified;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * The three condition getters share this pattern; each keeps its own companion, so deriving
	 * one does not fill the others.
	 */
	public String getConditionDisplay() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getConditionDisplaySimplified() : conditionDisplay;
	}

	private String getConditionDisplaySimplified() {
		if(conditionDisplaySimplified == null || conditionDisplaySimplified.length() <= 0) {
			conditionDisplaySimplified = LocaleHelper.toSimplified(conditionDisplay);
		}
		return conditionDisplaySimplified;
	}

	public void setConditionDisplay(String conditionDisplay) {
		this.conditionDisplay = conditionDisplay;
	}

	public String getConditionDesc() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getConditionDescSimplified() : conditionDesc;
	}

	private String getConditionDescSimplified() {
		if(conditionDescSimplified == null || conditionDescSimplified.length() <= 0) {
			conditionDescSimplified = LocaleHelper.toSimplified(conditionDesc);
		}
		return conditionDescSimplified;
	}

	public void setConditionDesc(String conditionDesc) {
		this.conditionDesc = conditionDesc;
	}

	/**
	 * Disclaimer text, once derived, stays fixed for this object even if setConditionDisclaimer is
	 * called later.
	 */
	public String getConditionDisclaimer() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getConditionDisclaimerSimplified() : conditionDisclaimer;
	}

	private String getConditionDisclaimerSimplified() {
		if(conditionDisclaimerSimplified == null || conditionDisclaimerSimplified.length() <= 0) {
			conditionDisclaimerSimplified = LocaleHelper.toSimplified(conditionDisclaimer);
		}
		return conditionDisclaimerSimplified;
	}

	public void setConditionDisclaimer(String conditionDisclaimer) {
		this.conditionDisclaimer = conditionDisclaimer;
	}

	/**
	 * Contact fields take the same locale branch as the display text. Under the simplified locale
	 * they come from LocaleHelper.toSimplified(sellerMobile), not the raw field.
	 */
	public String getSellerMobile() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerMobileSimplified() : sellerMobile;
	}

	private String getSellerMobileSimplified() {
		if(sellerMobileSimplified == null || sellerMobileSimplified.length() <= 0) {
			sellerMobileSimplified = LocaleHelper.toSimplified(sellerMobile);
		}
		return sellerMobileSimplified;
	}

	public void setSellerMobile(String sellerMobile) {
		this.sellerMobile = sellerMobile;
	}

	/**
	 * Same locale branch as getSellerMobile; under Locale.SIMPLIFIED_CHINESE the email is the
	 * stored output of LocaleHelper.toSimplified(sellerEmail).
	 */
	public String getSellerEmail() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerEmailSimplified() : sellerEmail;
	}

	private String getSellerEmailSimplified() {
		if(sellerEmailSimplified == null || sellerEmailSimplified.length() <= 0) {
			sellerEmailSimplified = LocaleHelper.toSimplified(sellerEmail);
		}
		return sellerEmailSimplified;
	}

	public void setSellerEmail(String sellerEmail) {
		this.sellerEmail = sellerEmail;
	}

	/**
	 * The seller's display name is derived once and then reused on every later simplified read of
	 * this object.
	 */
	public String getSellerName() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerNameSimplified() : sellerName;
	}

	private String getSellerNameSimplified() {
		if(sellerNameSimplified == null || sellerNameSimplified.length() <= 0) {
			sellerNameSimplified = LocaleHelper.toSimplified(sellerName);
		}
		return sellerNameSimplified;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	/**
	 * Often the longest text in the record; because the result is stored,
	 * LocaleHelper.toSimplified runs on it once per object unless it returns "" or null.
	 */
	public String getItemDescription() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getItemDescriptionSimplified() : itemDescription;
	}

	private String getItemDescriptionSimplified() {
		if(itemDescriptionSimplified == null || itemDescriptionSimplified.length() <= 0) {
			itemDescriptionSimplified = LocaleHelper.toSimplified(itemDescription);
		}
		return itemDescriptionSimplified;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getWarrantyStatus() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getWarrantyStatusSimplified() : warrantyStatus;
	}

	private String getWarrantyStatusSimplified() {
		if(warrantyStatusSimplified == null || warrantyStatusSimplified.length() <= 0) {
			warrantyStatusSimplified = LocaleHelper.toSimplified(warrantyStatus);
		}
		return warrantyStatusSimplified;
	}

	public void setWarrantyStatus(String warrantyStatus) {
		this.warrantyStatus = warrantyStatus;
	}

	/**
	 * Warranty expiry stays inside the locale branch, unlike getExpiryDate further down, which
	 * always returns its raw field.
	 */
	public String getWarrantyExpiry() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getWarrantyExpirySimplified() : warrantyExpiry;
	}

	private String getWarrantyExpirySimplified() {
		if(warrantyExpirySimplified == null || warrantyExpirySimplified.length() <= 0) {
			warrantyExpirySimplified = LocaleHelper.toSimplified(warrantyExpiry);
		}
		return warrantyExpirySimplified;
	}

	public void setWarrantyExpiry(String warrantyExpiry) {
		this.warrantyExpiry = warrantyExpiry;
	}

	/**
	 * Dates in this group are strings and are passed through LocaleHelper.toSimplified under the
	 * simplified locale; no date parsing happens in this class.
	 */
	public String getSoldDate() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSoldDateSimplified() : soldDate;
	}

	private String getSoldDateSimplified() {
		if(soldDateSimplified == null || soldDateSimplified.length() <= 0) {
			soldDateSimplified = LocaleHelper.toSimplified(soldDate);
		}
		return soldDateSimplified;
	}

	public void setSoldDate(String soldDate) {
		this.soldDate = soldDate;
	}

	public String getSoldPrice() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSoldPriceSimplified() : soldPrice;
	}

	private String getSoldPriceSimplified() {
		if(soldPriceSimplified == null || soldPriceSimplified.length() <= 0) {
			soldPriceSimplified = LocaleHelper.toSimplified(soldPrice);
		}
		return soldPriceSimplified;
	}

	public void setSoldPrice(String soldPrice) {
		this.soldPrice = soldPrice;
	}

	/**
	 * Contact text takes the same path as the seller's mobile and email: derived and stored under
	 * the simplified locale, raw otherwise.
	 */
	public String getContactInfo() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getContactInfoSimplified() : contactInfo;
	}

	private String getContactInfoSimplified() {
		if(contactInfoSimplified == null || contactInfoSimplified.length() <= 0) {
			contactInfoSimplified = LocaleHelper.toSimplified(contactInfo);
		}
		return contactInfoSimplified;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	/**
	 * Under the simplified locale even the image path is returned as LocaleHelper.toSimplified(imagePath), cached.
	 */
	public String getImagePath() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getImagePathSimplified() : imagePath;
	}

	private String getImagePathSimplified() {
		if(imagePathSimplified == null || imagePathSimplified.length() <= 0) {
			imagePathSimplified = LocaleHelper.toSimplified(imagePath);
		}
		return imagePathSimplified;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * The display status goes through the locale branch, while getItemTradeStatusCode returns its
	 * field raw in every locale.
	 */
	public String getItemTradeStatus() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getItemTradeStatusSimplified() : itemTradeStatus;
	}

	private String getItemTradeStatusSimplified() {
		if(itemTradeStatusSimplified == null || itemTradeStatusSimplified.length() <= 0) {
			itemTradeStatusSimplified = LocaleHelper.toSimplified(itemTradeStatus);
		}
		return itemTradeStatusSimplified;
	}

	public void setItemTradeStatus(String itemTradeStatus) {
		this.itemTradeStatus = itemTradeStatus;
	}

	/**
	 * Derived from txDate on the first simplified read and reused afterward.
	 */
	public String getTxDate() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getTxDateSimplified() : txDate;
	}

	private String getTxDateSimplified() {
		if(txDateSimplified == null || txDateSimplified.length() <= 0) {
			txDateSimplified = LocaleHelper.toSimplified(txDate);
		}
		return txDateSimplified;
	}

	public void setTxDate(String txDate) {
		this.txDate = txDate;
	}

	/**
	 * Counts are kept as strings, and under the simplified locale the caller receives the output
	 * of LocaleHelper.toSimplified(msgTotal) rather than the raw count.
	 */
	public String getMsgTotal() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getMsgTotalSimplified() : msgTotal;
	}

	private String getMsgTotalSimplified() {
		if(msgTotalSimplified == null || msgTotalSimplified.length() <= 0) {
			msgTotalSimplified = LocaleHelper.toSimplified(msgTotal);
		}
		return msgTotalSimplified;
	}

	public void setMsgTotal(String msgTotal) {
		this.msgTotal = msgTotal;
	}

	public String getLastMsgDate() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getLastMsgDateSimplified() : lastMsgDate;
	}

	private String getLastMsgDateSimplified() {
		if(lastMsgDateSimplified == null || lastMsgDateSimplified.length() <= 0) {
			lastMsgDateSimplified = LocaleHelper.toSimplified(lastMsgDate);
		}
		return lastMsgDateSimplified;
	}

	public void setLastMsgDate(String lastMsgDate) {
		this.lastMsgDate = lastMsgDate;
	}

	/**
	 * Same rule as getMsgTotal: any numeric use of the view count reads the locale-dependent
	 * string.
	 */
	public String getViewTotal() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getViewTotalSimplified() : viewTotal;
	}

	private String getViewTotalSimplified() {
		if(viewTotalSimplified == null || viewTotalSimplified.length() <= 0) {
			viewTotalSimplified = LocaleHelper.toSimplified(viewTotal);
		}
		return viewTotalSimplified;
	}

	public void setViewTotal(String viewTotal) {
		this.viewTotal = viewTotal;
	}

	public String getLastViewDate() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getLastViewDateSimplified() : lastViewDate;
	}

	private String getLastViewDateSimplified() {
		if(lastViewDateSimplified == null || lastViewDateSimplified.length() <= 0) {
			lastViewDateSimplified = LocaleHelper.toSimplified(lastViewDate);
		}
		return lastViewDateSimplified;
	}

	public void setLastViewDate(String lastViewDate) {
		this.lastViewDate = lastViewDate;
	}

	/**
	 * The last date getter that follows the locale branch; expiryDate and the update fields after
	 * it return their raw values.
	 */
	public String getCreationDate() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getCreationDateSimplified() : creationDate;
	}

	private String getCreationDateSimplified() {
		if(creationDateSimplified == null || creationDateSimplified.length() <= 0) {
			creationDateSimplified = LocaleHelper.toSimplified(creationDate);
		}
		return creationDateSimplified;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Unlike the getters above, this one ignores LocaleHelper.getLocale() and always returns the raw expiryDate.
	 * The same holds for createdBy, lastPromoTime, lastUpdateDate, lastUpdatedBy and
	 * lastPriceUpdateDate.
	 */
	public String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Returns the companion field as stored, with no call to LocaleHelper, so it yields "" unless
	 * something assigns expiryDateSimplified directly.
	 */
	private String getExpiryDateSimplified() {
		return expiryDateSimplified;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	private String getCreatedBySimplified() {
		return createdBySimplified;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getLastPromoTime() {
		return lastPromoTime;
	}

	private String getLastPromoTimeSimplified() {
		return lastPromoTimeSimplified;
	}

	public void setLastPromoTime(String lastPromoTime) {
		this.lastPromoTime = lastPromoTime;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	private String getLastUpdateDateSimplified() {
		return lastUpdateDateSimplified;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	private String getLastUpdatedBySimplified() {
		return lastUpdatedBySimplified;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public String getLastPriceUpdateDate() {
		return lastPriceUpdateDate;
	}

	private String getLastPriceUpdateDateSimplified() {
		return lastPriceUpdateDateSimplified;
	}

	public void setLastPriceUpdateDate(String lastPriceUpdateDate) {
		this.lastPriceUpdateDate = lastPriceUpdateDate;
	}

	/**
	 * After the six raw-only getters above, this one goes back to the locale branch and the
	 * stored-companion rule.
	 */
	public String getUpdateCount() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getUpdateCountSimplified() : updateCount;
	}

	private String getUpdateCountSimplified() {
		if(updateCountSimplified == null || updateCountSimplified.length() <= 0) {
			updateCountSimplified = LocaleHelper.toSimplified(updateCount);
		}
		return updateCountSimplified;
	}

	public void setUpdateCount(String updateCount) {
		this.updateCount = updateCount;
	}

	/**
	 * The username is derived and stored under the simplified locale just like sellerName, each
	 * with its own companion field.
	 */
	public String getSellerUsername() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerUsernameSimplified() : sellerUsername;
	}

	private String getSellerUsernameSimplified() {
		if(sellerUsernameSimplified == null || sellerUsernameSimplified.length() <= 0) {
			sellerUsernameSimplified = LocaleHelper.toSimplified(sellerUsername);
		}
		return sellerUsernameSimplified;
	}

	public void setSellerUsername(String sellerUsername) {
		this.sellerUsername = sellerUsername;
	}

	/**
	 * Under the simplified locale the rating string a caller compares or parses is the derived
	 * text.
	 */
	public String getSellerRating() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getSellerRatingSimplified() : sellerRating;
	}

	private String getSellerRatingSimplified() {
		if(sellerRatingSimplified == null || sellerRatingSimplified.length() <= 0) {
			sellerRatingSimplified = LocaleHelper.toSimplified(sellerRating);
		}
		return sellerRatingSimplified;
	}

	public void setSellerRating(String sellerRating) {
		this.sellerRating = sellerRating;
	}

	/**
	 * A comparison of this flag against a fixed literal sees the derived text under the simplified
	 * locale; the four flag fields near the end of the class return raw values instead.
	 */
	public String getIsSale() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getIsSaleSimplified() : isSale;
	}

	private String getIsSaleSimplified() {
		if(isSaleSimplified == null || isSaleSimplified.length() <= 0) {
			isSaleSimplified = LocaleHelper.toSimplified(isSale);
		}
		return isSaleSimplified;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	/**
	 * itemStatus carries JSON "status"; the value returned here follows the locale branch like
	 * tradeStatus below.
	 */
	public String getItemStatus() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getItemStatusSimplified() : itemStatus;
	}

	private String getItemStatusSimplified() {
		if(itemStatusSimplified == null || itemStatusSimplified.length() <= 0) {
			itemStatusSimplified = LocaleHelper.toSimplified(itemStatus);
		}
		return itemStatusSimplified;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	/**
	 * Trade status text derived once per object under the simplified locale; setTradeStatus
	 * afterward does not refresh that stored form.
	 */
	public String getTradeStatus() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getTradeStatusSimplified() : tradeStatus;
	}

	private String getTradeStatusSimplified() {
		if(tradeStatusSimplified == null || tradeStatusSimplified.length() <= 0) {
			tradeStatusSimplified = LocaleHelper.toSimplified(tradeStatus);
		}
		return tradeStatusSimplified;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	/**
	 * Returns the stored reference, which is null until Gson, the long constructor or the setter
	 * provides one.
	 */
	public TListAttachment getListAttachment() {
		return listAttachment;
	}

	public void setListAttachment(TListAttachment listAttachment) {
		this.listAttachment = listAttachment;
	}

	/**
	 * Counter text on the locale branch, with its own companion field, qnaTotalSimplified.
	 */
	public String getQnaTotal() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getQnaTotalSimplified() : qnaTotal;
	}

	private String getQnaTotalSimplified() {
		if(qnaTotalSimplified == null || qnaTotalSimplified.length() <= 0) {
			qnaTotalSimplified = LocaleHelper.toSimplified(qnaTotal);
		}
		return qnaTotalSimplified;
	}

	public void setQnaTotal(String qnaTotal) {
		this.qnaTotal = qnaTotal;
	}

	/**
	 * Bookmark flag string on the locale branch; unlike canChooseBuyer and the other late flags,
	 * it can differ between locales.
	 */
	public String getIsBookmarked() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getIsBookmarkedSimplified() : isBookmarked;
	}

	private String getIsBookmarkedSimplified() {
		if(isBookmarkedSimplified == null || isBookmarkedSimplified.length() <= 0) {
			isBookmarkedSimplified = LocaleHelper.toSimplified(isBookmarked);
		}
		return isBookmarkedSimplified;
	}

	public void setIsBookmarked(String isBookmarked) {
		this.isBookmarked = isBookmarked;
	}

	/**
	 * The count arrives as a string from no_of_other_trade_item and is returned derived or raw by
	 * the same locale test.
	 */
	public String getNoOfOtherTradeItem() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getNoOfOtherTradeItemSimplified() : noOfOtherTradeItem;
	}

	private String getNoOfOtherTradeItemSimplified() {
		if(noOfOtherTradeItemSimplified == null || noOfOtherTradeItemSimplified.length() <= 0) {
			noOfOtherTradeItemSimplified = LocaleHelper.toSimplified(noOfOtherTradeItem);
		}
		return noOfOtherTradeItemSimplified;
	}

	public void setNoOfOtherTradeItem(String noOfOtherTradeItem) {
		this.noOfOtherTradeItem = noOfOtherTradeItem;
	}

	/**
	 * Under the simplified locale the first read stores the derived server time, and later reads
	 * return that stored value even after setCurrentServerTime.
	 */
	public String getCurrentServerTime() {
		return (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) ? getCurrentServerTimeSimplified() : currentServerTime;
	}

	private String getCurrentServerTimeSimplified() {
		if(currentServerTimeSimplified == null || currentServerTimeSimplified.length() <= 0) {
			currentServerTimeSimplified = LocaleHelper.toSimplified(currentServerTime);
		}
		return currentServerTimeSimplified;
	}

	public void setCurrentServerTime(String currentServerTime) {
		this.currentServerTime = currentServerTime;
	}

	/**
	 * Returned raw in every locale. Comparisons on this code are not affected by LocaleHelper.getLocale().
	 */
	public String getItemTradeStatusCode() {
		return itemTradeStatusCode;
	}

	public void setItemTradeStatusCode(String itemTradeStatusCode) {
		this.itemTradeStatusCode = itemTradeStatusCode;
	}

	/**
	 * Raw in every locale, with no companion; it stays "" on objects built through the long
	 * constructor until this setter or Gson assigns it.
	 */
	public String getCanChooseBuyer() {
		return canChooseBuyer;
	}

	public void setCanChooseBuyer(String canChooseBuyer) {
		this.canChooseBuyer = canChooseBuyer;
	}

	/**
	 * Same raw handling as getCanChooseBuyer: the JSON value from allow_promote or whatever the
	 * setter stored.
	 */
	public String getAllowPromote() {
		return allowPromote;
	}

	public void setAllowPromote(String allowPromote) {
		this.allowPromote = allowPromote;
	}

	/**
	 * Raw value from allow_contact_seller, unaffected by LocaleHelper.
	 */
	public String getAllowContactSeller() {
		return allowContactSeller;
	}

	public void setAllowContactSeller(String allowContactSeller) {
		this.allowContactSeller = allowContactSeller;
	}
}

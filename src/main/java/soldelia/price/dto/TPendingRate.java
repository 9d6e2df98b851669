/*
 * Holds one pending-rating transaction record as strings: brand, model, item and product ids,
 * buyer and seller details, sold price and dates. Gson fills it from JSON using the
 * @SerializedName keys, or callers fill it through the constructor and setters. Thirteen text
 * fields each have a paired *Simplified field. Their public getters check
 * LocaleUtils.getAppLocale() on every call; when it is Locale.SIMPLIFIED_CHINESE they return a
 * copy made by LocaleUtils.toSimplifiedChinese and cached in the paired field. Avatars,
 * mobile-verified flags and ratings are never converted, toString dumps raw and cached values, and
 * clone copies only the raw values.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * Implements Serializable, so default serialization writes and reads the cached *Simplified fields
 * along with the raw ones.
 */
public class TPendingRate implements Serializable {

	/**
	 * Every field starts as "", so a raw value nothing has set reads back as an empty string
	 * rather than null.
	 */
	private String brand = "";
	private String brandSimplified = "";

	@SerializedName("buyer_avatar")
	private String buyerAvatar = "";

	@SerializedName("buyer_id")
	private String buyerId = "";
	private String buyerIdSimplified = "";

	@SerializedName("buyer_mobile_verified")
	private String buyerMobileVerified = "";
	@SerializedName("buyer_rating")
	private String buyerRating = "";

	@SerializedName("buyer_username")
	private String buyerUsername = "";
	private String buyerUsernameSimplified = "";

	@SerializedName("condition_display")
	private String conditionDisplay = "";
	private String conditionDisplaySimplified = "";

	@SerializedName("image_path")
	private String imagePath = "";
	private String imagePathSimplified = "";

	@SerializedName("item_id")
	private String itemId = "";
	private String itemIdSimplified = "";

	@SerializedName("last_rating_date")
	private String lastRatingDate = "";
	private String lastRatingDateSimplified = "";

	private String model = "";
	private String modelSimplified = "";

	private String pid = "";
	private String pidSimplified = "";

	@SerializedName("seller_avatar")
	private String sellerAvatar = "";

	@SerializedName("seller_id")
	private String sellerId = "";
	private String sellerIdSimplified = "";

	@SerializedName("seller_mobile_verified")
	private String sellerMobileVerified = "";
	@SerializedName("seller_rating")
	private String sellerRating = "";

	@SerializedName("seller_username")
	private String sellerUsername = "";
	private String sellerUsernameSimplified = "";

	@SerializedName("sold_price")
	private String soldPrice = "";
	private String soldPriceSimplified = "";

	@SerializedName("tx_date")
	private String txDate = "";
	private String txDateSimplified = "";

	// The *Simplified getters convert lazily and cache the result.
	private String getBrandSimplified() {
		// The cache counts as empty when the field is null or has length zero. The conversion
		// therefore reruns on each call until it yields a non-empty string: if converting brand
		// returns "", the next call converts again instead of reusing it.
		if(brandSimplified == null || brandSimplified.length() <= 0)
			brandSimplified = LocaleUtils.toSimplifiedChinese(brand);
		return brandSimplified;
	}
	/**
	 * Same check-convert-store pattern as getBrandSimplified, applied to buyerId. Each private
	 * helper reads only its own raw field and writes only its own cache field.
	 */
	private String getBuyerIdSimplified() {
		if(buyerIdSimplified == null || buyerIdSimplified.length() <= 0)
			buyerIdSimplified = LocaleUtils.toSimplifiedChinese(buyerId);
		return buyerIdSimplified;
	}
	private String getBuyerUsernameSimplified() {
		if(buyerUsernameSimplified == null || buyerUsernameSimplified.length() <= 0)
			buyerUsernameSimplified = LocaleUtils.toSimplifiedChinese(buyerUsername);
		return buyerUsernameSimplified;
	}
	private String getConditionDisplaySimplified() {
		if(conditionDisplaySimplified == null || conditionDisplaySimplified.length() <= 0)
			conditionDisplaySimplified = LocaleUtils.toSimplifiedChinese(conditionDisplay);
		return conditionDisplaySimplified;
	}
	private String getImagePathSimplified() {
		if(imagePathSimplified == null || imagePathSimplified.length() <= 0)
			imagePathSimplified = LocaleUtils.toSimplifiedChinese(imagePath);
		return imagePathSimplified;
	}
	private String getItemIdSimplified() {
		if(itemIdSimplified == null || itemIdSimplified.length() <= 0)
			itemIdSimplified = LocaleUtils.toSimplifiedChinese(itemId);
		return itemIdSimplified;
	}
	private String getLastRatingDateSimplified() {
		if(lastRatingDateSimplified == null || lastRatingDateSimplified.length() <= 0)
			lastRatingDateSimplified = LocaleUtils.toSimplifiedChinese(lastRatingDate);
		return lastRatingDateSimplified;
	}
	private String getModelSimplified() {
		if(modelSimplified == null || modelSimplified.length() <= 0)
			modelSimplified = LocaleUtils.toSimplifiedChinese(model);
		return modelSimplified;
	}
	private String getPidSimplified() {
		if(pidSimplified == null || pidSimplified.length() <= 0)
			pidSimplified = LocaleUtils.toSimplifiedChinese(pid);
		return pidSimplified;
	}
	private String getSellerIdSimplified() {
		if(sellerIdSimplified == null || sellerIdSimplified.length() <= 0)
			sellerIdSimplified = LocaleUtils.toSimplifiedChinese(sellerId);
		return sellerIdSimplified;
	}
	private String getSellerUsernameSimplified() {
		if(sellerUsernameSimplified == null || sellerUsernameSimplified.length() <= 0)
			sellerUsernameSimplified = LocaleUtils.toSimplifiedChinese(sellerUsername);
		return sellerUsernameSimplified;
	}
	private String getSoldPriceSimplified() {
		if(soldPriceSimplified == null || soldPriceSimplified.length() <= 0)
			soldPriceSimplified = LocaleUtils.toSimplifiedChinese(soldPrice);
		return soldPriceSimplified;
	}
	private String getTxDateSimplified() {
		if(txDateSimplified == null || txDateSimplified.length() <= 0)
			txDateSimplified = LocaleUtils.toSimplifiedChinese(txDate);
		return txDateSimplified;
	}
	/**
	 * The locale is fetched anew on every call and compared by reference with
	 * Locale.SIMPLIFIED_CHINESE. Any other value gets the raw brand. Each converting getter below
	 * repeats this branch.
	 */
	public String getBrand() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getBrandSimplified();
		else
			return brand;
	}
	/**
	 * Avatar values have no Simplified variant and come back exactly as stored, whatever the
	 * locale.
	 */
	public String getBuyerAvatar() {
		return buyerAvatar;
	}
	public String getBuyerId() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getBuyerIdSimplified();
		else
			return buyerId;
	}
	public String getBuyerMobileVerified() {
		return buyerMobileVerified;
	}
	/**
	 * Ratings and the mobile-verified flags are returned raw as strings, with no parsing and no
	 * locale handling.
	 */
	public String getBuyerRating() {
		return buyerRating;
	}
	public String getBuyerUsername() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getBuyerUsernameSimplified();
		else
			return buyerUsername;
	}
	public String getConditionDisplay() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getConditionDisplaySimplified();
		else
			return conditionDisplay;
	}
	/**
	 * In the Simplified Chinese locale, imagePath goes through the same conversion as display
	 * text, so callers in that locale receive the converted string.
	 */
	public String getImagePath() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getImagePathSimplified();
		else
			return imagePath;
	}
	public String getItemId() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getItemIdSimplified();
		else
			return itemId;
	}
	public String getLastRatingDate() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getLastRatingDateSimplified();
		else
			return lastRatingDate;
	}
	public String getModel() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getModelSimplified();
		else
			return model;
	}
	public String getPid() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getPidSimplified();
		else
			return pid;
	}
	public String getSellerAvatar() {
		return sellerAvatar;
	}
	public String getSellerId() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getSellerIdSimplified();
		else
			return sellerId;
	}
	public String getSellerMobileVerified() {
		return sellerMobileVerified;
	}
	public String getSellerRating() {
		return sellerRating;
	}
	public String getSellerUsername() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getSellerUsernameSimplified();
		else
			return sellerUsername;
	}
	/**
	 * soldPrice stays text throughout. In the Simplified Chinese locale it also passes through the
	 * conversion, and no numeric parsing happens here.
	 */
	public String getSoldPrice() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getSoldPriceSimplified();
		else
			return soldPrice;
	}
	public String getTxDate() {
		if(LocaleUtils.getAppLocale() == Locale.SIMPLIFIED_CHINESE)
			return getTxDateSimplified();
		else
			return txDate;
	}
	/**
	 * Setters replace only the raw field. A *Simplified value already cached for that field stays
	 * in place and is still what the getter returns in the Simplified Chinese locale.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setBuyerAvatar(String buyerAvatar) {
		this.buyerAvatar = buyerAvatar;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setBuyerMobileVerified(String buyerMobileVerified) {
		this.buyerMobileVerified = buyerMobileVerified;
	}
	public void setBuyerRating(String buyerRating) {
		this.buyerRating = buyerRating;
	}
	public void setBuyerUsername(String buyerUsername) {
		this.buyerUsername = buyerUsername;
	}
	public void setConditionDisplay(String conditionDisplay) {
		this.conditionDisplay = conditionDisplay;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setLastRatingDate(String lastRatingDate) {
		this.lastRatingDate = lastRatingDate;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setSellerAvatar(String sellerAvatar) {
		this.sellerAvatar = sellerAvatar;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public void setSellerMobileVerified(String sellerMobileVerified) {
		this.sellerMobileVerified = sellerMobileVerified;
	}
	public void setSellerRating(String sellerRating) {
		this.sellerRating = sellerRating;
	}
	public void setSellerUsername(String sellerUsername) {
		this.sellerUsername = sellerUsername;
	}
	public void setSoldPrice(String soldPrice) {
		this.soldPrice = soldPrice;
	}
	public void setTxDate(String txDate) {
		this.txDate = txDate;
	}
	/**
	 * Sets the thirteen convertible fields. Avatars, mobile-verified flags and ratings keep their
	 * "" defaults, and every cache field starts empty, so the first Simplified Chinese read
	 * converts. Null arguments are stored as given.
	 */
	public TPendingRate(String brand, String buyerId, String buyerUsername,
			String conditionDisplay, String imagePath, String itemId,
			String lastRatingDate, String model, String pid, String sellerId,
			String sellerUsername, String soldPrice, String txDate) {
		super();
		this.brand = brand;
		this.buyerId = buyerId;
		this.buyerUsername = buyerUsername;
		this.conditionDisplay = conditionDisplay;
		this.imagePath = imagePath;
		this.itemId = itemId;
		this.lastRatingDate = lastRatingDate;
		this.model = model;
		this.pid = pid;
		this.sellerId = sellerId;
		this.sellerUsername = sellerUsername;
		this.soldPrice = soldPrice;
		this.txDate = txDate;
	}
	/**
	 * Leaves every field at its "" initializer. Gson can also create instances through it, so JSON
	 * keys that are absent keep those defaults.
	 */
	public TPendingRate() {
		super();
	}
	/**
	 * Reads the fields directly rather than through the getters, so the output is the same in
	 * every locale and never triggers a conversion. A cache field shows "" until its getter has
	 * run under Simplified Chinese. A tab follows each name=value pair, the last one included.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("Class: TPendingRate \t");
		sb.append("brand=");
		sb.append(brand);
		sb.append("\t");
		sb.append("brandSimplified=");
		sb.append(brandSimplified);
		sb.append("\t");
		sb.append("buyerAvatar=");
		sb.append(buyerAvatar);
		sb.append("\t");
		sb.append("buyerId=");
		sb.append(buyerId);
		sb.append("\t");
		sb.append("buyerIdSimplified=");
		sb.append(buyerIdSimplified);
		sb.append("\t");
		sb.append("buyerMobileVerified=");
		sb.append(buyerMobileVerified);
		sb.append("\t");
		sb.append("buyerRating=");
		sb.append(buyerRating);
		sb.append("\t");
		sb.append("buyerUsername=");
		sb.append(buyerUsername);
		sb.append("\t");
		sb.append("buyerUsernameSimplified=");
		sb.append(buyerUsernameSimplified);
		sb.append("\t");
		sb.append("conditionDisplay=");
		sb.append(conditionDisplay);
		sb.append("\t");
		sb.append("conditionDisplaySimplified=");
		sb.append(conditionDisplaySimplified);
		sb.append("\t");
		sb.append("imagePath=");
		sb.append(imagePath);
		sb.append("\t");
		sb.append("imagePathSimplified=");
		sb.append(imagePathSimplified);
		sb.append("\t");
		sb.append("itemId=");
		sb.append(itemId);
		sb.append("\t");
		sb.append("itemIdSimplified=");
		sb.append(itemIdSimplified);
		sb.append("\t");
		sb.append("lastRatingDate=");
		sb.append(lastRatingDate);
		sb.append("\t");
		sb.append("lastRatingDateSimplified=");
		sb.append(lastRatingDateSimplified);
		sb.append("\t");
		sb.append("model=");
		sb.append(model);
		sb.append("\t");
		sb.append("modelSimplified=");
		sb.append(modelSimplified);
		sb.append("\t");
		sb.append("pid=");
		sb.append(pid);
		sb.append("\t");
		sb.append("pidSimplified=");
		sb.append(pidSimplified);
		sb.append("\t");
		sb.append("sellerAvatar=");
		sb.append(sellerAvatar);
		sb.append("\t");
		sb.append("sellerId=");
		sb.append(sellerId);
		sb.append("\t");
		sb.append("sellerIdSimplified=");
		sb.append(sellerIdSimplified);
		sb.append("\t");
		sb.append("sellerMobileVerified=");
		sb.append(sellerMobileVerified);
		sb.append("\t");
		sb.append("sellerRating=");
		sb.append(sellerRating);
		sb.append("\t");
		sb.append("sellerUsername=");
		sb.append(sellerUsername);
		sb.append("\t");
		sb.append("sellerUsernameSimplified=");
		sb.append(sellerUsernameSimplified);
		sb.append("\t");
		sb.append("soldPrice=");
		sb.append(soldPrice);
		sb.append("\t");
		sb.append("soldPriceSimplified=");
		sb.append(soldPriceSimplified);
		sb.append("\t");
		sb.append("txDate=");
		sb.append(txDate);
		sb.append("\t");
		sb.append("txDateSimplified=");
		sb.append(txDateSimplified);
		sb.append("\t");
		return sb.toString();
	}
	/**
	 * Builds a new instance from the raw fields via the setters instead of Object.clone. The
	 * copy's caches start empty and fill again on its own first Simplified Chinese reads. The
	 * strings are shared references, and String is immutable.
	 */
	@Override
	public TPendingRate clone() {
		TPendingRate row = new TPendingRate();
		row.setBrand(brand);
		row.setBuyerAvatar(buyerAvatar);
		row.setBuyerId(buyerId);
		row.setBuyerUsername(buyerUsername);
		row.setBuyerMobileVerified(buyerMobileVerified);
		row.setBuyerRating(buyerRating);
		row.setConditionDisplay(conditionDisplay);
		row.setImagePath(imagePath);
		row.setItemId(itemId);
		row.setLastRatingDate(lastRatingDate);
		row.setModel(model);
		row.setPid(pid);
		row.setSellerAvatar(sellerAvatar);
		row.setSellerId(sellerId);
		row.setSellerMobileVerified(sellerMobileVerified);
		row.setSellerRating(sellerRating);
		row.setSellerUsername(sellerUsername);
		row.setSoldPrice(soldPrice);
		row.setTxDate(txDate);
		return row;
	}
}

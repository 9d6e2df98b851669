/*
 * Holds the names and values the app uses to talk to its web API: two endpoint addresses, device
 * and client identity values, and a long list of parameter key names. Every member is static. Only
 * DEVICEBASEURL is final; every other field can be reassigned at run time. DEVICEWIDTH,
 * DEVICEHEIGHT and UUID start empty, while each field ending in Key maps a Java name to the exact
 * parameter name the server expects.
 */
package soldelia.price.base.comm;

public class KeyStore {

	/**
	 * This is the only final field, so this address cannot change at run time.
	 */
	public static final String DEVICEBASEURL = "http://api.forum-host.example/api.php";
	public static String BASEURLBASE = "http://www.shop-host.example/";
	/**
	 * The address is concatenated once, when the class is initialised. Reassigning BASEURLBASE
	 * later does not update BASEURL, so both must be set together.
	 */
	public static String BASEURL = BASEURLBASE + "api/api.php";

	/**
	 * Key names and their values are kept apart. For example, DEVICEWIDTHKEY names the parameter
	 * and DEVICEWIDTH holds the value to send.
	 */
	public static String DEVICEWIDTHKEY = "devicewidth";
	public static String DEVICEWIDTH = "";
	public static String DEVICEHEIGHT = "";

	public static String DEVICEHEIGHTKEY = "deviceheight";
	public static String DEVICE = "android";
	public static String USER = "nw_android";
	public static String PLATFORM = "na";
	public static String APIVERSION = "na";
	public static String UUID = "";

	public static String VERSION = "1";

	//API common keys
	public static String apiuserKey = "apiuser";
	/**
	 * This and the next few fields name the common identity parameters; their values come from
	 * USER, APIVERSION, PLATFORM and DEVICE above.
	 */
	public static String apikeyKey = "apikey";
	public static String apiversionKey = "apiversion";
	public static String platformKey = "platform";
	public static String deviceKey = "device";
	public static String actionKey = "action";
	public static String questionIDKey = "questionid";
	public static String answerKey = "answer";
	public static String passwordKey = "password";
	public static String classkey = "class";

	public static String fieldKey = "field";
	public static String fidKey = "fid";
	/**
	 * pageKey and page_noKey both map to "page_no", so either constant produces the same
	 * parameter.
	 */
	public static String pageKey = "page_no";
	public static String pageSizeKey = "page_size";
	public static String startKey = "start";
	public static String numKey = "num";
	public static String filterKey = "filter";
	public static String typeIDKey = "typeid";
	public static String orderbyKey = "orderby";
	public static String ascdescKey = "ascdesc";
	public static String levelKey = "level";
	public static String EMPTYVAL = "";
	public static String usernameKey = "username";
	public static String uidKey = "uid";
	public static String encodeKey = "encode";
	/**
	 * appVersionKey and appbundleversionKey share the value "appbundleversion". Likewise, gidKey
	 * and categoryTypeIdKey share "category_type_id", and phoneModelKey and phonemodelKey share
	 * "phonemodel".
	 */
	public static String appVersionKey = "appbundleversion";
	public static String appbundleversionKey = "appbundleversion";
	public static String phoneModelKey = "phonemodel";
	/**
	 * The Java name differs from the parameter it sends: phonesdkKey produces "osversion".
	 */
	public static String phonesdkKey = "osversion";
	public static String phonebrandKey = "phonebrand";
	public static String phonedeviceKey = "phonedevice";
	public static String uuidKey = "uuid";
	public static String wwxKey = "wwx";
	public static String queryKey = "query";
	/**
	 * This key has the same value as categoryTypeIdKey below, not a group-specific name.
	 * groupIdKey is the one that sends "group_id".
	 */
	public static String gidKey = "category_type_id";
	public static String limitKey = "limit";
	public static String screenScaleKey = "screenscale";

	public static String groupIdKey = "group_id";
	public static String zoneIdKey = "zone_id";
	public static String categoryIdKey = "category_id";
	public static String categoryTypeIdKey = "category_type_id";
	public static String brand_nameKey = "brand_name";
	public static String filter_idsKey = "filter_ids";
	public static String page_noKey = "page_no";
	public static String productidKey = "product_id";
	public static String topTypeKey = "top_type";
	public static String pricetypeKey = "price_type";
	public static String sourcetypeKey = "source_type";
	public static String priceidKey = "price_id";
	public static String priceTableKey = "price_table";
	public static String versionKey = "version";
	public static String sortbyKey = "sort_by";
	public static String fromLevelKey = "level_from";
	public static String toLevelKey = "level_to";
	public static String merchantIdKey = "merchant_id";
	public static String productTypeKey = "product_type";
	public static String productsKey = "product_ids";
	public static String modeKey = "mode";
	/**
	 * The trailing brackets follow the PHP form convention, so several rating[] entries sent in
	 * one request arrive at the PHP endpoint as one array.
	 */
	public static String ratingKey = "rating[]";
	public static String reviewIdKey = "review_id";
	public static String worthyKey = "worthy";
	public static String durationKey = "duration";
	public static String duration_unitKey = "duration_unit";
	public static String user_levelKey = "user_level";
	public static String recommendKey = "recommend";
	public static String commentKey = "comment";
	public static String prosKey = "pros";
	public static String consKey = "cons";
	public static String priceSourceKey = "price_source";
	public static String reportMerchantKey = "report_merchant";
	public static String reportPriceKey = "report_price";
	public static String reportRemarksKey = "report_remarks";
	public static String reasonKey = "reason";
	public static String contactNameKey = "contact_name";
	public static String telKey = "tel";
	public static String priceChangeCheckKey = "price_change_check";
	public static String trialCountKey = "trial_count";
	public static String newsIdKey = "news_id";
	/**
	 * The coordinates come as two numbered latitude and longitude pairs, so four separate
	 * parameters travel together.
	 */
	public static String latitude1Key = "latitude1";
	public static String longitude1Key = "longitude1";
	public static String latitude2Key = "latitude2";
	public static String longitude2Key = "longitude2";
	/**
	 * hong_price and water_price are separate parameters, matching the two product types listed in
	 * PhoneConstant.
	 */
	public static String hongPriceKey = "hong_price";
	public static String waterPriceKey = "water_price";
	public static String merchantNameKey = "merchant_name";
	public static String newMerchantNameKey = "new_merchant_name";
	public static String quoteWayKey = "quote_way";
	public static String addressKey = "address";
	public static String remarksKey = "remarks";

	/**
	 * image1, image2 and voice are distinct parameter names, so at most two images and one voice
	 * entry can be named this way per request.
	 */
	public static String image1Key = "image1";
	public static String image2Key = "image2";
	public static String voiceKey = "voice";	
	public static String userActionKey = "user_action";
	public static String phonemodelKey = "phonemodel";
	/**
	 * tokenKey and appKey are the last parameter names. Like the others, they are reassignable, so
	 * code that changes one affects every later request that reads it.
	 */
	public static String tokenKey = "token";
	public static String appKey = "app";
}

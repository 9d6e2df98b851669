/*
 * Holds app-wide string constants; as interface fields they are implicitly public, static and
 * final, and implementing classes can use them unqualified.
 */
package soldelia.price.base.util;

/**
 * Constants of the old-generation app: version, analytics account, preference file and key
 * names, push message categories and share URL prefixes.
 */
public interface IConstant
{
	/**
	 * The app's version name.
	 */
	public static final String VERSION = "1.0";

	/**
	 * The analytics tracker id, used as it stands.
	 */
	public static final String GOOGLE_ANALYTCIS_ID = "UA-00000000-1";

	/**
	 * Preference file (and its keys) holding the pids of opening screens that are to be closed.
	 */
	public static final String OPENINGSHAREDPREFERENCE = "opening";
	/**
	 * These are separate keys in the same file, so each value is stored and cleared apart from the
	 * others.
	 */
	public static final String OPENINGSHAREDPREFERENCEKEY = "opening_pid";
	public static final String WXOPENINGSHAREDPREFERENCEKEY = "wx_opening_pid";
	public static final String GCMOPENINGSHAREDPREFERENCEKEY = "gcm_opening_pid";

	/**
	 * Preference file (and its keys) of the WeChat share state.
	 */
	public static final String WXSHAREDPREFERENCE = "wx_share";
	public static final String WXSHAREDPREFERENCEISATTACHMENTKEY = "is_attachment";
	public static final String WXSHAREPREFERENCETRANSACTIONKEY = "transaction";
	public static final String WXSHAREPREFERENCEISATTACHMENTKILLKEY = "is_attachment_kill";

	/**
	 * Preference file used when no key prefix is given.
	 */
	public static final String PRICEGENERICPREFERENCE = "price_generic";

	/**
	 * Push message categories (the "k" extra), compared ignoring case.
	 */
	public static final String GCMCATEGORYNEWSDETAILS = "news_details";
	public static final String GCMCATEGORYHOTPRODUCTDETAILS = "hot_product_details";
	public static final String GCMCATEGORYNEWPRODUCTDETAILS = "new_product_details";

	/**
	 * Shared links: the news id or merchant id is appended.
	 */
	public static final String SHARENEWSURLPREFIX = "http://www.shop-host.example/news/detail.php?news_id=";
	/**
	 * The id is appended as plain text, so merchant 42 gives this prefix followed by '42'.
	 */
	public static final String SHAREMERCHANTPRODUCTURLPREFIX = "http://www.shop-host.example/merchant/detail.php?merchant_id=";
}

/*
 * Wraps a remote price service behind one blocking Java method per server action. Nearly every
 * call clears the shared parameter store of _TCommUtil, adds a class key and an action key plus
 * the action's own parameters, sends the request with sendConnect, and hands the returned XML to a
 * parser that yields a TPriceComHk holder. The holder's TStatus decides the outcome: most getters
 * return the payload only when the status type is "success" and null otherwise, while some throw
 * TPriceException instead. The parameter store, _TPriceComHk and _tstatus are instance fields
 * rewritten by each call, so calls on one instance are meant to run one at a time.
 */
package soldelia.price.base.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.base.comm.TCommunException;
import soldelia.price.base.comm.TNoNetworkException;
import soldelia.price.base.dto.TAdConfig;
import soldelia.price.base.dto.TCategoryGroup;
import soldelia.price.base.dto.TCheckConfig;
import soldelia.price.base.dto.TDiscuz;
import soldelia.price.base.dto.TListFavouriteProduct;
import soldelia.price.base.dto.TListHistoryProduct;
import soldelia.price.base.dto.TListMerchantProduct;
import soldelia.price.base.dto.TListNews;
import soldelia.price.base.dto.TListNewsComment;
import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TListProductFilter;
import soldelia.price.base.dto.TListProductReview;
import soldelia.price.base.dto.TListQuotation;
import soldelia.price.base.dto.TListSearchProduct;
import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TMerchantDetail;
import soldelia.price.base.dto.TMerchantGroup;
import soldelia.price.base.dto.TNewsDetail;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.base.dto.TOrder;
import soldelia.price.base.dto.TOrderDetail;
import soldelia.price.base.dto.TPriceComHk;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TProductRating;
import soldelia.price.base.dto.TSalesLocationGroup;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.dto.TVerifyTel;
import soldelia.price.base.dto.TZone;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.parser.AdConfigParser;
import soldelia.price.base.parser.AndroidToolsGenDeviceIdParser;
import soldelia.price.base.parser.CategoryListStructureParser;
import soldelia.price.base.parser.CheckConfigParser;
import soldelia.price.base.parser.ListCategoryGroupParser;
import soldelia.price.base.parser.ListFavouriteProductParser;
import soldelia.price.base.parser.ListHistoryProductParser;
import soldelia.price.base.parser.ListMerchantGroupParser;
import soldelia.price.base.parser.ListMerchantProductFilterParser;
import soldelia.price.base.parser.ListMerchantProductParser;
import soldelia.price.base.parser.ListNewsCommentParser;
import soldelia.price.base.parser.ListNewsParser;
import soldelia.price.base.parser.ListProductFilterParser;
import soldelia.price.base.parser.ListProductMerchantParser;
import soldelia.price.base.parser.ListProductParser;
import soldelia.price.base.parser.ListProductRatingParser;
import soldelia.price.base.parser.ListProductReviewParser;
import soldelia.price.base.parser.ListQuotationParser;
import soldelia.price.base.parser.ListSalesLocationParser;
import soldelia.price.base.parser.ListSearchProductParser;
import soldelia.price.base.parser.ListSearchSuggestionParser;
import soldelia.price.base.parser.ListSortOptionParser;
import soldelia.price.base.parser.ListTopProductParser;
import soldelia.price.base.parser.MerchantDetailParser;
import soldelia.price.base.parser.NewsDetailParser;
import soldelia.price.base.parser.OrderDetailParser;
import soldelia.price.base.parser.OrderParser;
import soldelia.price.base.parser.OrderVerifyTelParser;
import soldelia.price.base.parser.RateProductParser;
import soldelia.price.base.util.TUtil;

import org.xml.sax.SAXException;

import static soldelia.price.base.util.TUtil.Null2Str;
import static soldelia.price.base.util.TUtil.mainContext;
import static soldelia.price.base.util.TUtil.printException;
import static soldelia.price.base.util.TUtil.printMessage;

public class TPriceService 
{
	/**
	 * Request builder and sender shared by almost all calls. Each call clears its parameter store
	 * first so that parameters from the previous request are not sent again. getCurrentConfig and
	 * getAdConfig build their own local instance instead.
	 */
	private TCommUtilForum _TCommUtil;
	/**
	 * Status of the most recent parsed response, overwritten by each call that reads it; no method
	 * reads a value left by an earlier call.
	 */
	private TStatus _tstatus;
	/**
	 * Context given to the second constructor, or null after the no-arg constructor. It feeds the
	 * TCommUtilForum built in getCurrentConfig and getAdConfig, TUtil.getIWXAPI, and
	 * sendConnect(context) in registerID2GCM.
	 */
	private Context context;
	/**
	 * Parsed holder of the latest response. Each parser returns one, and each method reads its
	 * status and the payload getter that matches its action.
	 */
	private TPriceComHk _TPriceComHk;
	/**
	 * Builds a sender without a context and leaves context null, so methods that pass context to
	 * TUtil.getIWXAPI or new TCommUtilForum receive null.
	 */
	public TPriceService()
	{
		_TCommUtil = new TCommUtilForum();
	}
	
	/**
	 * Picks the TCommUtilForum constructor by whether context is null, so a null context gives the
	 * same sender as the no-arg constructor.
	 */
	public TPriceService(Context context)
	{
		this.context = context;
		if (this.context != null)
			_TCommUtil = new TCommUtilForum(this.context);
		else
			_TCommUtil = new TCommUtilForum();
	}
	
	/**
	 * Fetches the current configuration with action check_config. It uses a fresh local
	 * TCommUtilForum built from context rather than the shared field, so the field's parameter
	 * store is left untouched. Returns the TCheckConfig only for a "success" status type and null
	 * for any other type; throws TPriceException when the parser yields no holder.
	 */
	public TCheckConfig getCurrentConfig() throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		TCommUtilForum _TCommUtil = new TCommUtilForum(context);
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "config");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "check_config");
		// The flag is "1" only when TUtil.getIWXAPI returns an object and that object reports
		// isWXAppInstalled(); otherwise it is "0". getIWXAPI is called twice, once for the null
		// check and once for the query.
		_TCommUtil.addParameterStore(KeyStore.wwxKey, (TUtil.getIWXAPI(context) != null && TUtil.getIWXAPI(context).isWXAppInstalled()) ? "1" : "0");
		String xml = _TCommUtil.sendConnect();
		CheckConfigParser _CheckConfigParser = new CheckConfigParser();
		_TPriceComHk = _CheckConfigParser.parseXMLString(xml);
		// A null holder means the XML could not be turned into a response. The same check follows
		// each parse below except in quoteProductStatus, confirmLogin and getDeviceID, which
		// handle that case their own way.
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	// The status type is compared ignoring case, so "SUCCESS" and "success" both return the
    	// payload.
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getCheckConfig() : null;
	}
	
	/**
	 * Lists reviews of a product one page at a time. productId is added as given, while pageNum
	 * goes through Null2Str. Returns null for a non-success status type.
	 */
	public TListProductReview getProductReiew( String productId, String pageNum ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "review");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product_review");
		_TCommUtil.addParameterStore(KeyStore.productidKey, productId);
		_TCommUtil.addParameterStore(KeyStore.page_noKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListProductReviewParser _ListProductReviewParser = new ListProductReviewParser();
		_TPriceComHk = _ListProductReviewParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListProductReview() : null;
	}
	
	/**
	 * Votes on one review, sending isWorthy as "1" or "0". ListProductReviewParser is reused only
	 * to read the status, which is returned whatever its type, so the caller must inspect it.
	 */
	public TStatus rateProductReview( String reviewId, boolean isWorthy ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "review");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "rate_review");
		_TCommUtil.addParameterStore(KeyStore.reviewIdKey, Null2Str(reviewId));
		_TCommUtil.addParameterStore(KeyStore.worthyKey, isWorthy ? "1" : "0" );
		String xml = _TCommUtil.sendConnect();
		ListProductReviewParser _ListProductReviewParser = new ListProductReviewParser();
		_TPriceComHk = _ListProductReviewParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return _tstatus;
	}	
	
	/**
	 * Submits a full product review. Each free-text field goes through Null2Str. The ratings are
	 * joined by formRatingString and added with addParameterStoreNoEncode, because that string
	 * already holds encoded values with literal separators between them. Throws TPriceException
	 * carrying the server message when the status type is not "success", so a status that is
	 * returned always has type success.
	 */
	public TStatus reviewProduct(Activity activity, String productId, String usetimeDuration, String usetimeDurationUnit, String familiarity, String recommendation, String comments, String advantages, String disadvantages, ArrayList<String> ratings ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "review");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "review_product");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		_TCommUtil.addParameterStore(KeyStore.durationKey, Null2Str(usetimeDuration));
		_TCommUtil.addParameterStore(KeyStore.duration_unitKey, Null2Str(usetimeDurationUnit));
		_TCommUtil.addParameterStore(KeyStore.user_levelKey, Null2Str(familiarity));
		_TCommUtil.addParameterStore(KeyStore.recommendKey, Null2Str(recommendation));
		_TCommUtil.addParameterStore(KeyStore.commentKey, Null2Str(comments));
		_TCommUtil.addParameterStore(KeyStore.prosKey, Null2Str(advantages));
		_TCommUtil.addParameterStore(KeyStore.consKey, Null2Str(disadvantages));
		_TCommUtil.addParameterStoreNoEncode(KeyStore.ratingKey, Null2Str(formRatingString(ratings)));
		// The UUID from TUtil.getUUID(activity) is sent with the review, rating and report calls,
		// so callers of those methods must supply an Activity.
		_TCommUtil.addParameterStore(KeyStore.uuidKey, TUtil.getUUID(activity));
		String xml = _TCommUtil.sendConnect();
		RateProductParser _RateProductParser = new RateProductParser();
		_TPriceComHk = _RateProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException(_tstatus.getMessage());
    	return _tstatus;
	}
	
	/**
	 * Lists a merchant's products, filtered by category, product type and query, then sorted and
	 * paged. merId is added as given. Returns null on a non-success status type.
	 */
	public TListMerchantProduct getShopProducts(String merId, String catId, String productType, String query, String sortBy, String pageNum) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_merchant_product");
		_TCommUtil.addParameterStore(KeyStore.merchantIdKey, merId);
		_TCommUtil.addParameterStore(KeyStore.categoryIdKey, Null2Str( catId));
		_TCommUtil.addParameterStore(KeyStore.productTypeKey, Null2Str(productType));
		_TCommUtil.addParameterStore(KeyStore.queryKey, Null2Str( query ));
		_TCommUtil.addParameterStore(KeyStore.sortbyKey, Null2Str(sortBy));
		_TCommUtil.addParameterStore(KeyStore.page_noKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListMerchantProductParser _ListMerchantProductParser = new ListMerchantProductParser();
		_TPriceComHk = _ListMerchantProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListMerchantProduct() : null;
	}
	
	/**
	 * Loads order details for one product at one merchant; returns null unless the status type is
	 * "success".
	 */
	public TOrderDetail getOrderDetail(String productId, String merchantId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "order");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "order_detail");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		_TCommUtil.addParameterStore(KeyStore.merchantIdKey, Null2Str(merchantId));
		String xml = _TCommUtil.sendConnect();
		OrderDetailParser odp = new OrderDetailParser();
		_TPriceComHk = odp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getOrderDetail() : null;
	}
	
	/**
	 * Requests phone verification for an order contact. The return is inverted compared with the
	 * other getters: a "success" status yields null. Any other status yields the TVerifyTel from
	 * the response, or throws TPriceException with the status message when that object is absent.
	 * A missing status also throws.
	 */
	public TVerifyTel verifyTelephone( String contactName, String telephone, String trialCount ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "order");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "verify_tel");
		_TCommUtil.addParameterStore(KeyStore.contactNameKey, Null2Str(contactName));
		_TCommUtil.addParameterStore(KeyStore.telKey, Null2Str(telephone));
		_TCommUtil.addParameterStore(KeyStore.trialCountKey, Null2Str(trialCount));
		String xml = _TCommUtil.sendConnect();
		OrderVerifyTelParser odp = new OrderVerifyTelParser();
		_TPriceComHk = odp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
		TStatus status = _TPriceComHk.getStatus();
		if( status == null )
			throw new TPriceException();
		if( status.getType().equalsIgnoreCase("success") )
			return null;
		TVerifyTel verifyTel = _TPriceComHk.getVerifyTel();
		if( verifyTel == null )
			throw new TPriceException(Null2Str(status.getMessage()));
		return verifyTel;
	}
	
	/**
	 * Sends the same verify_tel request as verifyTelephone but returns the raw status for the
	 * caller to judge. It throws only when the holder or its status is missing.
	 */
	public TStatus reVerifyTelephone( String contactName, String telephone, String trialCount ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "order");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "verify_tel");
		_TCommUtil.addParameterStore(KeyStore.contactNameKey, Null2Str(contactName));
		_TCommUtil.addParameterStore(KeyStore.telKey, Null2Str(telephone));
		_TCommUtil.addParameterStore(KeyStore.trialCountKey, Null2Str(trialCount));
		String xml = _TCommUtil.sendConnect();
		OrderVerifyTelParser odp = new OrderVerifyTelParser();
		_TPriceComHk = odp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
		TStatus status = _TPriceComHk.getStatus();
		if( status == null )
			throw new TPriceException();
		return status;
	}
	
	/**
	 * Places an order. isHongPriceType selects price type "H", otherwise "W". Once parsing
	 * succeeds the result is never null: a missing order or status is replaced by a new TOrder or
	 * TStatus, and the status is attached to the order. Callers therefore judge the outcome
	 * through order.getStatus() rather than by catching an exception.
	 */
	public TOrder orderProduct( String productId, String merchantId, boolean isHongPriceType, String contactName, String telephone, String priceChangeCheck) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "order");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "order");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		_TCommUtil.addParameterStore(KeyStore.merchantIdKey, Null2Str(merchantId));
		_TCommUtil.addParameterStore(KeyStore.pricetypeKey, isHongPriceType ? "H" : "W");
		_TCommUtil.addParameterStore(KeyStore.contactNameKey, Null2Str(contactName));
		_TCommUtil.addParameterStore(KeyStore.telKey, Null2Str(telephone));
		_TCommUtil.addParameterStore(KeyStore.priceChangeCheckKey, Null2Str(priceChangeCheck));
		String xml = _TCommUtil.sendConnect();
		OrderParser odp = new OrderParser();
		_TPriceComHk = odp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	TOrder order = _TPriceComHk.getOrder();
    	if( order == null )
    		order = new TOrder();
		TStatus status = _TPriceComHk.getStatus();
		if( status == null )
			status = new TStatus();
		order.setStatus(status);
    	return order;
	}
	
	/**
	 * Loads one merchant's details; merId is added as given. Returns null on a non-success status
	 * type.
	 */
	public TMerchantDetail getShopDetail( String merId ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "merchant");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "merchant_detail");
		_TCommUtil.addParameterStore(KeyStore.merchantIdKey, merId);
		String xml = _TCommUtil.sendConnect();
		MerchantDetailParser _MerchantDetailParser = new MerchantDetailParser();
		_TPriceComHk = _MerchantDetailParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getMerchantDetail() : null;
	}

	/**
	 * Lists merchant groups in one call by requesting levels "0" through "99". Returns null on a
	 * non-success status type.
	 */
	public ArrayList<TMerchantGroup> getAllShops() throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "merchant");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_merchant_group");
		_TCommUtil.addParameterStore(KeyStore.fromLevelKey, "0");
		_TCommUtil.addParameterStore(KeyStore.toLevelKey, "99");
		String xml = _TCommUtil.sendConnect();
		ListMerchantGroupParser _ListMerchantGroupParser = new ListMerchantGroupParser();
		_TPriceComHk = _ListMerchantGroupParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getMerchantGroup() : null;
	}
	
	/**
	 * Lists the merchants that carry a product; returns null on a non-success status type.
	 */
	public ArrayList<TMerchant> getListProductMerchant(String productId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "merchant");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product_merchant");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		String xml = _TCommUtil.sendConnect();
		ListProductMerchantParser _ListProductMerchantParser = new ListProductMerchantParser();
		_TPriceComHk = _ListProductMerchantParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getMerchant() : null;
	}
	
	/**
	 * Returns the category groups that filter one merchant's products. They are read from the same
	 * getCategoryGroup payload as in getCategoryList, but produced by
	 * ListMerchantProductFilterParser. merchantId is added as given.
	 */
	public ArrayList<TCategoryGroup> getMerchantFilter(String merchantId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_merchant_product_filter");
		_TCommUtil.addParameterStore(KeyStore.merchantIdKey, merchantId);
		String xml = _TCommUtil.sendConnect();
		ListMerchantProductFilterParser listMerchantProductFilterParser = new ListMerchantProductFilterParser();
		_TPriceComHk = listMerchantProductFilterParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getCategoryGroup() : null;
	}

	/**
	 * Searches products by keyword within a category type, with sort order and page. cattypeId is
	 * added as given; the other values pass through Null2Str. Returns null on a non-success status
	 * type.
	 */
	public TListSearchProduct searchProduct(String cattypeId,String keyword,String pageNum, String sortId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "search");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_search_product");
		_TCommUtil.addParameterStore(KeyStore.categoryTypeIdKey, cattypeId);
		_TCommUtil.addParameterStore(KeyStore.sortbyKey, Null2Str(sortId));
		_TCommUtil.addParameterStore(KeyStore.queryKey, Null2Str(keyword));
		_TCommUtil.addParameterStore(KeyStore.page_noKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListSearchProductParser _ListSearchProductParser = new ListSearchProductParser();
		_TPriceComHk = _ListSearchProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListSearchProduct() : null;
	}
    
    /**
     * Lists the category groups of one group ID, sending a screen scale of "1". Returns null on a
     * non-success status type.
     */
    public ArrayList<TCategoryGroup> getCategoryList(String groupID) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
    {
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "category");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_category_group");
		_TCommUtil.addParameterStore(KeyStore.screenScaleKey, "1");
		_TCommUtil.addParameterStore(KeyStore.groupIdKey, Null2Str(groupID));
		String xml = _TCommUtil.sendConnect();
		ListCategoryGroupParser _ListCategoryGroupParser = new ListCategoryGroupParser();
		_TPriceComHk = _ListCategoryGroupParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getCategoryGroup() : null;
    }
    
    /**
     * Lists the zones of the category structure, also sending a screen scale of "1".
     */
    public ArrayList<TZone> getCategoryStructure(String zoneID) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
    {
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "category");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_category_structure");
		_TCommUtil.addParameterStore(KeyStore.screenScaleKey, "1");
		_TCommUtil.addParameterStore(KeyStore.zoneIdKey, Null2Str(zoneID));
		String xml = _TCommUtil.sendConnect();
		CategoryListStructureParser _CategoryListStructureParser = new CategoryListStructureParser();
		_TPriceComHk = _CategoryListStructureParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	// This status check also accepts a null status or a null type and returns null in either
    	// case, because of the _tstatus null test and Null2Str on the type.
    	return (_tstatus != null && Null2Str(_tstatus.getType()).equalsIgnoreCase("success")) ? _TPriceComHk.getZone() : null;
    }
    
    /**
     * Loads the filter options for a category; returns null on a non-success status type.
     */
    public TListProductFilter getProductFilter(String catID) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
    {
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product_filter");
		_TCommUtil.addParameterStore(KeyStore.categoryIdKey, Null2Str(catID));
		String xml = _TCommUtil.sendConnect();
		ListProductFilterParser _ListProductFilterParser = new ListProductFilterParser();
		_TPriceComHk = _ListProductFilterParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListProductFilter() : null;
    }
	
	/**
	 * Lists the products of a category, narrowed by brand and filter IDs, then sorted and paged.
	 * The page goes under pageKey, not the page_noKey used by the review and merchant listings.
	 * Returns null on a non-success status type.
	 */
	public TListProduct getProductList(String catID,String brandName,String filters,String sortBy,String pageNum) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product");
		_TCommUtil.addParameterStore(KeyStore.categoryIdKey, Null2Str(catID));
		_TCommUtil.addParameterStore(KeyStore.brand_nameKey, Null2Str(brandName));
		_TCommUtil.addParameterStore(KeyStore.filter_idsKey, Null2Str( filters ));
		_TCommUtil.addParameterStore(KeyStore.sortbyKey, Null2Str(sortBy));
		_TCommUtil.addParameterStore(KeyStore.pageKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListProductParser _ListProductParser = new ListProductParser();
		_TPriceComHk = _ListProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListProduct() : null;
	}

	/**
	 * Sends the same list_product action keyed by product ID alone, with no category, filters,
	 * sort or page. It reuses ListProductParser and getListProduct.
	 */
	public TListProduct getProductList(String productId) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		String xml = _TCommUtil.sendConnect();
		ListProductParser _ListProductParser = new ListProductParser();
		_TPriceComHk = _ListProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListProduct() : null;
	}
	
	/**
	 * Fetches and parses the hot top-product list in one step. It does the same as passing
	 * getTopProductListXML() to parseTopProductList.
	 */
	public ArrayList<TProduct> getTopProductList() throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		return parseTopProductList(getTopProductListXML());
	}
	
	/**
	 * Sends the list_top_product request with top type "hot" and returns the raw XML unparsed, so
	 * the XML can be kept and later given to parseTopProductList. It does not touch _TPriceComHk
	 * or _tstatus.
	 */
	public String getTopProductListXML() throws TNoNetworkException, TCommunException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_top_product");
		_TCommUtil.addParameterStore(KeyStore.topTypeKey, "hot");
		return _TCommUtil.sendConnect();
	}
	
	/**
	 * Parses top-product XML as returned by getTopProductListXML. Throws TPriceException when the
	 * parser gives no holder.
	 */
	public ArrayList<TProduct> parseTopProductList(String xml) throws SAXException, IOException, TPriceException
	{
		ListTopProductParser ltpp = new ListTopProductParser();
		_TPriceComHk = ltpp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	// Returns the product list only when the status type is "success" and a list object is
    	// present; otherwise returns null instead of dereferencing a missing list.
    	return (_tstatus.getType().equalsIgnoreCase("success") && _TPriceComHk.getListTopProduct() != null) ? _TPriceComHk.getListTopProduct().getProduct() : null;
	}
	
	/**
	 * Shortcut for rating mode: delegates with isModeRating set to true.
	 */
	public ArrayList<TProductRating> getProductRating(String productid) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		return getProductRating(productid, true);
	}
	
	/**
	 * Uses TUtil.mainContext, cast to Activity, for the UUID. mainContext must therefore hold an
	 * Activity, otherwise the cast throws ClassCastException.
	 */
	public ArrayList<TProductRating> getProductRating(String productid, boolean isModeRating) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		return getProductRating((Activity) mainContext, productid, isModeRating);
	}
	
	/**
	 * Loads a product's ratings in mode "rate" or "review". Two checks apply in turn. A status
	 * type other than "success" throws TPriceException with the server message. The ratings are
	 * then returned only if the message text is also "success", so a success type with any other
	 * message yields null.
	 */
	public ArrayList<TProductRating> getProductRating(Activity activity, String productid, boolean isModeRating) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "review");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_product_rating");
		_TCommUtil.addParameterStore(KeyStore.productidKey, productid);
		_TCommUtil.addParameterStore(KeyStore.modeKey, isModeRating ? "rate" : "review" );
		_TCommUtil.addParameterStore(KeyStore.uuidKey, TUtil.getUUID(activity));
		String xml = _TCommUtil.sendConnect();
		ListProductRatingParser _ListProductRatingParser = new ListProductRatingParser();
		_TPriceComHk = _ListProductRatingParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException(_tstatus.getMessage());
    	return (_tstatus.getMessage().equalsIgnoreCase("success")) ? _TPriceComHk.getProductRating() : null;
	}
	
	/**
	 * Submits ratings for a product, joined by formRatingString. Returns true on a "success"
	 * status type. Any other type throws TPriceException with the server message, so false is
	 * never returned.
	 */
	public boolean rateProduct( Activity activity, String productid, ArrayList<String> ratings ) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "review");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "rate_product");
		_TCommUtil.addParameterStore(KeyStore.productidKey, productid);
		_TCommUtil.addParameterStoreNoEncode(KeyStore.ratingKey, Null2Str(formRatingString(ratings)));
		_TCommUtil.addParameterStore(KeyStore.uuidKey, TUtil.getUUID(activity));
		String xml = _TCommUtil.sendConnect();
		RateProductParser _RateProductParser = new RateProductParser();
		_TPriceComHk = _RateProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException(_tstatus.getMessage());
    	return true;
	}
	
	/**
	 * First-page shortcut: sends page "1" with an empty priceId and an empty priceTable.
	 */
	public TListQuotation getQuotation( String productid, String priceType, String sourceType ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		return getQuotation(productid, priceType, sourceType, "1", "");
	}
	
	/**
	 * Overload without a source type, which is sent as "" along with an empty priceTable. Its
	 * third argument is pageNum, whereas the third argument of the three-argument form is
	 * sourceType.
	 */
	public TListQuotation getQuotation( String productid, String priceType, String pageNum, String priceId ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		return getQuotation(productid, priceType, "", pageNum, priceId, "");
	}	
	
	/**
	 * Delegates with an empty priceTable.
	 */
	public TListQuotation getQuotation( String productid, String priceType, String sourceType, String pageNum, String priceId ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		return getQuotation( productid, priceType, sourceType, pageNum, priceId, "" );
	}
	
	/**
	 * Loads quotations for a product, always asking for 100 per page. A non-success status type
	 * throws TPriceException with the server message, so a list is returned only on success. It
	 * may still be null if the response carried none.
	 */
	public TListQuotation getQuotation( String productid, String priceType, String sourceType, String pageNum, String priceId, String priceTable ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "quotation");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_quotation");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productid));
		_TCommUtil.addParameterStore(KeyStore.pricetypeKey, Null2Str(priceType));
		_TCommUtil.addParameterStore(KeyStore.sourcetypeKey, Null2Str(sourceType));
		_TCommUtil.addParameterStore(KeyStore.priceidKey, Null2Str(priceId));
		_TCommUtil.addParameterStore(KeyStore.priceTableKey, Null2Str(priceTable));
		_TCommUtil.addParameterStore(KeyStore.pageKey, Null2Str(pageNum));
		_TCommUtil.addParameterStore(KeyStore.pageSizeKey, "100");
		String xml = _TCommUtil.sendConnect();
		ListQuotationParser _ListQuotationParser = new ListQuotationParser();
		_TPriceComHk = _ListQuotationParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException(_tstatus.getMessage());
    	return _TPriceComHk.getListQuotation();
	}
	
	/**
	 * Reports a quotation. Each report flag is added as "1" only when true and is left out when
	 * false, so no key is sent for an unset flag. Returns the parsed status without checking its
	 * type.
	 */
	public TStatus reportQuotation( Activity activity, String priceId, String productId, String priceSource, boolean isReportMerchant, boolean isReportPrice, boolean isReportRemarks, String reason ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "quotation");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "report_quotation");
		_TCommUtil.addParameterStore(KeyStore.priceidKey, Null2Str(priceId));
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		_TCommUtil.addParameterStore(KeyStore.priceSourceKey, Null2Str(priceSource));
		if ( isReportMerchant )
			_TCommUtil.addParameterStore(KeyStore.reportMerchantKey, "1");
		if ( isReportPrice )
			_TCommUtil.addParameterStore(KeyStore.reportPriceKey, "1");
		if ( isReportRemarks )
			_TCommUtil.addParameterStore(KeyStore.reportRemarksKey, "1");
		_TCommUtil.addParameterStore(KeyStore.reasonKey, Null2Str(reason));
		_TCommUtil.addParameterStore(KeyStore.uuidKey, TUtil.getUUID(activity));
		String xml = _TCommUtil.sendConnect();
		ListQuotationParser _ListQuotationParser = new ListQuotationParser();
		_TPriceComHk = _ListQuotationParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	return _TPriceComHk.getStatus();
	}
	
	/**
	 * String form of quoteProductStatus. Returns the status message, or "" when the status is
	 * null.
	 */
	public String quoteProduct(String productId, String hongPrice, String waterPrice, String merchantName, String newMerchantName, String merchantAddress, String remarks, String quotationType, String image1, String image2, String voice ) throws TCommunException, TNoNetworkException, TPriceException, SAXException, IOException
	{
		TStatus status = quoteProductStatus( productId, hongPrice, waterPrice, merchantName, newMerchantName, merchantAddress, remarks, quotationType, image1, image2, voice );
		return (status == null) ? "" : status.getMessage();
	}
	
	/**
	 * Submits a user quotation with prices, merchant details, remarks, quote method, and image and
	 * voice values. It never throws TPriceException itself. When the parser yields no holder it
	 * returns a new empty TStatus; otherwise it returns whatever status the holder carries, which
	 * may be null.
	 */
	public TStatus quoteProductStatus(String productId, String hongPrice, String waterPrice, String merchantName, String newMerchantName, String merchantAddress, String remarks, String quotationType, String image1, String image2, String voice ) throws TCommunException, TNoNetworkException, TPriceException, SAXException, IOException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "quotation");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "quote");
		_TCommUtil.addParameterStore(KeyStore.productidKey, Null2Str(productId));
		_TCommUtil.addParameterStore(KeyStore.hongPriceKey, Null2Str(hongPrice));
		_TCommUtil.addParameterStore(KeyStore.waterPriceKey, Null2Str(waterPrice));
		_TCommUtil.addParameterStore(KeyStore.merchantNameKey, Null2Str(merchantName));
		_TCommUtil.addParameterStore(KeyStore.newMerchantNameKey, Null2Str(newMerchantName));
		_TCommUtil.addParameterStore(KeyStore.addressKey, Null2Str(merchantAddress));
		_TCommUtil.addParameterStore(KeyStore.remarksKey, Null2Str(remarks));
		_TCommUtil.addParameterStore(KeyStore.quoteWayKey, Null2Str(quotationType));
		_TCommUtil.addParameterStore(KeyStore.image1Key, Null2Str(image1));
		_TCommUtil.addParameterStore(KeyStore.image2Key, Null2Str(image2));
		_TCommUtil.addParameterStore(KeyStore.voiceKey, Null2Str(voice));
		String xml = _TCommUtil.sendConnect();
		ListQuotationParser lsp = new ListQuotationParser();
		_TPriceComHk = lsp.parseXMLString(xml);
		return (_TPriceComHk != null) ? _TPriceComHk.getStatus() : new TStatus();
	}
	
	/**
	 * Fetches search suggestions. Query, category type and limit are added as given, without
	 * Null2Str. Returns null on a non-success status type.
	 */
	public ArrayList<String> getSearchSuggestionList(String query, String category_type_id, String limit) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "search");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_search_suggestion");
		_TCommUtil.addParameterStore(KeyStore.queryKey, query);
		_TCommUtil.addParameterStore(KeyStore.categoryTypeIdKey, category_type_id);
		_TCommUtil.addParameterStore(KeyStore.limitKey, limit);
		String xml = _TCommUtil.sendConnect();
		ListSearchSuggestionParser lssp = new ListSearchSuggestionParser();
		_TPriceComHk = lssp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getSuggestion() : null;
	}
	
	/**
	 * Loads the product sort options, sending the same app-installed flag as getCurrentConfig. A
	 * non-success status type throws TPriceException without a message. The option groups are then
	 * returned only when the message is also "success"; otherwise the result is null.
	 */
	public ArrayList<TOptionGroup> getProductSortingList() throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "config");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_sort_option");
		_TCommUtil.addParameterStore(KeyStore.wwxKey, (TUtil.getIWXAPI(context) != null && TUtil.getIWXAPI(context).isWXAppInstalled()) ? "1" : "0");
		String xml = _TCommUtil.sendConnect();
		ListSortOptionParser lsop = new ListSortOptionParser();
		_TPriceComHk = lsop.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException();
    	return (_tstatus.getMessage().equalsIgnoreCase("success")) ? _TPriceComHk.getOptionGroup() : null;
	}
	
	/**
	 * Confirms a login with username, uid and encode values, sent as given. ListSortOptionParser
	 * is used only to read the status. Returns whether the status type is "success"; network and
	 * communication exceptions still propagate.
	 */
	public boolean confirmLogin(String username, String uid, String encode) throws TCommunException, TNoNetworkException, TPriceException, SAXException, IOException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "confirm_login");
		_TCommUtil.addParameterStore(KeyStore.usernameKey, username);
		_TCommUtil.addParameterStore(KeyStore.uidKey, uid);
		_TCommUtil.addParameterStore(KeyStore.encodeKey, encode);
		_TCommUtil.addParameterStore(KeyStore.wwxKey, (TUtil.getIWXAPI(context) != null && TUtil.getIWXAPI(context).isWXAppInstalled()) ? "1" : "0");
		String xml = _TCommUtil.sendConnect();
		ListSortOptionParser lsop = new ListSortOptionParser();
		_TPriceComHk = lsop.parseXMLString(xml);
		if( _TPriceComHk == null )
			return false;
		_tstatus = _TPriceComHk.getStatus();
		return _tstatus.getType().equalsIgnoreCase("success");
	}
	
	/**
	 * Loads products for a history passed as one products string, with a page size of "1000".
	 * Returns null on a non-success status type.
	 */
	public TListHistoryProduct getHistoryList(String products, String pageNum) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "product");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_history_product");
		_TCommUtil.addParameterStore(KeyStore.productsKey, products);
		_TCommUtil.addParameterStore(KeyStore.pageKey, Null2Str(pageNum));
		_TCommUtil.addParameterStore(KeyStore.pageSizeKey, "1000");
		String xml = _TCommUtil.sendConnect();
		ListHistoryProductParser _ListHistoryProductParser = new ListHistoryProductParser();
		_TPriceComHk = _ListHistoryProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListHistoryProduct() : null;
	}
	
	/**
	 * Lists bookmarked products one page at a time. It uses the same two-step check as
	 * getProductSortingList: a non-success type throws, and a message other than "success" gives
	 * null.
	 */
	public TListFavouriteProduct getBookmarkProducts(String pageNum) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_favourite_product");
		_TCommUtil.addParameterStore(KeyStore.pageKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListFavouriteProductParser _ListFavouriteProductParser = new ListFavouriteProductParser();
		_TPriceComHk = _ListFavouriteProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	if( !_tstatus.getType().equalsIgnoreCase("success") )
    		throw new TPriceException();
    	return (_tstatus.getMessage().equalsIgnoreCase("success")) ? _TPriceComHk.getListFavouriteProduct() : null;
	}
	
	/**
	 * Adds one product to favourites through the favourite_product action with mode "add". The
	 * product ID goes under the products key, and the status is returned without being checked.
	 */
	public TStatus addFavoriteProduct( String productId ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "favourite_product");
		_TCommUtil.addParameterStore(KeyStore.modeKey, "add");
		_TCommUtil.addParameterStore(KeyStore.productsKey, productId);
		String xml = _TCommUtil.sendConnect();
		ListFavouriteProductParser _ListFavouriteProductParser = new ListFavouriteProductParser();
		_TPriceComHk = _ListFavouriteProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return _tstatus;
	}
	
	/**
	 * Counterpart of addFavoriteProduct that sends mode "remove"; the status is returned without
	 * being checked.
	 */
	public TStatus removeFavoriteProduct( String productId ) throws TCommunException, SAXException, IOException, TNoNetworkException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "favourite_product");
		_TCommUtil.addParameterStore(KeyStore.modeKey, "remove");
		_TCommUtil.addParameterStore(KeyStore.productsKey, productId);
		String xml = _TCommUtil.sendConnect();
		ListFavouriteProductParser _ListFavouriteProductParser = new ListFavouriteProductParser();
		_TPriceComHk = _ListFavouriteProductParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return _tstatus;
	}
	
	/**
	 * Delegates with a fixed default rectangle. The first pair of literals is the top-left
	 * latitude and longitude, and the second pair is the bottom-right.
	 */
	public ArrayList<TSalesLocationGroup> getNearShopByProducts(String productId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		return getNearShopByProducts( productId, "22.643165", "113.816986", "22.132715", "114.662933" );
	}
	
	/**
	 * Lists sales locations for a product inside a rectangle. The rectangle is given by its
	 * top-left and bottom-right corners as latitude and longitude strings, all added as given.
	 * Returns null on a non-success status type.
	 */
	public ArrayList<TSalesLocationGroup> getNearShopByProducts(String productId, String topLeftLatitude, String topLeftLongitude, String bottomRightLatitude, String bottomRightLongitude) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "location");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_sales_location");
		_TCommUtil.addParameterStore(KeyStore.productidKey, productId);
		_TCommUtil.addParameterStore(KeyStore.latitude1Key, topLeftLatitude);
		_TCommUtil.addParameterStore(KeyStore.longitude1Key, topLeftLongitude);
		_TCommUtil.addParameterStore(KeyStore.latitude2Key, bottomRightLatitude);
		_TCommUtil.addParameterStore(KeyStore.longitude2Key, bottomRightLongitude);
		String xml = _TCommUtil.sendConnect();
		ListSalesLocationParser _ListSalesLocationParser = new ListSalesLocationParser();
		_TPriceComHk = _ListSalesLocationParser.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getSalesLocationGroup() : null;
	}
	
	/**
	 * Lists news items for a page. The page number is added through addParameterStoreB5 rather
	 * than addParameterStore, as the news IDs are in the other news calls.
	 */
	public TListNews getNewsItemList(String pageNum) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "news");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_news");
		_TCommUtil.addParameterStoreB5(KeyStore.page_noKey, Null2Str(pageNum));
		String xml = _TCommUtil.sendConnect();
		ListNewsParser lnp = new ListNewsParser();
		_TPriceComHk = lnp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
		return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListNews() : null;
	}
	
	/**
	 * Loads one news item by ID; returns null on a non-success status type.
	 */
	public TNewsDetail getNewsDetail(String newsId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "news");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "news_detail");
		_TCommUtil.addParameterStoreB5(KeyStore.newsIdKey, Null2Str(newsId));
		String xml = _TCommUtil.sendConnect();
		NewsDetailParser lnp = new NewsDetailParser();
		_TPriceComHk = lnp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getNewsDetail() : null;
	}
	
	/**
	 * Lists the comments on one news item with a page size of "100". Both values are added through
	 * addParameterStoreB5.
	 */
	public TListNewsComment getNewsComments(String newsId) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "news");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "list_news_comment");
		_TCommUtil.addParameterStoreB5(KeyStore.newsIdKey, Null2Str(newsId));
		_TCommUtil.addParameterStoreB5(KeyStore.pageSizeKey, "100");
		String xml = _TCommUtil.sendConnect();
		ListNewsCommentParser ncp = new ListNewsCommentParser();
		_TPriceComHk = ncp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
		return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getListNewsComment() : null;
	}
	
	/**
	 * Posts a comment on a news item. The news ID goes through addParameterStoreB5 and the comment
	 * text through addParameterStore. Returns the status without checking it.
	 */
	public TStatus addNewsComment(String newsId, String comment) throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "news");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "comment_news");
		_TCommUtil.addParameterStoreB5(KeyStore.newsIdKey, Null2Str(newsId));
		_TCommUtil.addParameterStore(KeyStore.commentKey, Null2Str(comment));
		String xml = _TCommUtil.sendConnect();
		ListNewsCommentParser ncp = new ListNewsCommentParser();
		_TPriceComHk = ncp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
		return _TPriceComHk.getStatus();
	}
	
	/**
	 * Loads the ad configuration with its own local TCommUtilForum built from context, as
	 * getCurrentConfig does, leaving the shared parameter store alone. Returns null on a
	 * non-success status type.
	 */
	public TAdConfig getAdConfig() throws TCommunException, SAXException, TNoNetworkException, IOException, TPriceException
	{
		TCommUtilForum _TCommUtil = new TCommUtilForum(context);
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "config");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "ad_config");
		_TCommUtil.addParameterStore(KeyStore.wwxKey, (TUtil.getIWXAPI(context) != null && TUtil.getIWXAPI(context).isWXAppInstalled()) ? "1" : "0");
		String xml = _TCommUtil.sendConnect();
		AdConfigParser acp = new AdConfigParser();
		_TPriceComHk = acp.parseXMLString(xml);
		if( _TPriceComHk == null )
			throw new TPriceException();
    	_tstatus = _TPriceComHk.getStatus();
    	return (_tstatus.getType().equalsIgnoreCase("success")) ? _TPriceComHk.getAdConfig() : null;
	}

	/**
	 * Joins rating values into one query fragment that repeats the rating key. Each value after
	 * the first is preceded by "&", the rating key and "=". For ratings ["4","5"] the result is
	 * "4&" + ratingKey + "=5", which the callers add without encoding so that the request carries
	 * two rating parameters. An empty list gives "", and a null list fails at ratings.size().
	 */
	private String formRatingString( ArrayList<String> ratings ) throws UnsupportedEncodingException
	{
		String ratingId = "";
		int totalRating = 0;
		for ( int i=0; i < ratings.size(); i++ )
		{
			if ( i > 0 )
				ratingId = ratingId + "&" + KeyStore.ratingKey + "=";
			// Each value is URL-encoded as UTF-8 here because the joined string is later added
			// through addParameterStoreNoEncode.
			ratingId = ratingId + URLEncoder.encode(ratings.get(i), "UTF8");
			// Integer.valueOf requires each entry to be a decimal integer string. Any other entry
			// throws NumberFormatException, which propagates out of reviewProduct or rateProduct.
			// The running total is not part of the returned string.
			totalRating += Integer.valueOf(ratings.get(i));
		}
		return ratingId;
	}
	
	/**
	 * Asks the endpoint reached by sendConnectAndroidAppCentral to generate a device ID for app
	 * "price". Any exception is printed and swallowed, so on failure the method returns the
	 * initial "".
	 */
	public String getDeviceID()
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "androidtools");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "gendeviceid");
		_TCommUtil.addParameterStore(KeyStore.appKey, "price");
		String deviceId = "";
		try 
		{
			String xml = _TCommUtil.sendConnectAndroidAppCentral();
			AndroidToolsGenDeviceIdParser _AndroidToolsGenDeviceIdParser = new AndroidToolsGenDeviceIdParser();
			TDiscuz _TDiscuz = _AndroidToolsGenDeviceIdParser.parseXMLString(xml);
	    	// A null parse result or a null device here throws NullPointerException, which the
	    	// catch below absorbs.
	    	deviceId = _TDiscuz.getDevice().getDeviceId();
		} catch (Exception e) 
		{
			printException(e);
		}
		return deviceId;
	}
	
	/**
	 * Logs a push registration token together with device model, device name, SDK level and brand,
	 * plus the user action chosen from isLogin. It sends through sendConnect(context), prints any
	 * exception, and only logs the reply; nothing is parsed or returned.
	 */
	public void registerID2GCM(String regID, boolean isLogin)
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "log_token");
		_TCommUtil.addParameterStore(KeyStore.userActionKey, "login");
		_TCommUtil.addParameterStore(KeyStore.appVersionKey, "1.23");
		if(isLogin)
		{
			_TCommUtil.addParameterStore(KeyStore.userActionKey, "login");
		}
		else
		{
			_TCommUtil.addParameterStore(KeyStore.userActionKey, "logout");
		}
		_TCommUtil.addParameterStore(KeyStore.phonemodelKey, Build.MODEL);
		_TCommUtil.addParameterStore(KeyStore.phonedeviceKey, Build.DEVICE);
		_TCommUtil.addParameterStore(KeyStore.phonesdkKey, String.valueOf(Build.VERSION.SDK_INT));
		_TCommUtil.addParameterStore(KeyStore.phonebrandKey, Build.BRAND);
		_TCommUtil.addParameterStore(KeyStore.tokenKey, regID);
		String xml = "";
		try 
		{
			xml = _TCommUtil.sendConnect(context);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The reply is only printed. When sending failed, xml is still "", so an empty reply
		// appears in the log.
		printMessage("XML from server (GCM) -> " + xml);
	}	    
	
	/**
	 * Sends the same log_token request with user action "logout", using sendConnect without a
	 * context. The reply is only logged, and a TCommunException is printed and not rethrown.
	 */
	public void unregisterID2GCM(String regID)
	{
		_TCommUtil.clearparaStore();
		_TCommUtil.addParameterStore(KeyStore.classkey, "member");
		_TCommUtil.addParameterStore(KeyStore.actionKey, "log_token");
		_TCommUtil.addParameterStore(KeyStore.userActionKey, "logout");
		_TCommUtil.addParameterStore(KeyStore.appVersionKey, "1.23");
		_TCommUtil.addParameterStore(KeyStore.phonemodelKey, Build.MODEL);
		_TCommUtil.addParameterStore(KeyStore.phonedeviceKey, Build.DEVICE);
		_TCommUtil.addParameterStore(KeyStore.phonesdkKey, String.valueOf(Build.VERSION.SDK_INT));
		_TCommUtil.addParameterStore(KeyStore.phonebrandKey, Build.BRAND);
		_TCommUtil.addParameterStore(KeyStore.tokenKey, regID);
		String xml = "";
		try 
		{
			xml = _TCommUtil.sendConnect();
		} catch (TCommunException e) 
		{
			e.printStackTrace();
		}
		printMessage("XML from server (GCM) -> " + xml);
	}	
}

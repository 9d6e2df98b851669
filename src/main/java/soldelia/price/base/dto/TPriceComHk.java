/*
 * Groups many price-related data objects into one serializable container, with every field null
 * until something sets it. Single-object sections have a getter and a setter. List sections also
 * have an add method that creates the list on first use, so callers can append without checking
 * for null. Getters, setters and the twenty-argument constructor hand over the live object or list
 * rather than a copy, so a change made through either side shows in this instance. clone walks
 * every section to build a separate copy, and toString flattens all sections into one
 * tab-separated line in declaration order.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TPriceComHk implements Serializable{
	private TStatus status;
	private TCheckConfig checkConfig;
	/**
	 * The list sections are categoryGroup, merchantGroup, merchant, productRating, sort,
	 * salesLocationGroup, suggestion, optionGroup and zone. Each stays null until a setter assigns
	 * it or its add method runs for the first time.
	 */
	private ArrayList<TCategoryGroup> categoryGroup;
	private TListFavouriteProduct listFavouriteProduct;
	private TListHistoryProduct listHistoryProduct;
	private ArrayList<TMerchantGroup> merchantGroup;
	private TListMerchantProduct listMerchantProduct;
	private TListProduct listProduct;
	private TListProductFilter listProductFilter;
	private ArrayList<TMerchant> merchant;
	private ArrayList<TProductRating> productRating;
	private TListProductReview listProductReview;
	private ArrayList<TSort> sort;
	private TListQuotation listQuotation;
	private ArrayList<TSalesLocationGroup> salesLocationGroup;
	private TListSearchProduct listSearchProduct;
	/**
	 * Holds plain strings, so clone and toString use its elements as they are instead of calling
	 * clone or toString on them.
	 */
	private ArrayList<String> suggestion;
	private ArrayList<TOptionGroup> optionGroup;
	private TListTopProduct listTopProduct;
	private TMerchantDetail merchantDetail;
	private TOrder order;
	private TOrderDetail orderDetail;
	private TVerifyTel verifyTel;
	private TListNews listNews;
	private TNewsDetail newsDetail;
	private TListNewsComment listNewsComment;
	private TAdConfig adConfig;
	private ArrayList<TZone> zone;

	/**
	 * Leaves every field null, including every list. Fill it with the setters or add methods.
	 */
	public TPriceComHk(){

	}

	/**
	 * Covers only the first twenty fields. order, orderDetail, verifyTel, listNews, newsDetail,
	 * listNewsComment, adConfig and zone stay null.
	 */
	public TPriceComHk(
			TStatus Status,
			TCheckConfig CheckConfig,
			ArrayList<TCategoryGroup> CategoryGroup,
			TListFavouriteProduct ListFavouriteProduct,
			TListHistoryProduct ListHistoryProduct,
			ArrayList<TMerchantGroup> MerchantGroup,
			TListMerchantProduct ListMerchantProduct,
			TListProduct ListProduct,
			TListProductFilter ListProductFilter,
			ArrayList<TMerchant> Merchant,
			ArrayList<TProductRating> ProductRating,
			TListProductReview ListProductReview,
			ArrayList<TSort> Sort,
			TListQuotation ListQuotation,
			ArrayList<TSalesLocationGroup> SalesLocationGroup,
			TListSearchProduct ListSearchProduct,
			ArrayList<String> Suggestion,
			ArrayList<TOptionGroup> OptionGroup,
			TListTopProduct ListTopProduct,
			TMerchantDetail MerchantDetail
			){
		// Each list argument is stored by reference, not copied. A caller that keeps and later
		// edits the list it passed in also edits this object's section.
		this.status = Status;
		this.checkConfig = CheckConfig;
		this.categoryGroup = CategoryGroup;
		this.listFavouriteProduct = ListFavouriteProduct;
		this.listHistoryProduct = ListHistoryProduct;
		this.merchantGroup = MerchantGroup;
		this.listMerchantProduct = ListMerchantProduct;
		this.listProduct = ListProduct;
		this.listProductFilter = ListProductFilter;
		this.merchant = Merchant;
		this.productRating = ProductRating;
		this.listProductReview = ListProductReview;
		this.sort = Sort;
		this.listQuotation = ListQuotation;
		this.salesLocationGroup = SalesLocationGroup;
		this.listSearchProduct = ListSearchProduct;
		this.suggestion = Suggestion;
		this.optionGroup = OptionGroup;
		this.listTopProduct = ListTopProduct;
		this.merchantDetail = MerchantDetail;
	}

	public TStatus getStatus() {
		return status;
	}

	public void setStatus(TStatus status) {
		this.status = status;
	}

	public TCheckConfig getCheckConfig() {
		return checkConfig;
	}

	public void setCheckConfig(TCheckConfig checkConfig) {
		this.checkConfig = checkConfig;
	}

	/**
	 * Creates the list on the first call, so appending works straight after the no-argument
	 * constructor. A null element is accepted and stored. For example, two calls on a fresh
	 * instance leave categoryGroup with size 2. addMerchantGroup, addMerchant, addProductRating,
	 * addSort, addSalesLocationGroup, addSuggestion, addOptionGroup and addZone work the same way
	 * on their own lists.
	 */
	public void addCategoryGroup(TCategoryGroup element){
		if(categoryGroup == null){
			categoryGroup = new ArrayList<TCategoryGroup>();
		}
		categoryGroup.add(element);
	}

	/**
	 * Replaces the whole list and drops anything added earlier. Passing null puts the section back
	 * into its empty state, so the next addCategoryGroup starts a fresh list.
	 */
	public void setCategoryGroup(ArrayList<TCategoryGroup> categoryGroup) {
		this.categoryGroup = categoryGroup;
	}

	public TListFavouriteProduct getListFavouriteProduct() {
		return listFavouriteProduct;
	}

	public void setListFavouriteProduct(TListFavouriteProduct listFavouriteProduct) {
		this.listFavouriteProduct = listFavouriteProduct;
	}

	public TListHistoryProduct getListHistoryProduct() {
		return listHistoryProduct;
	}

	public void setListHistoryProduct(TListHistoryProduct listHistoryProduct) {
		this.listHistoryProduct = listHistoryProduct;
	}

	public ArrayList<TMerchantGroup> getMerchantGroup() {
		return merchantGroup;
	}

	public void addMerchantGroup(TMerchantGroup element){
		if(merchantGroup == null){
			merchantGroup = new ArrayList<TMerchantGroup>();
		}
		merchantGroup.add(element);
	}

	public void setMerchantGroup(ArrayList<TMerchantGroup> merchantGroup) {
		this.merchantGroup = merchantGroup;
	}

	public TListMerchantProduct getListMerchantProduct() {
		return listMerchantProduct;
	}

	public void setListMerchantProduct(TListMerchantProduct listMerchantProduct) {
		this.listMerchantProduct = listMerchantProduct;
	}

	/**
	 * Returns the live list or null. Code that only reads must check for null before iterating,
	 * and any change it makes through the returned list alters this object.
	 */
	public ArrayList<TCategoryGroup> getCategoryGroup() {
		return categoryGroup;
	}

	public TListProduct getListProduct() {
		return listProduct;
	}

	public void setListProduct(TListProduct tListProduct) {
		this.listProduct = tListProduct;
	}

	public TListProductFilter getListProductFilter() {
		return listProductFilter;
	}

	public void setListProductFilter(TListProductFilter listProductFilter) {
		this.listProductFilter = listProductFilter;
	}

	public ArrayList<TMerchant> getMerchant() {
		return merchant;
	}

	public void addMerchant(TMerchant element){
		if(merchant == null){
			merchant = new ArrayList<TMerchant>();
		}
		merchant.add(element);
	}

	public void setMerchant(ArrayList<TMerchant> merchant) {
		this.merchant = merchant;
	}

	public ArrayList<TProductRating> getProductRating() {
		return productRating;
	}

	public void addProductRating(TProductRating element){
		if(productRating == null){
			productRating = new ArrayList<TProductRating>();
		}
		productRating.add(element);
	}

	public void setProductRating(ArrayList<TProductRating> productRating) {
		this.productRating = productRating;
	}

	public TListProductReview getListProductReview() {
		return listProductReview;
	}

	public void setListProductReview(TListProductReview listProductReview) {
		this.listProductReview = listProductReview;
	}

	public void addSort(TSort element){
		if(sort == null){
			sort = new ArrayList<TSort>();
		}
		sort.add(element);
	}

	public void setSort(ArrayList<TSort> sort) {
		this.sort = sort;
	}

	public TListQuotation getListQuotation() {
		return listQuotation;
	}

	public void setListQuotation(TListQuotation listQuotation) {
		this.listQuotation = listQuotation;
	}

	public ArrayList<TSalesLocationGroup> getSalesLocationGroup() {
		return salesLocationGroup;
	}

	public void addSalesLocationGroup(TSalesLocationGroup element){
		if(salesLocationGroup == null){
			salesLocationGroup = new ArrayList<TSalesLocationGroup>();
		}
		salesLocationGroup.add(element);
	}

	public void setSalesLocationGroup(
			ArrayList<TSalesLocationGroup> salesLocationGroup) {
		this.salesLocationGroup = salesLocationGroup;
	}

	public TListSearchProduct getListSearchProduct() {
		return listSearchProduct;
	}

	public void setListSearchProduct(TListSearchProduct listSearchProduct) {
		this.listSearchProduct = listSearchProduct;
	}

	public ArrayList<String> getSuggestion() {
		return suggestion;
	}

	public void addSuggestion(String element){
		if(suggestion == null){
			suggestion = new ArrayList<String>();
		}
		suggestion.add(element);
	}

	public void setSuggestion(ArrayList<String> suggestion) {
		this.suggestion = suggestion;
	}

	public ArrayList<TOptionGroup> getOptionGroup() {
		return optionGroup;
	}

	public void addOptionGroup(TOptionGroup element){
		if(optionGroup == null){
			optionGroup = new ArrayList<TOptionGroup>();
		}
		optionGroup.add(element);
	}

	public void setOptionGroup(ArrayList<TOptionGroup> optionGroup) {
		this.optionGroup = optionGroup;
	}

	public TListTopProduct getListTopProduct() {
		return listTopProduct;
	}

	public void setListTopProduct(TListTopProduct listTopProduct) {
		this.listTopProduct = listTopProduct;
	}

	public TMerchantDetail getMerchantDetail() {
		return merchantDetail;
	}

	public void setMerchantDetail(TMerchantDetail merchantDetail) {
		this.merchantDetail = merchantDetail;
	}

	public TOrder getOrder() {
		return order;
	}

	public void setOrder(TOrder order) {
		this.order = order;
	}

	public TOrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(TOrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	public TVerifyTel getVerifyTel() {
		return verifyTel;
	}

	public void setVerifyTel(TVerifyTel verifyTel) {
		this.verifyTel = verifyTel;
	}

	public TListNews getListNews() {
		return listNews;
	}

	public void setListNews(TListNews listNews) {
		this.listNews = listNews;
	}

	public TNewsDetail getNewsDetail() {
		return newsDetail;
	}

	public void setNewsDetail(TNewsDetail newsDetail) {
		this.newsDetail = newsDetail;
	}

	public TListNewsComment getListNewsComment() {
		return listNewsComment;
	}

	public void setListNewsComment(TListNewsComment listNewsComment) {
		this.listNewsComment = listNewsComment;
	}

	public TAdConfig getAdConfig() {
		return adConfig;
	}

	public void setAdConfig(TAdConfig adConfig) {
		this.adConfig = adConfig;
	}

	public ArrayList<TZone> getZone() {
		return zone;
	}

	public void addZone(TZone element){
		if(zone == null){
			zone = new ArrayList<TZone>();
		}
		zone.add(element);
	}

	public void setZone(ArrayList<TZone> zone) {
		this.zone = zone;
	}

	/**
	 * Deep copy built by calling clone on every non-null member. A null single-object field stays
	 * null, and a null list becomes an empty one. The lists other than zone must hold no null
	 * elements.
	 */
	public TPriceComHk clone() {
		// Starts from the no-argument constructor, so every field of the copy begins null and each
		// setter below fills in one section. Any field left out of this sequence stays null in the
		// copy even when the source has a value.
		TPriceComHk newPriceComHk = new TPriceComHk();
		newPriceComHk.setStatus(status != null ? status.clone() : null);
		newPriceComHk.setCheckConfig(checkConfig != null ? checkConfig.clone() : null);
		ArrayList<TCategoryGroup> cloneCategoryGroup = new ArrayList<TCategoryGroup>();
		// A null list becomes an empty list in the copy, as zone does below. The same holds for the
		// merchantGroup, merchant, productRating, sort, salesLocationGroup, suggestion and
		// optionGroup loops below.
		if (categoryGroup != null){
		// Elements are cloned in list order, so index i in the copy matches index i in the source.
		// For example, a source list [A, B] becomes [A', B'].
		for(TCategoryGroup categoryGroupElement : categoryGroup){
			cloneCategoryGroup.add( categoryGroupElement.clone());
		}}
		newPriceComHk.setCategoryGroup(cloneCategoryGroup);
		newPriceComHk.setListFavouriteProduct(listFavouriteProduct != null ? listFavouriteProduct.clone() : null);
		newPriceComHk.setListHistoryProduct(listHistoryProduct != null ? listHistoryProduct.clone() : null);
		ArrayList<TMerchantGroup> cloneMerchantGroup = new ArrayList<TMerchantGroup>();
		if (merchantGroup != null){
		for(TMerchantGroup merchantGroupElement : merchantGroup){
			cloneMerchantGroup.add( merchantGroupElement.clone());
		}}
		newPriceComHk.setMerchantGroup(cloneMerchantGroup);
		newPriceComHk.setListMerchantProduct(listMerchantProduct != null ? listMerchantProduct.clone() : null);
		newPriceComHk.setListProduct(listProduct != null ? listProduct.clone() : null);
		newPriceComHk.setListProductFilter(listProductFilter != null ? listProductFilter.clone() : null);
		ArrayList<TMerchant> cloneMerchant = new ArrayList<TMerchant>();
		if (merchant != null){
		for(TMerchant merchantElement : merchant){
			cloneMerchant.add( merchantElement.clone());
		}}
		newPriceComHk.setMerchant(cloneMerchant);
		ArrayList<TProductRating> cloneProductRating = new ArrayList<TProductRating>();
		if (productRating != null){
		for(TProductRating productRatingElement : productRating){
			cloneProductRating.add( productRatingElement.clone());
		}}
		newPriceComHk.setProductRating(cloneProductRating);
		newPriceComHk.setListProductReview(listProductReview != null ? listProductReview.clone() : null);
		ArrayList<TSort> cloneSort = new ArrayList<TSort>();
		if (sort != null){
		for(TSort sortElement : sort){
			cloneSort.add( sortElement.clone());
		}}
		newPriceComHk.setSort(cloneSort);
		newPriceComHk.setListQuotation(listQuotation != null ? listQuotation.clone() : null);
		// listSearchProduct is set here, before salesLocationGroup. The order of these setters has
		// no effect because each one writes only its own field.
		newPriceComHk.setListSearchProduct(listSearchProduct != null ? listSearchProduct.clone() : null);
		ArrayList<TSalesLocationGroup> cloneSalesLocationGroup = new ArrayList<TSalesLocationGroup>();
		if (salesLocationGroup != null){
		for(TSalesLocationGroup salesLocationGroupElement : salesLocationGroup){
			cloneSalesLocationGroup.add( salesLocationGroupElement.clone());
		}}
		newPriceComHk.setSalesLocationGroup(cloneSalesLocationGroup);
		ArrayList<String> cloneSuggestion = new ArrayList<String>();
		if (suggestion != null){
		for(String suggestionElement : suggestion){
			// Strings are added as the same references rather than cloned. Because String is
			// immutable, the copy still cannot be changed through the source, and a null element
			// is carried over as null instead of throwing.
			cloneSuggestion.add( suggestionElement);
		}}
		newPriceComHk.setSuggestion(cloneSuggestion);
		ArrayList<TOptionGroup> cloneOptionGroup = new ArrayList<TOptionGroup>();
		if (optionGroup != null){
		for(TOptionGroup optionGroupElement : optionGroup){
			cloneOptionGroup.add( optionGroupElement.clone());
		}}
		newPriceComHk.setOptionGroup(cloneOptionGroup);
		newPriceComHk.setListTopProduct(listTopProduct != null ? listTopProduct.clone() : null);
		newPriceComHk.setMerchantDetail(merchantDetail != null ? merchantDetail.clone() : null);
		newPriceComHk.setOrder(order != null ? order.clone() : null);
		newPriceComHk.setOrderDetail(orderDetail != null ? orderDetail.clone() : null);
		newPriceComHk.setVerifyTel(verifyTel != null ? verifyTel.clone() : null);
		newPriceComHk.setListNews(listNews != null ? listNews.clone() : null);
		newPriceComHk.setNewsDetail(newsDetail != null ? newsDetail.clone() : null);
		newPriceComHk.setListNewsComment(listNewsComment != null ? listNewsComment.clone() : null);
		newPriceComHk.setAdConfig(adConfig != null ? adConfig.clone() : null);
		// A null zone list becomes an empty list in the copy, not null. zone alone also keeps null
		// elements as null.
		ArrayList<TZone> cloneZone = new ArrayList<TZone>();
		if (zone !=null){
		for(TZone zoneElement : zone){
			cloneZone.add( zoneElement!=null?zoneElement.clone():null);
		}}
		newPriceComHk.setZone(cloneZone);
		// Every list in the copy is a new ArrayList, even when the source list was null or empty.
		// Adding to or removing from the copy's lists never touches the source's lists.
		return newPriceComHk;
	}

	/**
	 * Builds a tab-separated dump. Single-object fields are concatenated directly, so a null one
	 * prints "null". A null list prints "null" inside the brackets, and an
	 * empty list prints just "[\t]".
	 */
	public String toString(){
		// Begins with the class label and then appends each section in declaration order. Each
		// single-object section ends with a tab, but each list block closes with ']' and runs
		// straight into the next label with no tab between them.
		String data = "Class: "+"Price_com_hk"+" \t";
		data = data +"Status="+status+"\t";
		data = data +"CheckConfig="+checkConfig+"\t";
		// For example, with categoryGroup holding two groups A and B, this block reads "Collection
		// of Category_group: [\tCategory_group=A\tCategory_group=B\t]" followed at once by
		// "ListFavouriteProduct=".
		data = data +"Collection of Category_group: ["+"\t";
		if(categoryGroup != null){
			for(int i=0;i<categoryGroup.size();i++){
				// Calls toString on each element directly, so a null element here throws
				// NullPointerException. The loops for merchantGroup, merchant, productRating,
				// sort, salesLocationGroup and optionGroup follow the same rule.
				data = data +"Category_group="+categoryGroup.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListFavouriteProduct="+listFavouriteProduct+"\t";
		data = data +"ListHistoryProduct="+listHistoryProduct+"\t";
		data = data +"Collection of Merchant_group: ["+"\t";
		if(merchantGroup != null){
			for(int i=0;i<merchantGroup.size();i++){
				data = data +"Merchant_group="+merchantGroup.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListMerchantProduct="+listMerchantProduct+"\t";
		data = data +"ListProduct="+listProduct+"\t";
		data = data +"ListProductFilter="+listProductFilter+"\t";
		data = data +"Collection of Merchant: ["+"\t";
		if(merchant != null){
			for(int i=0;i<merchant.size();i++){
				data = data +"Merchant="+merchant.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"Collection of Product_rating: ["+"\t";
		if(productRating != null){
			for(int i=0;i<productRating.size();i++){
				data = data +"Product_rating="+productRating.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListProductReview="+listProductReview+"\t";
		data = data +"Collection of Sort: ["+"\t";
		if(sort != null){
			for(int i=0;i<sort.size();i++){
				data = data +"Sort="+sort.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListQuotation="+listQuotation+"\t";
		data = data +"Collection of Sales_location_group: ["+"\t";
		if(salesLocationGroup != null){
			for(int i=0;i<salesLocationGroup.size();i++){
				data = data +"Sales_location_group="+salesLocationGroup.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListSearchProduct="+listSearchProduct+"\t";
		data = data +"Collection of Suggestion: ["+"\t";
		if(suggestion != null){
			for(int i=0;i<suggestion.size();i++){
				// Suggestions are concatenated rather than passed through toString, so a null
				// entry prints "null" instead of throwing.
				data = data +"Suggestion="+suggestion.get(i)+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"Collection of Option_group: ["+"\t";
		if(optionGroup != null){
			for(int i=0;i<optionGroup.size();i++){
				data = data +"Option_group="+optionGroup.get(i).toString()+"\t";
			}
		}else {
			data = data +"null";
		}
		data = data+"]";
		data = data +"ListTopProduct="+listTopProduct+"\t";
		data = data +"MerchantDetail="+merchantDetail+"\t";
		data = data +"Order="+order+"\t";
		data = data +"OrderDetail="+orderDetail+"\t";
		data = data +"VerifyTel="+verifyTel+"\t";
		data = data +"ListNews="+listNews+"\t";
		data = data +"NewsDetail="+newsDetail+"\t";
		data = data +"ListNewsComment="+listNewsComment+"\t";
		data = data +"AdConfig="+adConfig+"\t";
		data = data +"Collection of Zone: ["+"\t";
		if(zone != null){
			for(int i=0;i<zone.size();i++){
				// Unlike the other object lists, zone checks each element itself and prints "null"
				// for a null entry, so one empty slot does not stop the whole dump.
				data = data +"Zone="+(zone.get(i)!=null?zone.get(i).toString():"null")+"\t";
			}
		}else {
			data = data +"null";
		}
		// The result ends with ']' and no trailing tab.
		data = data+"]";
		return data;
	}
}

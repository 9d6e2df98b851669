package soldelia.price.app.util;

public class PhoneConstant {
	
	public static final int MERCHANTFILTERCATEGORY = 0;
	public static final int MERCHANTFILTERPRODUCTTYPE = 1;
	public static final int MERCHANTFILTERBRANDANDMODEL = 2;
	/**
	 * MERCHANTFILTERTOTAL counts the three filter indices above it, so a new filter needs a new
	 * index below it and this total raised by one.
	 */
	public static final int MERCHANTFILTERTOTAL = 3;
	
	/**
	 * Product type choices for the merchant view, with 0 meaning no filter on type.
	 */
	public static final int MERCHANTPRODUCTTYPEALL = 0;
	public static final int MERCHANTPRODUCTTYPEHONG = 1;
	public static final int MERCHANTPRODUCTTYPEWATER = 2;
	
	public static final long WAITTIMEBEFORECHECKINGFORMERCHANTNAMES = 100;
	
	/*
	 * DEFAULT_RATING_SELECTION 
	 * This constant is used to control the initial rating choice, when the activity is first summoned. 
	 */
	public static final int DEFAULTRATINGSELECTION = (int)Math.round(5.0);
	/**
	 * Upper bound for a rating choice; DEFAULTRATINGSELECTION of 5 lies halfway between zero and
	 * this.
	 */
	public static final int MAXRATINGSELECTION = 10;
	
	/*
	 * stackOnEvent 
	 * This parameter is used for trigger the back press event onto different level of stack.
	 */
	public static final int STACKONMAIN = 0;
	/**
	 * Stack levels climb by one per screen pushed from the main view, and a back press is routed
	 * by the level it was raised on.
	 */
	public static final int STACKONPRODUCTLIST = 1;
	public static final int STACKONPRODUCTDETAILS = 2;
	public static final int STACKONMERCHANTSPRODUCTDETAILS = 3;
	/**
	 * STACKONMERCHANTPRODUCTDETAILS has the same value as STACKONPRODUCTDETAILS, so code that
	 * checks this level cannot tell the two screens apart.
	 */
	public static final int STACKONMERCHANTPRODUCTDETAILS = 2;
	
	/*
	 * stackTriggerRegularBackPressEvent 
	 * This value will bypass the trigger function and always
	 * do the regular back press. 
	 */
	public static final int STACKTRIGGERREGULARBACKPRESSEVENT = Integer.MAX_VALUE;
	
	public static final int MYMAPVIEWDIALOGID = 200;
	
	/*
	 * This is the separator for each criteria for generating the search String
	 */
	public static final String SEARCHCRITERIASEPARATER = ":";
	
	/*
	 * Reviews Activity 
	 */
	public static final int REVIEWSACTIVITYSUCCESSFULRESULTCODE = 0x12D;
	/**
	 * The request code and the success result code are kept one apart, 0x12C and 0x12D, so the two
	 * values are never mixed up when the result comes back.
	 */
	public static final int REVIEWSACTIVITYREQUESTCODE = 0x12C;
	
	public static final int MAXIMAGEVIEWWIDTHTOUSESMALLIMAGE = 100;
	
	public static final String UPDATEURL = "market://details?id=soldelia.price.app";
	
	/*
	 * WX Sharing patterns
	 */
	public static final String WXSHAREPRODUCTDETAILS = "show_quotation_list";
	public static final String WXSHAREQUOTATIONDETAILS = "show_quotation_details";
}

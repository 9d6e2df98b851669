/*
 * A second step of a listing form that either creates a listing from a product or edits an
 * existing one. It receives the product or the existing listing, plus image lists, from the
 * previous screen. The seller fills in price, item type, condition, warranty, contact visibility,
 * description and a video link, and everything is forwarded to the next screen. In edit mode every
 * field is pre-filled, and formValues is seeded with the codes the pickers would produce. Pickers
 * and input dialogs write a visible text view and formValues; validateForm re-reads the views and
 * toggles into formValues, and buildTradeItemDetail turns formValues into the object sent onward.
 * Results from the next screen are relayed back so the chain can close together or restore the
 * page number.
 */
package soldelia.price.app;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soldelia.price.dto.TGallery;
import soldelia.price.dto.TListAttachment;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.app.RepostConditionOptionAdapter;
import soldelia.price.app.ItemTypeOptionAdapter;
import soldelia.price.app.WarrantyOptionAdapter;
import soldelia.price.util.DisplayUtils;
import soldelia.price.util.AppSession;
import soldelia.price.util.NumberUtils;
import soldelia.price.util.AppUtils;

public class T2ndHandSubmitRepostNewItem2_Activity extends T2ndHandSellerBaseActivity {
	
	/**
	 * Activity reference for the anonymous click listeners, where this would refer to the listener
	 * itself.
	 */
	Context context;

	
	
	TextView priceView, sellerNameView,videoUrlView;
	
	TextView warrantyToView;
	/**
	 * Toggle-style views whose selected state is the form value itself: email and phone
	 * visibility, warranty yes or no, and agreement. warrantyToButton is visible only while
	 * warranty is yes.
	 */
	View
		btnShowEmail,	
		btnShowTel,
		warrantyButton, warrantyToButton,
		agreeCheckBox
		;
	
	
	
	//constant
	private final boolean enableInput = true;
	/**
	 * Id of the managed date dialog; onCreateDialog matches on it, and the warranty-to button
	 * removes and reshows it.
	 */
	private final int dateDialogId = 999;
	private final int hiddenVisibility = View.GONE;
	
	
	//from previous activity
	private TProduct product;
	/**
	 * Non-null only when an existing listing is being edited; isEditMode and buildTradeItemDetail
	 * branch on it.
	 */
	private TTradeItemDetail tradeItemDetail;
	/**
	 * Option labels loaded from string arrays in onCreate. Picker row positions index straight
	 * into them, so each picker's rows must be in the same order as its array.
	 */
	private String[] 
			itemTypeOptions,
			conditionOptions, 
			yesNoOptions;
	private View sellerNameWrapper;
	TMember member;
	/**
	 * Image lists received from the previous screen and forwarded unchanged; attachedImages also
	 * becomes the image list of the built detail.
	 */
	ArrayList<TGallery> attachedImages = null;
	ArrayList<TGallery> deletedImages = null;
	/**
	 * Form state keyed by the inherited key names. Pickers and dialogs fill it, and validateForm
	 * overwrites most entries just before it is sent onward.
	 */
	HashMap<String, String> formValues = new HashMap<String, String>();
	/**
	 * Warranty expiry as a year and a 1-based month from 1 to 12, defaulting to the current month
	 * in onCreate.
	 */
	int warrantyYear, warrantyMonth;
	/**
	 * Picker positions of the first and second option, such as yes and no, or the two item types.
	 */
	private final int indexFirst = 0;
	private final int indexSecond = 1;
	/**
	 * Strings read from the incoming intent and forwarded as they are; getStringExtra yields null
	 * when the extra is absent.
	 */
	String deleteStoreExtra = "";
	String mainPhotoIndexExtra = "";
	/**
	 * Page number reported back by onBackPressed. It is set to 2 in onCreate and replaced by a
	 * value the next screen returns with result code -88.
	 */
	protected int currentPage;
	
	
	final boolean hasProduct(){
		return product != null;
	}
	
	
	/**
	 * Edit mode means an existing listing arrived under the "tradeItemDetail" extra.
	 */
	private boolean isEditMode(){
		if (tradeItemDetail==null){
			return false;
		} else {
			return true;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondhand_submit_new_item2);
		// Lets the layout shrink when the soft keyboard opens, so lower fields stay reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		context = this;
		currentPage = 2;
		
		
		

		AppSession appSession = AppSession.getInstance(this);
		AppUtils.initialize();
		member = appSession.member;
		if (getIntent()!=null){
			product = (TProduct) getIntent().getSerializableExtra("product");
			attachedImages = (ArrayList<TGallery>) getIntent().getSerializableExtra("imgAttach");
			deletedImages = (ArrayList<TGallery>) getIntent().getSerializableExtra("imgAttachDelete");
			
			tradeItemDetail = (TTradeItemDetail) getIntent().getSerializableExtra("tradeItemDetail");
			// Extra keys are upper-cased, for example "DELETESTORE", and the same upper-cased keys
			// are used when forwarding, so both neighbouring screens must use that form.
			deleteStoreExtra = getIntent().getStringExtra("deleteStore".toUpperCase());
			
			mainPhotoIndexExtra = getIntent().getStringExtra("mainphotoIndex".toUpperCase());
		}
		
		if (isEditMode()){
			((TextView) findViewById(R.id.tradeTitleSubmitItem2)).setText(getString(R.string.selleradmineditcommentstr));
		} else {
			((TextView) findViewById(R.id.tradeTitleSubmitItem2)).setText(getString(R.string.tradeTitleSubmitNewItem));
		}
		
		TextView productNameView = (TextView) findViewById(R.id.tvProductName_submitNewItem2);
		String productName = "";
		// When naming the item, a product from the previous screen takes precedence over the
		// listing being edited.
		if (hasProduct()){
			productName = AppUtils.safeString(product.getBrand()) + " " + AppUtils.safeString(product.getModel());
		} else if (isEditMode()){
			productName = AppUtils.safeString(tradeItemDetail.getBrand()) + " " + AppUtils.safeString(tradeItemDetail.getModel());
		}
		productNameView.setText(productName);
		
		
		findViewById(R.id.btnSubmit_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only a fully valid form moves on. Request code 20 is matched in onActivityResult
				// to relay the next screen's completion.
				if (validateForm()) {
					Intent intent = new Intent(context, T2ndHandSubmitRepostNewItem3_Activity.class);
					intent.putExtra("tradeItemDetail", buildTradeItemDetail());
					intent.putExtra("imgAttach", attachedImages);
					intent.putExtra("imgAttachDelete", deletedImages);
					intent.putExtra("formInput", formValues);
					intent.putExtra("deleteStore".toUpperCase(), deleteStoreExtra);
					intent.putExtra("mainphotoIndex".toUpperCase(), mainPhotoIndexExtra);
					startActivityForResult(intent, 20);
				}
			}
		});
		findViewById(R.id.btnCancel_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		priceView = (TextView) findViewById(R.id.tvPrice_submitNewItem2);
		findViewById(R.id.btnPrice_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only the price dialog passes true, which switches the input to numeric with
				// decimals and caps it at 8 characters.
				showInputDialog(v, getString(R.string.yourpriceprompt), enableInput);
			}
		});
		if (isEditMode()){
			String formattedItemPrice = AppUtils.safeString(tradeItemDetail.getItemPrice());
			// Strips a leading dollar sign and the thousands separators so the text is a plain
			// number, so "$1,200" becomes "1200". A lone "$" is kept because of the length check.
			if (formattedItemPrice.startsWith("$") && formattedItemPrice.length() > 1){
				formattedItemPrice = formattedItemPrice.substring(1);
			}
			formattedItemPrice = formattedItemPrice.replace(",", "");
			((TextView) findViewById(R.id.tvPrice_submitNewItem2)).setText(formattedItemPrice);
		}
		
		// Loaded before the edit-mode prefill, which matches the stored label against these
		// options.
		itemTypeOptions = getResources().getStringArray(R.array.tradePriceTypeOptions);
		if (isEditMode()) {
			String formattedItemType = AppUtils.safeString(tradeItemDetail.getHongWater());
			((TextView) findViewById(R.id.tvItemType_submitNewItem2)).setText(formattedItemType);
			// Maps the stored label back to a code by matching it case-insensitively. An unmatched
			// label leaves no code, so validation will ask the user to pick one.
			if (formattedItemType.equalsIgnoreCase(itemTypeOptions[0])) {
				formValues.put(hongWater, "h".toUpperCase());
			} else if (formattedItemType.equalsIgnoreCase(itemTypeOptions[1])) {
				formValues.put(hongWater, "w".toUpperCase());
			}
		}
		findViewById(R.id.btnItemType_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				showItemTypeDialog();
			}
		});
		
		
		conditionOptions = getResources().getStringArray(R.array.tradeConditionFilterOptions);
		if (isEditMode()) {
			String formattedCondition = AppUtils.safeString(tradeItemDetail.getConditionDisplay());
			((TextView) findViewById(R.id.tvCondition_submitNewItem2)).setText(formattedCondition);
			// The condition code is the 1-based position followed by "0", so the third option
			// gives "30".
			for (int i=0; i<conditionOptions.length; i++){
				if (formattedCondition.equalsIgnoreCase(conditionOptions[i])) {
					formValues.put(conditionCode, ((i+1) + "0"));
				}
			}
		}
		findViewById(R.id.btnCondition_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				showConditionDialog();
			}
		});
		
		warrantyButton = findViewById(R.id.btnWarrenty_submitNewItem2);
		warrantyToButton = findViewById(R.id.btnWarrentyTo_submitNewItem2);
		// Yes and no labels; index 0 means yes throughout this class.
		yesNoOptions = getResources().getStringArray(R.array.tradeYesNoOptions);
		
		
		warrantyButton.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				showWarrantyDialog();
			}
		});
		warrantyToView = (TextView) findViewById(R.id.tvWarrentyTo_submitNewItem2);
		// Defaults to the current year and month; Calendar.MONTH is 0-based, hence the +1.
		final Calendar c = Calendar.getInstance();
		warrantyYear = c.get(Calendar.YEAR);
		warrantyMonth = c.get(Calendar.MONTH) + 1;
		warrantyToButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Removing the dialog first makes onCreateDialog build a fresh picker that starts
				// at the current warrantyYear and warrantyMonth, rather than reusing the cached
				// one.
				removeDialog(dateDialogId);
				showDialog(dateDialogId);
			}
		});
		if (isEditMode()){
			TextView warrantyLabelView = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
			View lineView = findViewById(R.id.lineWarrentyTo);
			// A status of "Y", in any case, selects yes and reveals the expiry row; any other
			// value selects no and hides the row.
			if (AppUtils.safeString(tradeItemDetail.getWarrantyStatus()).equalsIgnoreCase("Y")) {
				warrantyButton.setSelected(true);
				warrantyLabelView.setText(yesNoOptions[0]);
				
				warrantyToButton.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				
				// Splits the expiry on "-" into year and month. A part that is missing, empty or
				// not numeric is skipped, and its default stays. The text shown is rebuilt from
				// the parsed ints, so any leading zero in the month is dropped.
				String[] warrantyToArray = AppUtils.safeString(tradeItemDetail.getWarrantyExpiry()).split("-");
				if (warrantyToArray!=null) {
					if (warrantyToArray.length > 0 && AppUtils.safeString(warrantyToArray[0]).length() > 0) {
						try {
							warrantyYear = Integer.parseInt(warrantyToArray[0]);
						} catch (NumberFormatException e) {
							AppUtils.logException(e);
						}
					}
					if (warrantyToArray.length > 1 && AppUtils.safeString(warrantyToArray[1]).length() > 0) {
						try {
							warrantyMonth = Integer.parseInt(warrantyToArray[1]);
						} catch (NumberFormatException e) {
							AppUtils.logException(e);
						}
					}
					String warrantyToContents = warrantyYear + "-" + warrantyMonth;
					warrantyToView.setText(warrantyToContents);
				}
				
			} else {
				warrantyButton.setSelected(false);
				warrantyLabelView.setText(yesNoOptions[1]);
				
				warrantyToButton.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
		}
		
		sellerNameView = (TextView) findViewById(R.id.tvSellerName_submitNewItem2);
		sellerNameWrapper = findViewById(R.id.wrapperSellerName_submitNewItem2);
		sellerNameWrapper.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// The display name is free text, so numeric input is off.
				showInputDialog(v, getString(R.string.yourdisplaynameprompt), !enableInput);
			}
		});
		if (isEditMode()){
			String formattedSellerName = AppUtils.safeString(tradeItemDetail.getSellerName());
			((TextView) findViewById(R.id.tvSellerName_submitNewItem2)).setText(formattedSellerName);
		}
		
		
		// Pre-fills contact details from the session member; validateForm later overwrites these
		// entries according to the show toggles.
		if (member!=null) {
			formValues.put(sellerEmail, member.getEmail());
			((TextView) findViewById(R.id.tvEmail_submitNewItem2)).setText(member.getEmail());
		}
		
		
		btnShowEmail = findViewById(R.id.btnShowEmail_submitNewItem2);
		btnShowEmail.setSelected(false);
		
		// In edit mode a non-empty stored email means the email was shown, so the toggle starts
		// selected.
		if (isEditMode()){
			String formattedSellerEmail = AppUtils.safeString(tradeItemDetail.getSellerEmail());
			if (formattedSellerEmail.length()>0){
				btnShowEmail.setSelected(true);
			}
		}
		btnShowEmail.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				v.setSelected(!v.isSelected());
				updateSellerNameVisibility();
			}
		});

		
		
		if (member!=null) {
			formValues.put(sellerMobile, member.getMobile());
			((TextView) findViewById(R.id.tvTel_submitNewItem2)).setText(member.getMobile());
		}
		
		
		btnShowTel = findViewById(R.id.btnShowTel_submitNewItem2);
		btnShowTel.setSelected(false);
		if (isEditMode()){
			String formattedSellerTel = AppUtils.safeString(tradeItemDetail.getSellerMobile());
			if (formattedSellerTel.length() > 0){
				btnShowTel.setSelected(true);
			}
		}
		btnShowTel.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				v.setSelected(!v.isSelected());
				updateSellerNameVisibility();
			}
		});
		
		// Runs once both toggles have their initial state, so the seller name row matches them
		// from the start.
		updateSellerNameVisibility();
		
		
		
		if (isEditMode()){
			((EditText) findViewById(R.id.etDescription_submitNewItem2)).setText(AppUtils.safeString(tradeItemDetail.getItemDescription()));
		}
		
		videoUrlView = (TextView) findViewById(R.id.tvVideoUrl_submitNewItem2);
		findViewById(R.id.btnVideoUrl_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showInputDialog(v, getString(R.string.enterVideoUrl), !enableInput);
			}
		});
		if (isEditMode()){
			// Shows the path of the first video when the listing has any video attachment.
			if (tradeItemDetail.getListAttachment()!=null && tradeItemDetail.getListAttachment().getVideo()!=null
			&& tradeItemDetail.getListAttachment().getVideo()!=null && !tradeItemDetail.getListAttachment().getVideo().isEmpty()){
				((TextView) findViewById(R.id.tvVideoUrl_submitNewItem2)).setText(AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoPath()));
			}
		}
		
		
		agreeCheckBox = findViewById(R.id.cbAgree_submitNewItem2);
		agreeCheckBox.setSelected(false);
		// The checkbox and the rule button toggle the same selected state, which validateForm
		// requires to be set.
		agreeCheckBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
			}
		});
		findViewById(R.id.btnAgreeRule_submitNewItem2).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
			}
		});
		
		
		
	}
	
	
	
	// ===============
	// Sub Views
	// ===============
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the date dialog id is handled; any other id returns null.
		DatePickerDialog result = null;
		switch (id) {
		case dateDialogId:
			result = createDateDialog();
			break;
		default:
			break;
		}
		return result;
	}
	private DatePickerDialog createDateDialog(){
		int datePickerTheme;
		// Uses the plain dialog theme before Honeycomb and the Holo light dialog theme from
		// Honeycomb on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			datePickerTheme = android.R.style.Theme_Dialog;
		} else {
			datePickerTheme = android.R.style.Theme_Holo_Light_Dialog;
		}
		
		// DatePickerDialog takes a 0-based month, hence warrantyMonth - 1. The day is fixed at 1
		// because only the year and month are kept.
		DatePickerDialog result = new DatePickerDialog(this, datePickerTheme, dateSetListener, warrantyYear, warrantyMonth -1, 1);
		result.setTitle("");
		
		// hide the day column so only year and month can be picked
		try {
			// Finds the dialog's private picker and its day field by name, accepting either of two
			// field names. If a field is absent or access fails, the exception is ignored and the
			// dialog keeps its day column.
			java.lang.reflect.Field[] datePickerDialogFields = result.getClass().getDeclaredFields();  
			  for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {    
				  if (datePickerDialogField.getName().equals("mDatePicker")) {      
					  datePickerDialogField.setAccessible(true);      
					  DatePicker datePicker = (DatePicker) datePickerDialogField.get(result);
					  java.lang.reflect.Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
					  for (java.lang.reflect.Field datePickerField : datePickerFields) {
						  if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {        
							  datePickerField.setAccessible(true);
							  Object dayPicker = datePickerField.get(datePicker);        
							  ((View) dayPicker).setVisibility(View.GONE);     
						  }    
					  }    
				  }  
			  }
		} catch (Exception ex) {  }
		
		return result;
	}
	private OnDateSetListener dateSetListener = new OnDateSetListener() {
		// Stores the picked month back as 1-based: monthOfYear 3 becomes 4, and the label then
		// reads the year, a dash and 4.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			warrantyYear =  year;
			warrantyMonth = (1+monthOfYear);
			((TextView) findViewById(R.id.tvWarrentyTo_submitNewItem2)).setText(warrantyYear + "-" + warrantyMonth);
		}
	};
	
	
	private void showItemTypeDialog() {
		final TextView itemTypeView = (TextView) findViewById(R.id.tvItemType_submitNewItem2);
		final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
		View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
		ListView listview = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
		listview.setAdapter(new ItemTypeOptionAdapter(this, this));
		dialog.setContentView(dialogView);
		dialog.show();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes itemTypeOptions; position 0 stores "H" and any other
				// position stores "W".
				itemTypeView.setText(itemTypeOptions[position]);
				
				if (position == indexFirst) {
					formValues.put(hongWater, "h".toUpperCase());
				} else {
					formValues.put(hongWater, "w".toUpperCase());
				}
				
				dialog.dismiss();
			}
		});
	}
	
	
	private void showConditionDialog() {
		final TextView conditionView = (TextView) findViewById(R.id.tvCondition_submitNewItem2);
		final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
		View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
		ListView listview = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
		listview.setAdapter(new RepostConditionOptionAdapter(this, this));
		dialog.setContentView(dialogView);
		dialog.show();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the 1-based position followed by "0", so position 1 gives "20".
				// buildTradeItemDetail divides by 10 and subtracts 1 to get the label back.
				conditionView.setText(conditionOptions[position]);
				formValues.put(conditionCode, ((position+1) + "0"));
				dialog.dismiss();
			}
		});
	}
	
	
	private void showWarrantyDialog() {
		final TextView warrantyLabelView = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
		final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
		View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
		ListView listview = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
		listview.setAdapter(new WarrantyOptionAdapter(this, this));
		dialog.setContentView(dialogView);
		dialog.show();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 means yes: it selects warrantyButton and reveals the expiry row, and
				// any other position means no. The label text set here is what validateForm checks
				// to confirm that a choice was made.
				warrantyLabelView.setText(yesNoOptions[position]);
				View lineView = findViewById(R.id.lineWarrentyTo);
				if (position == indexFirst) {
					warrantyButton.setSelected(true);
					warrantyToButton.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
				} else {
					warrantyButton.setSelected(false);
					warrantyToButton.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);
				}
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Expose the option arrays loaded in onCreate; each returns null until onCreate has run.
	 */
	public static String[] getItemTypeOptions(T2ndHandSubmitRepostNewItem2_Activity activity) {
		return activity.itemTypeOptions;
	}
	
	public static String[] getConditionOptions(T2ndHandSubmitRepostNewItem2_Activity activity) {
		return activity.conditionOptions;
	}
	
	public static String[] getYesNoOptions(T2ndHandSubmitRepostNewItem2_Activity activity) {
		return activity.yesNoOptions;
	}
	
	
	
	// ===============
	// Behaviors
	// ===============
	
	
	final void updateSellerNameVisibility(){
		// The seller name row is visible only while email or phone is shown. With both hidden,
		// validateForm also stores an empty name.
		View lineSellerNameView = findViewById(R.id.lineSellerName);
		if (!btnShowEmail.isSelected() && !btnShowTel.isSelected()){
			sellerNameWrapper.setVisibility(hiddenVisibility);
			lineSellerNameView.setVisibility(hiddenVisibility);
		} else {
			sellerNameWrapper.setVisibility(View.VISIBLE);
			lineSellerNameView.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	// ===============
	// Business Logic
	// ===============
	
	// Reads the form into formValues and shows all validation errors at once.
	private boolean validateForm(){
		// Every check runs even after an earlier one fails, so the messages for all failing fields
		// are appended in order and shown together.
		boolean isValid = true;
		StringBuilder errorMessage = new StringBuilder();
		
		TextView priceTextView = (TextView) findViewById(R.id.tvPrice_submitNewItem2);
		String price;
		if (priceTextView != null && priceTextView.getText() != null) {
			price = AppUtils.safeString(priceTextView.getText().toString());
		} else {
			price = "";
		}
		boolean isPriceValid;
		// The price must be non-empty and parse above zero, so "0" fails and "12.5" passes. It is
		// stored in formValues even when invalid.
		if (price.length() > 0 && !(NumberUtils.parseFloat(price, 0.0F) <= 0.0F)) {
			isPriceValid = true;
		} else {
			errorMessage.append(getString(R.string.formInvalidPrice));
			isPriceValid = false;
		}
		formValues.put(itemPrice, price);
		
		boolean isItemTypeValid;
		// Item type and condition count as valid only if a picker or the edit-mode prefill has
		// already put a code in formValues.
		if (!formValues.containsKey(hongWater)) {
			errorMessage.append(getString(R.string.formInvalidHongOrWater));
			isItemTypeValid = false;
		} else {
			isItemTypeValid = true;
		}
		
		boolean isConditionValid;
		if (!formValues.containsKey(conditionCode)) {
			errorMessage.append(getString(R.string.formInvalidCondition));
			isConditionValid = false;
		} else {
			isConditionValid = true;
		}
		
		TextView warrantyLabelView = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
		boolean isWarrantyValid;
		// A blank warranty label means neither the picker nor edit mode has set it. Year and month
		// are written only for yes; for no, earlier year and month entries are left as they were.
		if (warrantyLabelView.getText() != null && warrantyLabelView.getText().length() != 0) {
			if (warrantyButton.isSelected()) {
				formValues.put(warrentyStatus, "Y");
				formValues.put(warrentyYear, "" + warrantyYear);
				formValues.put(warrentyMonth, "" + warrantyMonth);
				isWarrantyValid = true;
			} else {
				formValues.put(warrentyStatus, "N");
				isWarrantyValid = true;
			}
		} else {
			errorMessage.append(getString(R.string.formInvalidWarranty));
			isWarrantyValid = false;
		}
		
		// Name, email and phone entries follow the toggles. A hidden contact is stored as an empty
		// string; a shown one is taken from the session member, or left unchanged when there is no
		// member.
		if (!btnShowEmail.isSelected() && !btnShowTel.isSelected()) {
			formValues.put(sellerName, "");
		} else {
			TextView sellerNameTextView = (TextView) findViewById(R.id.tvSellerName_submitNewItem2);
			String sellerNameText = sellerNameTextView != null && sellerNameTextView.getText() != null ? AppUtils.safeString(sellerNameTextView.getText().toString()) : "";
			formValues.put(sellerName, sellerNameText);
		}
		
		if (btnShowEmail.isSelected()) {
			if (member != null) {
				formValues.put(sellerEmail, member.getEmail());
			}
		} else {
			formValues.put(sellerEmail, "");
		}
		
		if (btnShowTel.isSelected()) {
			if (member != null) {
				formValues.put(sellerMobile, member.getMobile());
			}
		} else {
			formValues.put(sellerMobile, "");
		}
		
		EditText descriptionEditText = (EditText) findViewById(R.id.etDescription_submitNewItem2);
		String descriptionText;
		if (descriptionEditText != null && descriptionEditText.getEditableText() != null) {
			descriptionText = AppUtils.safeString(descriptionEditText.getEditableText().toString());
		} else {
			descriptionText = "";
		}
		boolean isDescriptionValid;
		if (descriptionText.length() <= 0) {
			errorMessage.append(getString(R.string.formInvalidDescription));
			isDescriptionValid = false;
		} else {
			isDescriptionValid = true;
		}
		formValues.put(description, descriptionText);
		
		// The video link is optional, and an empty value passes.
		TextView videoUrlTextView = (TextView) findViewById(R.id.tvVideoUrl_submitNewItem2);
		String videoUrl;
		if (videoUrlTextView != null && videoUrlTextView.getText() != null) {
			videoUrl = AppUtils.safeString(videoUrlTextView.getText().toString());
		} else {
			videoUrl = "";
		}
		formValues.put(video, videoUrl);
		boolean isVideoUrlValid;
		if (videoUrl.length() > 0) {
			// Because find() is used and every part before the final group is optional, any text
			// containing 11 consecutive word characters or hyphens is accepted.
			Matcher matcher = Pattern.compile("(https?://)?(www\\.)?(yotu\\.be/|youtube\\.com/)?((.+/)?(watch(\\?v=|.+&v=))?(v=)?)([\\w_-]{11})(&.+)?")
					.matcher(videoUrl);
			if (matcher != null && matcher.find()) {
				isVideoUrlValid = true;
			} else {
				isVideoUrlValid = false;
			}
			if (!isVideoUrlValid) {
				errorMessage.append(getString(R.string.formInvalidVideoUrl));
			}
		} else {
			isVideoUrlValid = true;
		}
		
		boolean isAgreed;
		if (!agreeCheckBox.isSelected()) {
			errorMessage.append(getString(R.string.formInvalidAgreeRule));
			isAgreed = false;
		} else {
			isAgreed = true;
		}
		
		// Shows one combined message; returning false keeps the user on this screen.
		if (!isPriceValid || !isItemTypeValid || !isConditionValid || !isWarrantyValid || !isDescriptionValid || !isAgreed || !isVideoUrlValid) {
			DisplayUtils.showMessage(this, errorMessage.toString());
			isValid = false;
		}
		return isValid;
	}
	
	final TTradeItemDetail buildTradeItemDetail(){
		TTradeItemDetail result = new TTradeItemDetail();
		
		// Identity comes from the product when there is one; only the edit path copies the
		// existing item id.
		if (product != null){
			result.setProductId(AppUtils.safeString(product.getProductId()));
			result.setBrand(AppUtils.safeString(product.getBrand()));
			result.setModel(AppUtils.safeString(product.getModel()));
		} else if (tradeItemDetail != null){
			result.setItemId(AppUtils.safeString(tradeItemDetail.getItemId()));
			result.setProductId(AppUtils.safeString(tradeItemDetail.getProductId()));
			result.setBrand(AppUtils.safeString(tradeItemDetail.getBrand()));
			result.setModel(AppUtils.safeString(tradeItemDetail.getModel()));
		}

		
		if (formValues!=null){
			result.setItemPrice(AppUtils.safeString(formValues.get(itemPrice)));
			// Turns codes back into labels: "H" gives the first item type, "W" the second, and no
			// code leaves the item type unset.
			if (AppUtils.safeString(formValues.get(hongWater)) .equalsIgnoreCase("h")){
				result.setHongWater(itemTypeOptions[indexFirst]);
			} else if (AppUtils.safeString(formValues.get(hongWater)) .equalsIgnoreCase("w")){
				result.setHongWater(itemTypeOptions[indexSecond]);
			}
			
			try{
				// Reverses the condition code, so "30" gives 30/10 - 1 = 2, the third label. A
				// failure here is logged and leaves the condition label unset.
				int conditionValue = Integer.parseInt(AppUtils.safeString(formValues.get(conditionCode)));
				result.setConditionDisplay(conditionOptions[(conditionValue/10)-1]);
			} catch(Exception e) {
				AppUtils.logException(e);
			}
			
			String isWarranty = AppUtils.safeString(formValues.get(warrentyStatus));
			result.setWarrantyStatus(isWarranty);
			// For no warranty, the expiry carries a display string instead of a year-month pair.
			if (isWarranty.equalsIgnoreCase("Y")){
				result.setWarrantyExpiry(AppUtils.safeString(formValues.get(warrentyYear)) + "-" + AppUtils.safeString(formValues.get(warrentyMonth)));
			} else {
				result.setWarrantyExpiry(getString(R.string.formPreviewNoWarrantyExpiry));
			}
			
			
			result.setSellerName(AppUtils.safeString(formValues.get(sellerName)));
			
			// Creator and rating come from the session member and stay unset without one.
			if (member != null) {
				result.setCreatedBy(member.getUsername());
				result.setSellerRating(member.getRating());
			}
			
			result.setSellerEmail(AppUtils.safeString(formValues.get(sellerEmail)));
			result.setSellerMobile(AppUtils.safeString(formValues.get(sellerMobile)));
			result.setItemDescription(AppUtils.safeString(formValues.get(description)));
			
			TListAttachment listAttachmentContent = new TListAttachment();
			listAttachmentContent.setImage(attachedImages);
			
			// keep the existing thumbnail only if the video url is unchanged
			String videoThumbnail = null;
			// The comparison ignores case; a new or changed link gets a null thumbnail.
			if (isEditMode() && tradeItemDetail.getListAttachment()!=null && tradeItemDetail.getListAttachment().getVideo()!=null && !tradeItemDetail.getListAttachment().getVideo().isEmpty()) {
				String formattedFormValuesVideoPath = AppUtils.safeString(formValues.get(video));
				String formattedEditingItemVideoPath = AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoPath());
				if (formattedEditingItemVideoPath.equalsIgnoreCase(formattedFormValuesVideoPath)){
					videoThumbnail = AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoThumbnail());
				}
			}
			// A non-empty link becomes a one-element video list; an empty link sets the video list
			// to null.
			if (AppUtils.safeString(formValues.get(video)).length() > 0) {
				ArrayList<TGallery> videoContent = new ArrayList<TGallery>();
				TGallery singleVideoContent = new TGallery();
				singleVideoContent.setVideoPath(AppUtils.safeString(formValues.get(video)));
				singleVideoContent.setVideoThumbnail(videoThumbnail);
				videoContent.add(singleVideoContent);
				listAttachmentContent.setVideo(videoContent);
			} else {
				listAttachmentContent.setVideo(null);
			}
			
			
			result.setListAttachment(listAttachmentContent);
		}
		
		return result;
	}
	
	
	
	// ===============
	// Listeners
	// ===============
	
	
	final void showInputDialog(final View buttonViews, final String dialogTitle, final boolean isEnableInputNumber){
		final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
		dialog.setContentView(dialogView);
		dialog.show();
		
		if (dialogTitle!=null){
			((TextView) dialogView.findViewById(R.id.tvTitle)).setText(dialogTitle);
		}
		
		
		final EditText inputEditText = (EditText) dialogView.findViewById(R.id.etInput);
		// Numeric decimal keyboard for numeric dialogs; the 8-character cap applies only when the
		// dialog was opened from the price button.
		if (isEnableInputNumber){
			inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			if (buttonViews.getId() == R.id.btnPrice_submitNewItem2){
				inputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
			}
		}
		
		// Forces the keyboard visible for the dialog whenever the field gains or loses focus.
		inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean arg1) {
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
		
		
		final Button dialogOkButton = (Button) dialogView.findViewById(R.id.dialogOkButton);
		dialogOkButton.setText(getString(R.string.pr_general_confirm));
		dialogOkButton.setOnClickListener(new OnClickListener() {
			// The target text view follows the view that opened the dialog: price button to price,
			// seller name row to name, anything else to the video link. formValues is updated for
			// the same three, though validateForm re-reads the text views before the form is used.
			public void onClick(View v) {
				((TextView) findViewById(buttonViews.getId()==R.id.btnPrice_submitNewItem2?R.id.tvPrice_submitNewItem2 : (buttonViews.getId()==R.id.wrapperSellerName_submitNewItem2?R.id.tvSellerName_submitNewItem2 : R.id.tvVideoUrl_submitNewItem2))).setText(inputEditText.getText());
				
				if (buttonViews.getId()==R.id.btnPrice_submitNewItem2){
					formValues.put(itemPrice, AppUtils.safeString(inputEditText.getText().toString()));
				} else if (buttonViews.getId()==R.id.wrapperSellerName_submitNewItem2){
					formValues.put(sellerName, AppUtils.safeString(inputEditText.getText().toString()));
				} else if (buttonViews.getId() == R.id.btnVideoUrl_submitNewItem2){
					formValues.put(video, AppUtils.safeString(inputEditText.getText().toString()));
				}
				
				
				dialog.dismiss();
			}
		});
		
		
		final Button dialogCancelButton = (Button) dialogView.findViewById(R.id.dialogCancelButton);
		dialogCancelButton.setText(getString(R.string.pr_general_cancel));
		dialogCancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 31 from the screen started with request 20 is passed back, and this screen closes
		// so the whole chain unwinds.
		if (requestCode==20 && resultCode==31){
			setResult(31);
			finish();
		}
		
		// -88 is the same code and "CURRENTPAGE" key that onBackPressed here sends, so a page
		// number returned that way replaces currentPage.
		if (resultCode == -88) {
			String b = data.getStringExtra("currentPage".toUpperCase());
			if (b!=null) {
				currentPage = Integer.parseInt(b);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed () {
		// Reports currentPage to the previous screen under "CURRENTPAGE" with result -88, before
		// the normal back handling closes this screen.
		Intent i = new Intent();
		i.putExtra("currentPage".toUpperCase(), String.valueOf(currentPage));
		setResult(-88, i);
		super.onBackPressed();
	}


}

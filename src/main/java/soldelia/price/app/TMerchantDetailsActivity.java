/*
 * Shows a merchant's details: a header with logo, name, head-office address, phone and website,
 * followed by a list of its branches. onCreate reads the merchant id and finds the list view.
 * onResume starts a background load while no merchant with a non-empty id is held. The runnable
 * posts the result or a failure to the handler, which updates the merchant and branch fields,
 * fills the header and binds the adapter. The adapter reads the same merchantBranch field on each
 * call, so the handler's replacement of that field plus notifyDataSetChanged is what refreshes the
 * rows.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TMerchantBranch;
import soldelia.price.base.dto.TMerchantDetail;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

public class TMerchantDetailsActivity extends TCommonDialogActivity{

	/**
	 * Read from the extra keyed "MERCHANTID" and passed unchanged to getShopDetail; it is null if
	 * the starting intent has no such extra.
	 */
	private String merchantId;
	
	/**
	 * Inflated once by initMerchantDetailsHeader and reused on later loads, so the list gets the
	 * same header instance each time.
	 */
	private View merchantDetailsHeaderView;
	private ListView merchantDetailsBranchShopListView;
	
	private TMerchant merchant;
	/**
	 * Starts empty so size() calls in initMerchantDetailsHeader and the adapter work before any
	 * data arrive; the handler swaps in the loaded list, or a new empty one when the load returns
	 * null.
	 */
	private ArrayList<TMerchantBranch> merchantBranch = new ArrayList<TMerchantBranch>();
	private MerchantDetailsAdapter merchantDetailsAdapter;
	/**
	 * Created lazily and inserted into merchantDetailsLinearLayout by onResume.
	 */
	private TAdvertisementComponent merchantDetailsAdvertisementHolder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantdetails);
		
		TextView mainHeaderTextView = (TextView)findViewById(R.id.mainHeaderTextView);
		if(mainHeaderTextView != null)
		{
			mainHeaderTextView.setText(getString(R.string.merchantDetails));
		}
		
		LinearLayout mainHeaderLinearLayout = (LinearLayout)findViewById(R.id.mainHeaderLinearLayout);
		if(mainHeaderLinearLayout != null)
		{	
			mainHeaderLinearLayout.setVisibility(View.VISIBLE);
		}
		
		merchantId = getIntent().getStringExtra("merchantId".toUpperCase());			
		TUtil.googleStatLogging(this, "merchant/details");

		merchantDetailsBranchShopListView = (ListView)findViewById(R.id.merchantDetailsBranchShopListView);
	}
	
	@Override
	protected void onResume() {

		// A failed load leaves merchant null, so coming back to the screen fetches again; a loaded
		// merchant with a non-empty id suppresses the reload.
		if (merchant == null || merchant.getMerchantId() == null || merchant.getMerchantId().length() <= 0 ) {
			// Dialog 100 is the wait dialog; the handler closes it before acting on either a
			// result or an error.
			showDialog( 100 );
			TUtil.threadPoolExecute(merchantDetailsRunnable);	
		}

		refreshMerchantDetailsAdvertisement();		

		LinearLayout merchantDetailsLinearLayout = (LinearLayout)findViewById(R.id.merchantDetailsLinearLayout);		
		// The layout has two children until the ad is inserted between them at index 1; after that
		// the count is 3, so the insert happens only once and the same view is never added to a
		// parent twice.
		if(merchantDetailsLinearLayout != null && merchantDetailsLinearLayout.getChildCount() == 2)
		{
			merchantDetailsLinearLayout.addView(merchantDetailsAdvertisementHolder, 1);			
		}
		
		super.onResume();
	}
	
	protected void triggerLoggedInCall()
	{
		
	}
	
	protected void displayShareToWXOptions()
	{
		
	}
	
	/**
	 * Builds the component on the first call only, then refreshes that same instance on every
	 * resume.
	 */
	private void refreshMerchantDetailsAdvertisement()
	{
		if( merchantDetailsAdvertisementHolder == null )
		{
			merchantDetailsAdvertisementHolder = new TAdvertisementComponent( TMerchantDetailsActivity.this );
		}
		
		merchantDetailsAdvertisementHolder.refreshAdvertisementComponent();
	}
	
	/**
	 * Runs on a pool thread; a result is sent as message 4, and any exception becomes message -1
	 * with no obj, which makes the handler fall back to the network-problem text.
	 */
	private Runnable merchantDetailsRunnable = new Runnable(){
		@Override
		public void run() {
			try
			{
				Message msg = new Message();
				msg.what = 4;
				msg.obj =  new TPriceService(TMerchantDetailsActivity.this).getShopDetail(merchantId);
				handler.sendMessage(msg);
			}
			catch(Exception e)
			{				
				TUtil.printException(e);
				Message msg = new Message();
				msg.what = -1;
				handler.sendMessage(msg);
			}			
		}
	};
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so view
	 * and field updates in handleMessage run there, not on the pool thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			closeWaitDialog( 100 );
			
			// Negative codes mean failure; obj may carry a String message, but the runnable never
			// sets one.
			if(msg.what < 0)
			{
				String errmsg = (String)msg.obj;
				if( errmsg == null )
				{
					errmsg = getResources().getString(R.string.networkproblem);
				}
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
				
				// Not cancelable by touch or back key; the OK button is the only way to dismiss
				// it, and the cancel button is hidden.
				final Dialog alertDialog = new Dialog(TMerchantDetailsActivity.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);

				Button okDialogButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
				okDialogButton.setOnClickListener(new View.OnClickListener() {							
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				Button cancelDialogButton =(Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton); 
				cancelDialogButton.setVisibility(View.GONE);
				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TMerchantDetailsActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();
			}
			else
			{
				switch(msg.what)
				{
					case 4:
						// If the detail is null, the previous merchant and branch values stay,
						// then both are replaced by empty objects if null, so
						// initMerchantDetailsHeader never sees nulls.
						TMerchantDetail _TMerchantDetail = (TMerchantDetail)msg.obj;
						if (_TMerchantDetail != null){
							merchant = _TMerchantDetail.getMerchant();
							merchantBranch = _TMerchantDetail.getMerchantBranch();
						}
						if( merchant == null )
						{
							merchant = new TMerchant();
						}
						if( merchantBranch == null )
						{
							merchantBranch = new ArrayList<TMerchantBranch>();
						}
						initMerchantDetailsHeader();
						// The header is added only on the first load, and before the adapter is
						// first set, which older ListView versions require for addHeaderView.
						if(merchantDetailsHeaderView != null && merchantDetailsBranchShopListView != null && merchantDetailsBranchShopListView.getHeaderViewsCount() <= 0 )
						{
							merchantDetailsBranchShopListView.addHeaderView(merchantDetailsHeaderView);
						}
						
						// The adapter is created and bound once; later loads only notify it of the
						// new merchantBranch contents.
						if(merchantDetailsAdapter == null)
						{
							merchantDetailsAdapter = new MerchantDetailsAdapter();
							merchantDetailsBranchShopListView.setAdapter(merchantDetailsAdapter);
						}
						merchantDetailsAdapter.notifyDataSetChanged();						
						
						break;
					default:
						break;
				} 
			}
		}
	};

	/**
	 * Lazily inflates the header and fills it from merchant and merchantBranch; merchantBranch
	 * must be non-null here, as size() is called on it.
	 */
	private void initMerchantDetailsHeader()
	{		
		if( merchantDetailsHeaderView == null )
		{
			merchantDetailsHeaderView = getLayoutInflater().inflate(R.layout.merchantdetailsitemone, null);
		}
		if( merchant == null )
		{
			merchant = new TMerchant();
		}
		
		TextView merchantDetailsShopHeaderTextView = (TextView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopHeaderTextView);
		// With three branches the label reads the branchshop string followed by " (3)"; with none
		// the label is hidden.
		if( merchantBranch.size() > 0 )
		{
			merchantDetailsShopHeaderTextView.setText(new StringBuilder(getString(R.string.branchshop)).append(" (").append(merchantBranch.size()).append(")").toString());
			merchantDetailsShopHeaderTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			merchantDetailsShopHeaderTextView.setVisibility(View.GONE);
		}
		
		final AsyncImageView merchantDetailsShopImageAsyncImageView = (AsyncImageView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopImageAsyncImageView);
		// Width is a quarter of the screen width and height half of that, for example 180 by 90
		// pixels when the quarter width is 180.
		merchantDetailsShopImageAsyncImageView.setLayoutParams(new TableRow.LayoutParams(TUtil.getMeasuredOneQuarterScreenWidth(this), TUtil.getMeasuredOneQuarterScreenWidth(this) / 2));
		merchantDetailsShopImageAsyncImageView.setDefaultImageResource(R.drawable.price_logo_merchant);
		merchantDetailsShopImageAsyncImageView.setImageCachePrefix("m");
		merchantDetailsShopImageAsyncImageView.setUrl(merchant.getImageUrl());

		TextView merchantDetailsShopNameTextView = (TextView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopNameTextView);
		merchantDetailsShopNameTextView.setText(merchant.getMerchantName());


		String merchantAddress = merchant.getHeadofficeAddress();
		TextView merchantAddressTextView = (TextView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopAddressTextView);
		// getHeadofficeAddress must not return null, since length() is called on it; an empty
		// address is shown as "-".
		if( merchantAddress.length() <= 0 )
		{
			merchantAddress = "-";
		}
		merchantAddressTextView.setText(merchantAddress);
		
		TableRow merchantDetailsShopAddressTableRow = (TableRow)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopAddressTableRow);
		merchantDetailsShopAddressTableRow.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The map opens only when geo info exists with non-empty latitude and longitude;
				// the merchant is passed under the key "MERCHANT".
				if(merchant.getGeoInfo() == null || merchant.getGeoInfo().getLatitude().length() == 0 || merchant.getGeoInfo().getLongitude().length() == 0)
				{	
					displayInformationMessage(getString(R.string.INVALIDINFORMATION));
				}
				else
				{	
					Intent intent = new Intent();
					intent.setClass(TMerchantDetailsActivity.this, TMerchantMapView.class);
					intent.putExtra("merchant".toUpperCase(), merchant);
					startActivity(intent);				
					overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right );
				}
			}
		});

		String merchantTelephone = merchant.getHeadofficeTel();
		TextView merchantTelephoneTextView = (TextView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopPhoneTextView);
		if( merchantTelephone.length() <= 0 )
		{
			merchantTelephone = "-";
		}
		merchantTelephoneTextView.setText(merchantTelephone);
		TableRow merchantDetailsShopPhoneTableRow = (TableRow)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopPhoneTableRow);
		// The listener choice uses the raw telephone value, not the "-" shown for an empty one,
		// and also requires that the device can place calls.
		if( TUtil.isNotNullAndisNotEmpty(merchant.getHeadofficeTel()) && TUtil.canMakeCall(TMerchantDetailsActivity.this) )
		{
			merchantDetailsShopPhoneTableRow.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// Unlike the error dialog, this confirmation can be dismissed by touching
					// outside or pressing back.
					final Dialog callDialog = new Dialog(TMerchantDetailsActivity.this, R.style.TransparentDialog);
					callDialog.setCanceledOnTouchOutside(true);
					callDialog.setCancelable(true);
					callDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					
					View view = getLayoutInflater().inflate(R.layout.callconfirmation, null);
					TextView callIdentityNameTextView = (TextView)view.findViewById(R.id.callIdentityNameTextView);
					callIdentityNameTextView.setText(new StringBuilder(getString(R.string.callNamePrefix)).append(" ").append(merchant.getMerchantName()).append(getString(R.string.callNameSuffix)).toString());
					Button callConfirmButton = (Button)view.findViewById(R.id.callConfirmButton);
					callConfirmButton.setText(merchant.getHeadofficeTel());
					callConfirmButton.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							if (callDialog != null){
								callDialog.dismiss();
							}
							
							// ACTION_CALL dials immediately without the dialer's confirmation,
							// which is why the dialog above asks first; it needs the CALL_PHONE
							// permission.
							Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + merchant.getHeadofficeTel()));
							startActivity(callIntent);
							overridePendingTransition(R.anim.fadin, R.anim.fadout);
						}
					});
					
					Button callCancelButton = (Button)view.findViewById(R.id.callCancelButton);
					callCancelButton.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							if (callDialog != null){
								callDialog.dismiss();
							}
						}
					});
					
					LinearLayout.LayoutParams callConfirmationLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					callConfirmationLayoutParams.gravity = Gravity.CENTER;
					callDialog.setContentView(view, callConfirmationLayoutParams);
					callDialog.show();
				}
			});
		}
		else
		{
			merchantDetailsShopPhoneTableRow.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					displayInformationMessage( getString(R.string.cannotMakeCall) );
				}
			});
		}

		final SpannableString merchantUrlSpannableString = new SpannableString(merchant.getMerchantUrl());
		// Underlines the whole URL; with an empty URL the span covers zero characters.
		merchantUrlSpannableString.setSpan( new UnderlineSpan(), 0, merchantUrlSpannableString.length(), 0 );
		
		TextView merchantDetailsShopWebsiteTextView = (TextView)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopWebsiteTextView);
		merchantDetailsShopWebsiteTextView.setText(merchantUrlSpannableString);
		// The website row gets a click listener only for a non-empty URL; otherwise tapping it
		// does nothing.
		if( merchantUrlSpannableString.toString() != null && merchantUrlSpannableString.toString().length() > 0 )
		{
			TableRow merchantDetailsShopWebsiteTableRow = (TableRow)merchantDetailsHeaderView.findViewById(R.id.merchantDetailsShopWebsiteTableRow);
			merchantDetailsShopWebsiteTableRow.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {	
					Intent intent = new Intent();			
					// The in-app browser reads the address from the extra keyed "URL".
					intent.putExtra("url".toUpperCase(), merchantUrlSpannableString.toString());
					intent.setClass(TMerchantDetailsActivity.this, TInAppBrowserActivity.class);					
					startActivity(intent);				
					overridePendingTransition(R.anim.fadin, R.anim.fadout);				
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// The transition override is applied right after finish() so the fade replaces the default
		// exit animation.
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
		super.onBackPressed();
	}
	
	/**
	 * Reads merchantBranch from the activity on every call rather than holding its own copy.
	 */
	private class MerchantDetailsAdapter extends BaseAdapter{
		public class ViewHolder{
			TextView merchantBranchAddressTextView;
			TextView merchantBranchTelephoneTextView;
		}

		@Override
		public int getCount() {			
			return merchantBranch == null ? 0 : merchantBranch.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns a blank branch when the list is null, but getView indexes merchantBranch
			// directly.
			return merchantBranch == null ? new TMerchantBranch() : merchantBranch.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = convertView;
			// Only newly inflated rows look up their text views; recycled rows reuse the
			// ViewHolder stored in the tag.
			if(convertView == null){	
				view = getLayoutInflater().inflate(R.layout.merchantdetailsitem, null);
				viewHolder = new ViewHolder();				
				viewHolder.merchantBranchAddressTextView = (TextView)view.findViewById(R.id.merchantBranchAddressTextView);
				viewHolder.merchantBranchTelephoneTextView = (TextView)view.findViewById(R.id.merchantBranchTelephoneTextView);
				
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)view.getTag();
			}

			// ListView passes positions that exclude the header view, so position indexes
			// merchantBranch directly.
			final TMerchantBranch branch = merchantBranch.get(position);
			viewHolder.merchantBranchAddressTextView.setText(branch.getAddr());
			viewHolder.merchantBranchTelephoneTextView.setText(branch.getTel());
			
			// The listener is set again on every bind so a recycled row opens the branch it
			// currently shows, passed as "BRANCH" along with "MERCHANTNAME".
			view.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TMerchantDetailsActivity.this, TMerchantBranchMapView.class);
					intent.putExtra("branch".toUpperCase(), branch);
					intent.putExtra("merchantName".toUpperCase(), merchant.getMerchantName());
					startActivity( intent );
					overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right );
				}
			});
			
			return view;
		}
	}

}

/*
 * Shows the buyers of one second-hand item in an expandable list, keeping the buyer already chosen
 * for the sale apart from the rest. onCreate builds the header from intent extras, and
 * onPostCreate asks ApiClient for the item's buyer list. That response, or a handler message with
 * what 70, fills the interested and potential buyer lists, picks out the buyer flagged as sold to,
 * and refreshes and expands the list. Once a sold buyer is found, the potential buyers are merged
 * into the interested list, leaving the potential list empty. onActivityResult does the same for a
 * buyer picked on another screen, and static helpers let other code bind the confirmed buyer,
 * reserve or undo a reservation, and read the activity's state.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TBuyer;
import soldelia.price.dto.TListBuyer;
import soldelia.price.dto.TListBuyerWrapper;
import soldelia.price.dto.TListTradeItemInterestedBuyer;
import soldelia.price.dto.TListTradeItemPotentialBuyer;
import soldelia.price.dto.TTradeReserveWrapper;
import soldelia.price.dto.TTradeUndoReserveWrapper;
import soldelia.ui.VolleyImageView;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BuyerListAdapter;
import soldelia.price.util.UiUtils;

/**
 * The buyer lists and the sold buyer are package-visible fields, and the static accessors take the
 * activity as a parameter so code outside the instance can read them.
 */
public class T2ndHandItemInterestedBuyerListActivity extends T2ndHandSellerBaseActivity {
    /**
     * Does nothing when no sold buyer is set, so the row keeps what it held. The avatar is two
     * thirds of the thumbnail size in integer math: with imageSize 100, 100 * 2 / 3 gives 66
     * pixels each way.
     */
    public static void bindConfirmedBuyer(final T2ndHandItemInterestedBuyerListActivity activity, View buyerConfirmedItemView) {
	if(activity.hasSoldBuyer()) {
	    final VolleyImageView av1SecondHandItemInterestedSoldBuyer =
		(VolleyImageView) buyerConfirmedItemView.findViewById(R.id.secondHandConfirmedBuyerAvatarAsyncImageView);
	    LinearLayout.LayoutParams buyerAv1Params =
		new LinearLayout.LayoutParams(activity.imageSize * 2 / 3,
			                      activity.imageSize * 2 / 3);
	    buyerAv1Params.gravity = Gravity.TOP;
	    av1SecondHandItemInterestedSoldBuyer.setLayoutParams(buyerAv1Params);
	    // The blank bitmap is set before the load starts, so the view shows nothing, not an
	    // earlier image, until the avatar arrives or if the load fails.
	    setBlankBitmap(av1SecondHandItemInterestedSoldBuyer);
	    av1SecondHandItemInterestedSoldBuyer
	    .loadImage(activity.soldBuyer.getBuyerAvatar(),
		new ImageListener() {
		    @Override
		    public void onErrorResponse(final VolleyError error) {
			error.printStackTrace();	
		    }
		    @Override
		    public void onResponse(final ImageContainer response, final boolean isImmediate) {
			// Volley may call back with a null bitmap before the real one is ready; only a loaded
			// bitmap is converted, and a null result from toAvatarBitmap leaves the blank image in
			// place.
			if(response != null && response.getBitmap() != null) {
			    final Bitmap bitmap = UiUtils.toAvatarBitmap(response.getBitmap());
			    if(bitmap != null) {
			        av1SecondHandItemInterestedSoldBuyer.setImageBitmap(bitmap);
			    }
		        }
		    }
		});
		    
	    ((TextView)buyerConfirmedItemView.findViewById(R.id.secondHandConfirmedBuyerNameTextView))
	    .setText(activity.getString(R.string.tradeInterestedBuyerName,
		                      AppUtils.nullToEmpty(activity.soldBuyer.getBuyerUsername()),
	                              activity.soldBuyer.getBuyerRating()));
	    ((TextView)buyerConfirmedItemView.findViewById(R.id.secondHandConfirmedBuyerDateTextView))
	    .setText(activity.getString(R.string.tradeInterestedBuyerFirstContact,
		                      activity.soldBuyer.getContactTime()));
	} // if()
    }
    
    /** Reserve a trade via API call
     *  @param activity the parent T2ndHandItemInterestedBuyerListActivity Activity
     *  @param tradeId
     *  @param buyerId
     */
    public static void reserveTrade(final T2ndHandItemInterestedBuyerListActivity activity, final String tradeId, final String buyerId) {
        // The reply's status message is shown only when both the wrapper and its status are
        // present; failures go to the listener built by createErrorListener.
        ApiClient.getInstance(activity).reserveTrade(new Response.Listener<TTradeReserveWrapper>() {
	    @Override
	    public void onResponse(final TTradeReserveWrapper reserveWrapper) {
		if(reserveWrapper != null && reserveWrapper.getStatus() != null) {
		    showMessageDialog(activity, reserveWrapper.getStatus().getMessage());
		}
	    }
	}, activity.createErrorListener(activity),
	tradeId, buyerId);
    }

    /**
     * Resets an image view to the same blank 1x1 bitmap that is used before loads.
     */
    public static void clearImage(final VolleyImageView image) {
	setBlankBitmap(image);
    }
    /** Undo reserve a trade via API call
     *  @param tradeId
     *  @param buyerId
     */
    public static void undoReserveTrade(final T2ndHandItemInterestedBuyerListActivity activity, final String tradeId, final String buyerId) {
	// Same flow as reserveTrade, but with the undo call and its wrapper type.
	ApiClient.getInstance(activity).undoReserveTrade(new Response.Listener<TTradeUndoReserveWrapper>() {
	    @Override
	    public void onResponse(final TTradeUndoReserveWrapper wrapper) {
		if(wrapper != null && wrapper.getStatus() != null) {
		    showMessageDialog(activity, wrapper.getStatus().getMessage());
		}
	    }
	}, activity.createErrorListener(activity),
	tradeId, buyerId);
    }

    /** Interested buyers */
    ArrayList<TBuyer> interestedBuyers = new ArrayList<TBuyer>();
    /**
     * Returns the activity's own list, not a copy, so calling clear() on the result empties the
     * field itself.
     */
    public static ArrayList getInterestedBuyers(final T2ndHandItemInterestedBuyerListActivity activity) {
	return activity.interestedBuyers;
    }
    /** Potential buyers */
    ArrayList<TBuyer> potentialBuyers = new ArrayList<TBuyer>();
    public static ArrayList getPotentialBuyers(final T2ndHandItemInterestedBuyerListActivity activity) {
	return activity.potentialBuyers;
    }
    /** The buyer that is confirmed to be sold to */
    TBuyer soldBuyer = null;
    /**
     * soldBuyer is set only by the list responses and onActivityResult, and nothing in this class
     * sets it back to null.
     */
    private boolean hasSoldBuyer() { return soldBuyer != null; }
    public static boolean isSoldBuyerSet(final T2ndHandItemInterestedBuyerListActivity activity) { return activity.hasSoldBuyer(); }
    /** Handler */
    private Handler handler = new Handler() {
	@Override
    	public final void handleMessage(final Message msg) {
	    if(msg != null && msg.what >= 0) {
	        switch(msg.what) {
	        case 70: {
	    	    if(msg.obj != null && msg.obj instanceof TListBuyer) {
	    	        TListBuyer listBuyer = null;
	     	        // The empty view is made visible first; because it is the list's empty view,
	     	        // the list hides it again when the adapter has rows.
	     	        emptyTextView.setVisibility(View.VISIBLE);
		        try {
		            listBuyer = (TListBuyer)msg.obj;
		        } finally {
		        }
	     	        if(listBuyer != null) {
	     	            final TListTradeItemInterestedBuyer listInterestedBuyer = listBuyer.getListTradeItemInterestedBuyer();
	     	            final TListTradeItemPotentialBuyer listPotentialBuyer = listBuyer.getListTradeItemPotentialBuyer();
	     	            // A missing section clears the existing list in place instead of replacing
	     	            // it, so buyers from an earlier response do not linger.
	     	            if(listInterestedBuyer != null) {
	     	                interestedBuyers = listInterestedBuyer.getBuyer();
	     	            } else {
	     	        	    if(getInterestedBuyers(T2ndHandItemInterestedBuyerListActivity.this) != null)
	     	        		getInterestedBuyers(T2ndHandItemInterestedBuyerListActivity.this).clear();
	     	            } //if
	     	            if(listPotentialBuyer != null) {
	     	            	potentialBuyers = listPotentialBuyer.getBuyer();
	     	            } else {
	     	        	    if(getPotentialBuyers(T2ndHandItemInterestedBuyerListActivity.this) != null)
	     	        		getPotentialBuyers(T2ndHandItemInterestedBuyerListActivity.this).clear();
	     	            }
	     	            /** Set the chosen buyer as soldBuyer */
	     	            if(listInterestedBuyer != null && listInterestedBuyer.getBuyer() != null)
	     	                for(int i = 0; i < listInterestedBuyer.getBuyer().size(); i++) {
	     	            	    final TBuyer buyer = (TBuyer) listInterestedBuyer.getBuyer().get(i);
		     	                if(buyer != null) {
		     	                    // Only the first buyer flagged "1" (case ignored, null treated
		     	                    // as empty) is taken. It is removed and the loop breaks at
		     	                    // once, so removing while indexing skips nothing. For example,
		     	                    // flags [null, "0", "1", "1"] pick index 2.
		     	                    if(AppUtils.nullToEmpty(buyer.getIsSoldToThisMember()).equalsIgnoreCase("1")) {
		     	                	    soldBuyer = buyer;
		     	                	    listInterestedBuyer.getBuyer().remove(i);
		     	                	    mergePotentialBuyers();
		     	                	    break;
		     	                    }
		     	                }
	     	                }
	     	            // The potential list is searched only while soldBuyer is still null, so a
	     	            // flagged interested buyer wins over a flagged potential buyer.
	     	            if(!hasSoldBuyer() && listPotentialBuyer != null && listPotentialBuyer.getBuyer() != null)
	     	                for(int i = 0; i < listPotentialBuyer.getBuyer().size(); i++) {
	     	            	    final TBuyer buyer = (TBuyer) listPotentialBuyer.getBuyer().get(i);
		     	                if(buyer != null) {
		     	                    if(AppUtils.nullToEmpty(buyer.getIsSoldToThisMember()).equalsIgnoreCase("1")) {
		     	                	    soldBuyer = buyer;
		     	                	    listPotentialBuyer.getBuyer().remove(i);
		     	                	    mergePotentialBuyers();
		     	                	    break;
		     	                    }
		     	                }
	     	                }
		    	    }
		    	    // Every group is expanded after the refresh, and the group click listener
		    	    // consumes clicks, so the groups stay open.
		    	    if(adapter != null) {
			        adapter.notifyDataSetChanged();
			        if(expandableListView != null)
				    for(int i = 0; i < adapter.getGroupCount(); i++) {
				        expandableListView.expandGroup(i);
			            }
		            }
	    	        }
	    	        break;
 	            } // case
	    	    default: {
	     	        break;
	    	    }
	        }
	    } else {
 	        // On this path msg.obj is expected to hold the error text; a missing or empty text
 	        // falls back to the no-network message.
 	        String message = (msg != null ? (String)(msg.obj) : null);
 	        if(AppUtils.nullToEmpty(message).length() <= 0)
	            message = getString(R.string.pr_general_nonetworkmessage);
 	        final Dialog errorDialog = new Dialog(T2ndHandItemInterestedBuyerListActivity.this,
    	    	                                      R.style.TransparentDialog);
 	        // The dialog closes only through its OK button: back and outside touches are turned
 	        // off, and the cancel button is hidden.
 	        errorDialog.setCanceledOnTouchOutside(false);
 	        errorDialog.setCancelable(false);
 	        errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
 	        final View errorDialogView = getLayoutInflater().inflate(R.layout.dialogtext, null);
 	        ((TextView)errorDialogView.findViewById(R.id.dialogtextView)).setText(message);
 	        ((Button)errorDialogView.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
 	            @Override
 	            public final void onClick(final View v) {
 		            errorDialog.dismiss();
 	            }
 	        });
 	        ((Button)errorDialogView.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
 	        // The width comes from AppUtils.getDialogWidth, and the height wraps the text.
 	        errorDialog.setContentView(errorDialogView, 
 	        	                       new LinearLayout.LayoutParams(AppUtils.getDialogWidth(T2ndHandItemInterestedBuyerListActivity.this),
 	        	                     		            LinearLayout.LayoutParams.WRAP_CONTENT));
 	        errorDialog.show();
 	        // The error dialog is shown for every error code. In addition, -70 shows the empty
 	        // view after a failed list load, and -71 or -72 reach pendingView.
 	        if(msg != null && msg.what == -70) {
 	        	/** Failed to get the list of buyer */
 	    	    emptyTextView.setVisibility(View.VISIBLE);
 	    	    if(adapter != null)
			    adapter.notifyDataSetChanged();
 	        } else if(msg != null && (msg.what == -71 ||
 	        	                      msg.what == -72) ) {
 	    	    // Only a disabled pendingView is enabled again and its reference dropped; an
 	    	    // enabled one is left untouched and stays referenced.
 	    	    if(pendingView != null && !pendingView.isEnabled()) {
 	    	        pendingView.setEnabled(true);
 	    	        pendingView = null;
 	    	    }
 		    if(adapter != null)
	                adapter.notifyDataSetChanged();
 		}
 	    }
	} // handleMessage
    }; // handler
    /** Image size of the thumbnail */
    public int imageSize;
    ExpandableListView expandableListView;
    TextView emptyTextView;
    /**
     * Created when the activity is constructed, before onCreate attaches it to the list, so the
     * adapter field is never null in this class.
     */
    BuyerListAdapter adapter = new BuyerListAdapter(this, (byte) 0);
    /**
     * Cleared only by the -71 and -72 error messages in the handler.
     */
    View pendingView;
    /** The item ID */
    private String itemId = "";
    private String itemName = "";
    private boolean proposedBuyerSelected = false;
    
    /**
     * Allocates a new 1x1 ARGB_8888 bitmap on every call instead of sharing one.
     */
    private final static void setBlankBitmap(final VolleyImageView imageView) {
	/** Set a blank bitmap */
	final Bitmap blankBitmap =
	    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	imageView.setImageBitmap(blankBitmap);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	// requestWindowFeature must be called before any content is set, so it comes before
	// setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.secondhanditeminterestedbuyer);
	findViewById(R.id.mainHeaderLinearLayout)
	    .setBackgroundColor(getResources().getColor(R.color.priceGreen));
	((TextView) findViewById(R.id.mainHeaderTextView)).setText(getString(R.string.tradeInterestedBuyerTitle));
	// imageSize stays 0 until this line, and the avatar sizing in bindConfirmedBuyer depends on
	// it.
	imageSize = AppUtils.getThumbnailSize(this);
	if (getIntent() != null) {
	    // Extras are read under upper-case keys, so callers must use ITEMID, ITEMIMAGE and
	    // ITEMNAME. A missing item ID becomes an empty string, which is still sent to
	    // getListBuyer.
	    itemId = AppUtils.nullToEmpty(getIntent().getStringExtra("itemId".toUpperCase()));
	} // if
	final VolleyImageView av1ItemImage = (VolleyImageView) findViewById(R.id.secondHandInterestedBuyerItemAsyncImageView);
	setBlankBitmap(av1ItemImage);
	final int margin = UiUtils.dpToPx(T2ndHandItemInterestedBuyerListActivity.this, 10);
	final FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(imageSize, imageSize);
	// The extra pixel above and below, plus the 1-pixel padding, lets the gray background set
	// after a successful load show as a thin frame.
	itemParams.setMargins(margin, margin + 1, margin, margin + 1);
	av1ItemImage.setLayoutParams(itemParams);
	av1ItemImage.setPadding(1, 1, 1, 1);
	if(getIntent() != null && getIntent().hasExtra("itemImage".toUpperCase())) {
	    final VolleyImageView view = av1ItemImage;
	    av1ItemImage
	    .loadImage(getIntent().getStringExtra("itemImage".toUpperCase()), new ImageListener() {
		    @Override
		    public void onErrorResponse(final VolleyError error) {
			error.printStackTrace();	
		    }
		    @Override
		    public void onResponse(final ImageContainer response, final boolean isImmediate) {
			if(response != null && response.getBitmap() != null) {
				view.setBackgroundResource(R.color.lineGray);
			}
		    }
		});
	} // if	
	final TextView itemNameTextView = (TextView) findViewById(R.id.secondHandInterestedBuyerItemNameTextView);
	final int itemNameLeftPadding = UiUtils.dpToPx(this, 8);
	// The name text starts to the right of the image: left padding is margin + imageSize + 8dp. At
	// 20px margin, a 120px image and 16px, that is 156px.
	itemNameTextView.setPadding(margin + imageSize + itemNameLeftPadding,
		                    itemNameLeftPadding,
		                    itemNameLeftPadding,
		                    itemNameLeftPadding);
	if(getIntent() != null) {
	    itemName = AppUtils.nullToEmpty(getIntent().getStringExtra("itemName".toUpperCase()));
	    itemNameTextView.setText(itemName);
	} // if
	emptyTextView = (TextView) findViewById(R.id.secondHandItemInterestedBuyerEmptyTextView);
	expandableListView = (ExpandableListView) findViewById(R.id.secondHandItemInterestedBuyerExpandableListView);
	expandableListView.setEmptyView(emptyTextView);
	// Kept hidden until the first response or error, so no empty message shows while the list is
	// loading.
	emptyTextView.setVisibility(View.GONE);
	expandableListView.setAdapter(adapter);
	expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(final ExpandableListView listView, final View viewInGroup, final int groupPosition, final long id) {
		// Groups are always expanded; swallow the click
		return true;
	    }
	});
	final View dealRemarkTextView = findViewById(R.id.secondHandInterestedBuyerFunctionTextView);
	// Tapping the function text opens a cancelable dialog with the deal remark; tapping anywhere
	// on its content also closes it.
	dealRemarkTextView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public final void onClick(final View view) {
		final View dlgView = LayoutInflater.from(T2ndHandItemInterestedBuyerListActivity.this).
			             inflate(R.layout.dlg_confirm_trade_function, null);
		final TextView tv = (TextView) dlgView.findViewById(R.id.confirmTradeFunctionTextView);
		tv.setText(getString(R.string.dealremark));
		final Dialog dlg = new Dialog(T2ndHandItemInterestedBuyerListActivity.this, R.style.PrimitiveDialog);
		dlg.setContentView(dlgView);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		dlgView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public final void onClick(final View view) {
			if(dlg != null)
			    dlg.dismiss();
		    }
		});
	    }
	});
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
	super.onPostCreate(savedInstanceState);
	// The request starts in onPostCreate, after onCreate has set up the views, the adapter and the
	// itemId that the response relies on.
	ApiClient.getInstance(this).getListBuyer(
	    /** Get buyer list response listener */
	    new Response.Listener<TListBuyerWrapper>() {
	        @Override
		public void onResponse(TListBuyerWrapper wrapper) {
		 	// A null wrapper or list returns early and leaves the lists, the empty view and the
		 	// adapter unchanged. The handler path, by contrast, always shows the empty view for a
		 	// TListBuyer.
		 	if(wrapper == null || wrapper.getListBuyer() == null)
	    		    return;
	    		TListBuyer listBuyer = null;
	    		emptyTextView.setVisibility(View.VISIBLE);
		    	try {
	    		    listBuyer = wrapper.getListBuyer();
	    		} finally {
	    		}
			// From here the steps match the handler's case 70: replace or clear each list, pick
			// the flagged sold buyer, then refresh and expand.
			if(listBuyer != null) {
			    final TListTradeItemInterestedBuyer listInterestedBuyer = listBuyer.getListTradeItemInterestedBuyer();
			    final TListTradeItemPotentialBuyer listPotentialBuyer = listBuyer.getListTradeItemPotentialBuyer();
			    if(listInterestedBuyer != null) {
			        interestedBuyers = listInterestedBuyer.
				                   getBuyer();
			    } else {
			        if(getInterestedBuyers(T2ndHandItemInterestedBuyerListActivity.this) != null)
				    getInterestedBuyers(T2ndHandItemInterestedBuyerListActivity.this).clear();
			    }
			    if(listPotentialBuyer != null) {
			    	potentialBuyers = listPotentialBuyer.
				                  getBuyer();
			    } else {
			        if(getPotentialBuyers(T2ndHandItemInterestedBuyerListActivity.this) != null)
				getPotentialBuyers(T2ndHandItemInterestedBuyerListActivity.this).clear();
			    }
			    /** Set the chosen buyer as soldBuyer */
			    if(listInterestedBuyer != null && listInterestedBuyer.getBuyer() != null) {
				for(int i = 0; i < listInterestedBuyer.getBuyer().size(); i++) {
				    final TBuyer buyer = (TBuyer) listInterestedBuyer.getBuyer().get(i);
				    if(buyer != null) {
				        if(AppUtils.nullToEmpty(buyer.getIsSoldToThisMember()).equalsIgnoreCase("1")) {
				    	    soldBuyer = buyer;
				    	    listInterestedBuyer.getBuyer().remove(i);
				            mergePotentialBuyers();
				    	    break;
				        }
				    }
				}
			    }
			    if(!hasSoldBuyer() && listPotentialBuyer != null && listPotentialBuyer.getBuyer() != null)
				for(int i = 0; i < listPotentialBuyer.getBuyer().size(); i++) {
				    final TBuyer buyer = (TBuyer) listPotentialBuyer.getBuyer().get(i);
				    if(buyer != null) {
				        if(AppUtils.nullToEmpty(buyer.getIsSoldToThisMember()).equalsIgnoreCase("1")) {
					    soldBuyer = buyer;
					    listPotentialBuyer.getBuyer().remove(i);
			                    mergePotentialBuyers();
					    break;
				        }
				    }
				}
			}
			if(adapter != null) {
			    adapter.notifyDataSetChanged();
			    if(expandableListView != null)
				for(int i = 0; i < adapter.getGroupCount(); i++) {
				    expandableListView.expandGroup(i);
				}
			}
	    }
	},
	/** Get buyer list error listener */
	createErrorListener(this), itemId);
    }
    
    /** Merge the potential buyer list into the interested buyer list */
    final void mergePotentialBuyers() {
	// Appends all potential buyers after the interested ones, then empties the potential list; a
	// null or empty potential list changes nothing. For example, interested [A, B] and potential
	// [C, D] become [A, B, C, D] and [].
	if(potentialBuyers != null && potentialBuyers.size() > 0) {
	    if(interestedBuyers == null) {
		interestedBuyers = new ArrayList<TBuyer>();
	    }
	    // The copy is appended before the clear; reversing the two steps would append nothing.
	    interestedBuyers.addAll((List<TBuyer>) potentialBuyers.clone());
            potentialBuyers.clear();
	}
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request 70 with result 71 changes state; every request, handled or not, still
        // reaches super.onActivityResult at the end.
        switch(requestCode) {
        case 70: {
	    switch(resultCode) {
	    case 71: {
		if(data != null && data.getSerializableExtra("proposedBuyer".
			                                      toUpperCase()) instanceof TBuyer) {
		    // proposedBuyerSelected is set as soon as a TBuyer arrives, even if its ID is empty or
		    // matches no listed buyer.
		    proposedBuyerSelected = true;
		    final TBuyer proposedBuyer = (TBuyer)(data.getSerializableExtra("proposedBuyer".
                                                                            toUpperCase()));
		    if(proposedBuyer != null && AppUtils.nullToEmpty(proposedBuyer.getBuyerId()).length() > 0) {
			final String proposedBuyerId = proposedBuyer.getBuyerId();
			if(interestedBuyers != null) {
                            /**
		             * Set the chosen buyer as soldBuyer
		             */
	     	            for(int i = 0; i < interestedBuyers.size(); i++) {
	     	        	final TBuyer buyer = interestedBuyers.get(i);
		     	        if(buyer != null) {
		     	            // Buyers are matched by ID with case ignored, a null ID counting as
		     	            // empty. The interested list is searched first, and the potential list
		     	            // only while soldBuyer is still null.
		     	            if(AppUtils.nullToEmpty(buyer.getBuyerId()).equalsIgnoreCase(proposedBuyerId)) {
		     	        	soldBuyer = buyer;
		     	        	interestedBuyers.remove(i);
		     	        	mergePotentialBuyers();
		     	        	break;
		     	            }
		     	        }
	     	            }
                        }
		        if(!hasSoldBuyer() && potentialBuyers != null)
		            for(int i = 0; i < potentialBuyers.size(); i++) {
		        	final TBuyer buyer = potentialBuyers.get(i);
		     	        if(buyer != null) {
		     	            if(AppUtils.nullToEmpty(buyer.getBuyerId()).equalsIgnoreCase(proposedBuyerId)) {
		     	        	soldBuyer = buyer;
		     	        	potentialBuyers.remove(i);
		     	        	mergePotentialBuyers();
		     	        	break;
		     	            }
		     	        }
		            }
		    }
		    // Only notifyDataSetChanged runs here; unlike the list responses, no groups are
		    // expanded.
		    if(adapter != null) {
			adapter.notifyDataSetChanged();
		    }
		}
		break;
	    }
	    default: {
	    	break;
	    }
	    }
        }
        default: {
	    break;
	}
        }
	super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
	super.onBackPressed();
    }

    /**
     * Returns the item ID read from the intent in onCreate; it is an empty string until then or
     * when the extra is missing.
     */
    public static String getItemId(final T2ndHandItemInterestedBuyerListActivity activity) { return activity.itemId; }

    /**
     * Returns the item name shown in the header, empty before onCreate or when the extra is
     * missing.
     */
    public static String getItemName(final T2ndHandItemInterestedBuyerListActivity activity) { return activity.itemName; }
}

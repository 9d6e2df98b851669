/*
 * Shows a product's rating attributes, lets the user pick a mark for each and submits the marks.
 * onCreate reads the product from the CURRENTPRODUCT intent extra and fills the ten selectable
 * values, then onPostCreate shows wait dialog 100 and runs getProductRatingRunnable on TUtil's
 * thread pool. The background runnables report back only through _handler, which runs on the main
 * thread, closes the wait dialog and dispatches on msg.what. Code 15 builds one TMarking row per
 * attribute, 16 shows a message that closes the screen, 17 handles the submit result and negative
 * codes show an error. Views are supplied through the setters, and the marks are read back with
 * getRatings.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.app.util.PhoneConstant;
import soldelia.price.app.util.TMarking;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TProductRating;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TCommonRatingActivity extends TCommonDialogActivity {
    
    /**
     * Stays null when the launching intent lacks the extra, until getReportRatingProduct creates
     * an empty one.
     */
    private TProduct reportRatingProduct; // the current product being viewed
    private TextView reportRatingProductNameTextView;
    /**
     * Receives one TMarking row per attribute in case 15, which adds nothing while this is null;
     * getRatings dereferences it, so it must be set before that call.
     */
    private LinearLayout reportRatingLinearLayout;
    private AsyncImageView reportRatingProductAsyncImageView;
    
    // Defaults to rating mode
    private boolean isModeRating = true;
    
    /**
     * Filled by getRatings in row order and updated in place by the adapter's click handler; it is
     * what addProductRatingRunnable submits and what verifyAllRatingsSelected checks.
     */
    private ArrayList<String> ratingSelectedValues = new ArrayList<String>(); // a list of selected rating values
    /**
     * The items shown by RatingSelectionAdapter: "1" to "10" after initRatingSelection.
     */
    private ArrayList<String> availableRatingSelectionValues; // an array of available rating values to be selected
    
    /**
     * Runs on a worker thread and reads isModeRating only when it runs, so setModeRating must be
     * called before onPostCreate submits it. A successful fetch goes out as code 15 carrying the
     * rating list.
     */
    protected Runnable getProductRatingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Message msg = new Message ();
                msg.what = 15;
                msg.obj = new TPriceService (TCommonRatingActivity.this).getProductRating(TCommonRatingActivity.this, reportRatingProduct.getProductId(), isModeRating);
                
                _handler.sendMessage(msg);
            } 
            catch (Exception e) {
                TUtil.printException(e);
                Message msg = new Message ();
                // An exception whose message matches the rated-once or reviewed-once string
                // (ignoring case) becomes code 16 carrying that text. Any other exception becomes
                // -1 with no text, so the handler falls back to the network-problem string.
                if (e.getMessage() != null
                        && (e.getMessage().equalsIgnoreCase(getString(R.string.addRatingCompletedOnceMessage))
                        || e.getMessage().equalsIgnoreCase(getString(R.string.addReviewCompletedOnceMessage)))) {
                    msg.what = 16;
                    msg.obj = e.getMessage();
                } else {
                    msg.what = -1;
                }
                _handler.sendMessage(msg);
            }
        }
    };
    
    /**
     * Sends ratingSelectedValues as it stands; after case 15 that list is empty until getRatings
     * fills it.
     */
    protected Runnable addProductRatingRunnable = new Runnable() {
        public void run() {
            try {
                
                Message msg = new Message ();
                msg.what = 17;
                // The boolean result travels as "1" or "0" because case 17 compares strings.
                msg.obj = (new TPriceService(TCommonRatingActivity.this).rateProduct(TCommonRatingActivity.this, reportRatingProduct.getProductId(), ratingSelectedValues)
                        ? "1" : "0");
                _handler.sendMessage(msg);
            } 
            catch (Exception e) {
                
                TUtil.printException(e);
                
                Message msg = new Message ();
                msg.what = -1;
                // The message may be null, in which case the handler shows the network-problem
                // text instead.
                msg.obj = e.getMessage();
                _handler.sendMessage(msg);
            }
        }
    };
    
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    protected Handler _handler = new Handler () {
        
        @Override
        public void handleMessage(Message msg) {
            
            // Every code, success or error, first closes wait dialog 100.
            closeWaitDialog(100);
            
            // Negative codes show a one-button dialog that cannot be cancelled by back or outside
            // touch; its OK button only dismisses it and leaves the user on this screen.
            if (msg.what < 0) {
                
                String errmsg = (String) msg.obj;
                if  (errmsg == null) {
                    errmsg = getResources().getString(R.string.networkproblem);
                }
                
                TUtil.printMessage ("handler" + errmsg + " what: "+ msg.what);
                
                final Dialog alertDialog = new Dialog(TCommonRatingActivity.this
                        , R.style.TransparentDialog);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                
                View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
                TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
                tv.setText(errmsg);
                ((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss ();
                    }
                });
                
                ((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton))
                        .setVisibility(View.GONE);
                
                alertDialog.setContentView(dialogScreenLayout
                        , new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TCommonRatingActivity.this)
                                , ViewGroup.LayoutParams.WRAP_CONTENT));
                alertDialog.show();
            } 
            else {
                switch (msg.what) {
                    
                    // Clears any earlier selections, then adds a row labelled with each attribute
                    // name. The selection list stays empty here, so marks reach it only through
                    // getRatings.
                    case 15: { // getProductRatingRunnable
                        if (msg.obj != null) {
                            if (ratingSelectedValues == null) {
                                ratingSelectedValues = new ArrayList<String>();
                            }
                            
                            ratingSelectedValues.clear();
                            
                            ArrayList<TProductRating> productRatings = (ArrayList<TProductRating>) msg.obj;
                            
                            for (int i = 0; i < productRatings.size(); i++) {
                                TProductRating productRating = (TProductRating) productRatings.get(i);
                                
                                // Each row is a TMarking holding the inflated marks layout; init
                                // runs after that layout is added and before the label is set.
                                TMarking _TMarking = new TMarking (TCommonRatingActivity.this);
                                _TMarking.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                _TMarking.addView(getLayoutInflater().inflate(R.layout.marks, null));
                                _TMarking.init();
                                _TMarking.setMarkText(productRating.getAttributeName());
                                
                                if (reportRatingLinearLayout != null) {
                                    reportRatingLinearLayout.addView(_TMarking);
                                }
                            }
                        }
                        break;
                    }
                    
                    // Reached when the fetch reports a rating or review was already made. The
                    // dialog cannot be cancelled, and its OK button finishes the activity with the
                    // fade transition instead of only dismissing.
                    case 16: { // getProductRatingRunnable error
                        final Dialog alertDialog = new Dialog(TCommonRatingActivity.this
                                , R.style.TransparentDialog);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                        
                        View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
                        TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
                        tv.setText((String) msg.obj);
                        ((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // error occurred, return to the activity that called the TCommonRatingActivity.
                                finish();
                                overridePendingTransition(R.anim.fadin, R.anim.fadout);
                            }
                        });
                        
                        ((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton))
                                .setVisibility(View.GONE);
                        
                        alertDialog.setContentView(dialogScreenLayout
                                , new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TCommonRatingActivity.this)
                                        , ViewGroup.LayoutParams.WRAP_CONTENT));
                        alertDialog.show();
                        break;
                    }
                    
                    // "1" confirms with a toast and finishes with the fade transition; any other
                    // value keeps the user here and shows the addRatingFail message.
                    case 17: { // addProductRatingRunnable
                        String result = (String) msg.obj;
                        
                        if (result.equalsIgnoreCase("1")) {
                            Toast.makeText(TCommonRatingActivity.this, getString(R.string.addRatingSuccessful)
                                    , Toast.LENGTH_SHORT).show();
                            finish();
                            overridePendingTransition(R.anim.fadin, R.anim.fadout);
                        } 
                        else {
                            displayInformationMessage(getString(R.string.addRatingFail));
                        }
                        
                        break;
                    }
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The key is upper-cased, so the sender must use CURRENTPRODUCT; getSerializableExtra
        // yields null when the extra is missing.
        reportRatingProduct = (TProduct) getIntent().getSerializableExtra ("currentProduct".toUpperCase());
        
        initRatingSelection ();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        // The wait dialog is shown before the fetch is submitted, so the handler that closes it
        // cannot run first.
        showDialog (100);
        TUtil.threadPoolExecute (getProductRatingRunnable);
    }
    
    @Override
    protected void triggerLoggedInCall() {
        /* OVERRIDE THIS METHOD WHEN LOGGED IN */
    }
    
    @Override
    protected void displayShareToWXOptions() {
        /* DISABLE shareToWXViewStub */
    }
    
    /**
     * Clearing before the loop leaves exactly the ten values "1" through "10", however often this
     * runs.
     */
    protected void initRatingSelection () {
        if (availableRatingSelectionValues == null) {
            // Assign the rating selection values to the gallery
            availableRatingSelectionValues = new ArrayList<String>();
        }
        availableRatingSelectionValues.clear();
        
        for (int i = 1; i <= 10; i++) {
            availableRatingSelectionValues.add(String.valueOf(i));
        }
    }
    
    // ------------------- Protected Methods --------------------

    protected String getProductId () {
        // Gives an empty string when no product was passed in.
        return (reportRatingProduct == null ? "" : TUtil.Null2Str(reportRatingProduct.getProductId()));
    }
    
    /**
     * assign the layout of the ratings
     * @param _reportRatingLinearLayout
     */
    protected void setReportRatingLinearLayout(LinearLayout _reportRatingLinearLayout) {
        reportRatingLinearLayout = _reportRatingLinearLayout;
    }
    
    /**
     * assign the Async Image View to load the product image
     * @param _reportRatingProductAsyncImageView
     */
    protected void setReportRatingProductAsyncImageView(AsyncImageView _reportRatingProductAsyncImageView) {
        // Sizes the image as a square one quarter of the screen wide, with the logo as the
        // default. A non-empty optimal URL is loaded with cache prefix p and made clickable;
        // otherwise setUrl(null) keeps the default image.
        reportRatingProductAsyncImageView = _reportRatingProductAsyncImageView;
        
        if (reportRatingProductAsyncImageView != null) 
        {
            reportRatingProductAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    TUtil.getMeasuredOneQuarterScreenWidth(TCommonRatingActivity.this), 
                    TUtil.getMeasuredOneQuarterScreenWidth(TCommonRatingActivity.this)));
            
            reportRatingProductAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
            
            final String imageUrl = reportRatingProduct == null ? null
                    : TUtil.parseToOptimalProductImageUrl(this, reportRatingProduct.getImageUrl()); 
            
            if (reportRatingProduct != null && imageUrl != null && imageUrl.length() > 0)
            {
                reportRatingProductAsyncImageView.setImageCachePrefix("p");
                reportRatingProductAsyncImageView.setUrl(imageUrl);
                
                reportRatingProductAsyncImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent _intent = new Intent ();
                        Bundle _bundle = new Bundle ();
                        
                        // The full-size URL is getImage0Url when that is non-empty; a null or
                        // empty value falls back to the thumbnail URL.
                        if (reportRatingProduct.getImage0Url() != null) 
                        {
                            if (reportRatingProduct.getImage0Url().length() <= 0) 
                            {
                                _bundle.putString("url".toUpperCase(), imageUrl);
                            } 
                            else 
                            {
                                _bundle.putString("url".toUpperCase(), reportRatingProduct.getImage0Url());
                            }
                        } 
                        else 
                        {
                            _bundle.putString("url".toUpperCase(), imageUrl);
                        }
                        
                        _bundle.putString("urlThumb".toUpperCase(), imageUrl);
                        _bundle.putString("urlEnlarged".toUpperCase(), reportRatingProduct.getImage2Url());
                        // Brand and model joined by one space, each passed through TUtil.Null2Str,
                        // with the model trimmed.
                        _bundle.putString("productName".toUpperCase(), new StringBuilder (TUtil.Null2Str(reportRatingProduct.getBrand())).append(" ").append(TUtil.Null2Str(reportRatingProduct.getModel()).trim()).toString());
                        
                        _intent.putExtras(_bundle);
                        // Every key is upper-cased (URL, URLTHUMB, URLENLARGED, PRODUCTNAME), so
                        // TInAppImageActivity must read the same forms.
                        _intent.putExtra("centerImage".toUpperCase(), true);
                        _intent.setClass(TCommonRatingActivity.this, soldelia.price.app.TInAppImageActivity.class);
                        startActivity(_intent);
                        overridePendingTransition(R.anim.fadin, R.anim.fadout);
                    }
                });
            } 
            else 
            {
                // set the image to the default one
                reportRatingProductAsyncImageView.setUrl(null);
            }
        }
    }
    
    /**
     * set the TextView for the product name
     * @param _reportRatingProductNameTextView
     */
    protected void setReportRatingProductNameTextView(TextView _reportRatingProductNameTextView) {
        reportRatingProductNameTextView = _reportRatingProductNameTextView;
        
        if (reportRatingProductNameTextView != null) 
        {
            // Requires reportRatingProduct to be non-null; String.valueOf and StringBuilder.append
            // render a null brand or model as the text null.
            reportRatingProductNameTextView.setText(new StringBuilder(String.valueOf(reportRatingProduct.getBrand())).append(" ").append(reportRatingProduct.getModel()).toString());
        }
    }
    
    /**
     * called by the SubClass to indicate the mode is for a rating
     * @param _isModeRating
     */
    protected void setModeRating (boolean _isModeRating) {
        // Read by getProductRatingRunnable as the mode flag for getProductRating; it defaults to
        // true.
        isModeRating = _isModeRating;
    }
    
    protected TProduct getReportRatingProduct() {
        // Creates an empty TProduct on first use, after which getProductId and the setters see a
        // non-null product.
        if (reportRatingProduct == null) {
            reportRatingProduct = new TProduct ();
        }
        
        return reportRatingProduct;
    }
    
    protected ArrayList<String> getRatingSelectedValues() {
        // Created on demand so callers always get a list, possibly empty.
        if (ratingSelectedValues == null) {
            ratingSelectedValues = new ArrayList<String>();
        }
        return ratingSelectedValues;
    }
    
    /**
     * Stops at the first entry that is null, empty or "0". For example, ["5", "0", "8"] gives
     * false at the second entry, while an empty list gives true.
     */
    protected boolean verifyAllRatingsSelected() {
        
        boolean allSelected = true;
        for (int i = 0; i < ratingSelectedValues.size(); i++) {
            String currentRating = ratingSelectedValues.get(i);
            if (currentRating == null || currentRating.length() <= 0
                    || currentRating.equalsIgnoreCase("0")) {
                allSelected = false;
                break;
            }
        }
        
        return allSelected;
    }
    
    protected String getRatings() {
        // Rebuilds ratingSelectedValues from scratch in row order and skips any child that is not
        // a TMarking. With rows marked 7 and 3 it returns "7,3," with a trailing comma and leaves
        // the list as ["7", "3"].
        ratingSelectedValues.clear();
        StringBuffer _sf = new StringBuffer();
        
        Log.i("Rating", "reportRatingLinearLayout.getChildCount() = " + reportRatingLinearLayout.getChildCount());
        
        for (int i = 0; i < reportRatingLinearLayout.getChildCount(); i++) {
            View child = reportRatingLinearLayout.getChildAt(i);
            if (child instanceof TMarking) {
                TMarking _tmarking = (TMarking) reportRatingLinearLayout.getChildAt(i);
                _sf.append(_tmarking.getMarks()).append(",");
                ratingSelectedValues.add(_tmarking.getMarks());
            }
        }
        
        return _sf.toString();
    }
    
    /*
     * Adapter
     */
    
    protected RatingSelectionAdapter ratingSelectionAdapter = new RatingSelectionAdapter ();
    /**
     * Feeds the rating galleries. The per-gallery state it reads, isRatingSelected and
     * ratingGalleryPosition, is kept in tags on the gallery passed to getView rather than in the
     * adapter, so one instance can serve every row's gallery.
     */
    protected class RatingSelectionAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            // Reports zero until initRatingSelection has created the list.
            return (availableRatingSelectionValues == null ? 0 : availableRatingSelectionValues.size());
        }
        
        @Override
        public Object getItem(int position) {
            // Out-of-range positions yield "0", the same value verifyAllRatingsSelected treats as
            // unselected.
            return (availableRatingSelectionValues == null || position >= availableRatingSelectionValues.size() ? "0" 
                : availableRatingSelectionValues.get(position));
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        public View getView(final int position, View convertView, final ViewGroup gallery) {
            
            // Gallery is deprecated.
            TextView view = (TextView) convertView;
            // Reuses convertView when given; the cast requires the item layout's root to be a
            // TextView.
            if (view == null) {
                view = (TextView) getLayoutInflater().inflate(R.layout.reportratingselectionitem, null);
            }
            
            view.setText(availableRatingSelectionValues.get(position));
            view.setTextColor(Color.BLACK);
            
            // Once a gallery's tag is true, every item there uses the selector background and no
            // new listeners are attached.
            Boolean isRatingModified = (Boolean) ((Gallery) gallery).getTag(R.id.isRatingSelected);
            if (isRatingModified != null && isRatingModified) { // the gallery already has a selection
                view.setBackgroundResource(R.drawable.ratingselector);
            }
            else { // no selection yet: only the default item reacts to a click
                view.setBackgroundResource(R.color.white);
                
                if (position == PhoneConstant.DEFAULTRATINGSELECTION) {
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            
                            ((Gallery) gallery).setTag(R.id.isRatingSelected, new Boolean(true));
                            
                            // ratingGalleryPosition gives this gallery's index in
                            // ratingSelectedValues. A missing or non-Integer tag is caught and
                            // becomes -1, so nothing is stored.
                            int galleryPosition;
                            try {
                                galleryPosition = (Integer) ((Gallery) gallery).getTag(R.id.ratingGalleryPosition);
                            } 
                            catch (Exception e) {
                                TUtil.printException(e);
                                galleryPosition = -1;
                            }
                            
                            // ArrayList.set needs an existing entry at that index, such as one
                            // added by getRatings. Position 4 stores "5", matching the item's
                            // label, and the data-set change then redraws every item with the
                            // selector background.
                            if (galleryPosition >= 0) {
                                ratingSelectedValues.set(galleryPosition
                                        , String.valueOf (position + 1)); // position start from 0 => + 1 ; 1, 2, 3, 4 ...
                            }
                            
                            ((BaseAdapter) ((Gallery) gallery).getAdapter ()).notifyDataSetChanged();
                        }
                    });
                }
            }
            
            return view;
        }
    }
}

/*
 * Runs the second page of a form for listing a second-hand item for sale or editing an existing
 * listing, where the seller sets price, item type, condition, warranty, contact details,
 * description and an optional video link. onCreate reads the product or existing trade item from
 * the launching intent, prefills the views in edit mode and wires each row to a pick-list, text
 * input or date dialog. Dialog choices and the later validateForm pass both write into the shared
 * formValues map, under keys inherited from the superclass, and buildTradeItemDetail turns that
 * map into a new TTradeItemDetail. On submit that object goes back in the launching intent with
 * RESULT_OK, while Back returns result code -88 carrying the current page number.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.Toast;

import java.lang.reflect.Field;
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

import soldelia.price.app.ConditionOptionAdapter;
import soldelia.price.app.HongWaterOptionAdapter;
import soldelia.price.app.YesNoOptionAdapter;
import soldelia.price.util.DisplayUtils;
import soldelia.price.util.AppSession;
import soldelia.price.util.NumberUtils;
import soldelia.price.util.AppUtils;

/**
 * Keeps view references, option arrays and the collected form values as fields, so the dialog
 * listeners, validateForm and buildTradeItemDetail all read and write one shared state.
 */
public class T2ndHandSubmitNewItem2_Activity extends T2ndHandSellerBaseActivity {
    /**
     * Set from the "product" extra when a new listing starts from a product; buildTradeItemDetail
     * takes product id, brand and model from it before looking at tradeItemDetail.
     */
    private TProduct product;
    /**
     * Set from the "tradeItemDetail" extra; when non-null the page is in edit mode, which switches
     * the title, prefills every field and supplies the item id and the old video thumbnail.
     */
    private TTradeItemDetail tradeItemDetail;
    Context context;
    
    /**
     * Constant true, so whether the submit button proceeds depends only on validateForm.
     */
    private final boolean enabled = true;
    
    /**
     * Logged-in member taken from AppSession; when null, email, mobile, creator and rating are
     * never filled in.
     */
    TMember member;
    
    TextView priceView;
    TextView sellerNameView;
    TextView videoUrlView;
    
    /**
     * The selected state of each toggle is its on/off flag: validateForm reads it to decide
     * whether email and mobile are sent, and updateSellerNameVisibility reads it to show or hide
     * the seller name row.
     */
    View showEmailToggle;
    View showTelToggle;
    private View sellerNameWrapper;
    
    /**
     * A selected warrantyToggle means warranty is yes; it is set by showWarrantyDialog or by
     * edit-mode prefill, and warrantyToButton is the expiry row shown only in that case.
     */
    View warrantyToggle;
    View warrantyToButton;
    TextView warrantyToView;
    
    /**
     * The selected state is the agreement flag; it starts false on every creation and validateForm
     * refuses submission until it is selected.
     */
    View agreeCheckbox;
    
    /**
     * Warranty expiry year and 1-based month (1 to 12), defaulting to the current month; the
     * DatePicker works with 0-based months, so both createDatePickerDialog and dateSetListener
     * convert at the boundary.
     */
    int warrantyYear2;
    int warrantyMonth2;
    
    /**
     * Each option array is loaded from resources in onCreate, so the static accessors return null
     * for an instance whose onCreate has not run yet.
     */
    private String[] hongWaterOptions;
    public static String[] getHongWaterOptions(T2ndHandSubmitNewItem2_Activity activity) {
        return activity.hongWaterOptions;
    }
    private String[] conditionOptions;
    public static String[] getConditionOptions(T2ndHandSubmitNewItem2_Activity activity) {
        return activity.conditionOptions;
    }
    private String[] yesNoOptions;
    public static String[] getYesNoOptions(T2ndHandSubmitNewItem2_Activity activity) {
        return activity.yesNoOptions;
    }
    
    /**
     * Id passed to showDialog for the warranty date picker and matched in onCreateDialog; being a
     * final int with a constant value lets it serve as a case label.
     */
    private final int dateDialogId = 999;
    /**
     * Longest price text the input dialog accepts, so "12345678" is the largest whole-number price
     * that fits.
     */
    private final int maxFieldLength = 8;
    
    /**
     * Image lists passed through from the previous page via the "imgAttach" and "imgAttachDelete"
     * extras; buildTradeItemDetail places imageAttachments into the result's attachment list as
     * is.
     */
    ArrayList<TGallery> imageAttachments = null;
    ArrayList<TGallery> deletedImageAttachments = null;
    
    /**
     * Values collected from the form: item type holds "H" or "W", condition holds "10", "20" and
     * so on, warranty status holds "Y" or "N". validateForm treats the mere presence of the item
     * type and condition keys as proof that they were chosen.
     */
    HashMap<String, String> formValues = new HashMap<String, String>();
    
    /**
     * Indices into yesNoOptions: index 0 means the item has a warranty, index 1 means it has none.
     */
    private final int defaultOption = 0;
    private final int alternateOption = 1;
    
    /**
     * Read from the extra whose key is "repost" uppercased, i.e. "REPOST".
     */
    boolean repost = false;
    
    // For Activity Transition Purpose
    protected int currentPage = 0;
    
    private String selectedText = "";
    
    /**
     * Views are looked up and option arrays loaded before the edit-mode prefill that compares
     * against them, and updateSellerNameVisibility runs only after both contact toggles have their
     * starting state.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.secondhand_submit_new_item2);
        
        // ADJUST_PAN makes the window pan to keep a focused field such as the description visible
        // instead of resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        context = this;
        // Position of this screen in the multi-page flow; onBackPressed reports it, and
        // onActivityResult may overwrite it with a value from a later page.
        currentPage = 2;
        
        AppSession appSession = AppSession.getInstance(this);
        AppUtils.initialize();
        
        member = appSession.member;
        
        // Missing extras come back as null, so a launch with neither product nor trade item gets
        // an empty product name and the new-listing title.
        if (getIntent() != null) {
            product = (TProduct) getIntent().getSerializableExtra("product");
            imageAttachments = (ArrayList<TGallery>) getIntent().getSerializableExtra("imgAttach");
            deletedImageAttachments = (ArrayList<TGallery>) getIntent().getSerializableExtra("imgAttachDelete");
            tradeItemDetail = (TTradeItemDetail) getIntent().getSerializableExtra("tradeItemDetail");
            repost = getIntent().getBooleanExtra("repost".toUpperCase(), false);
        }
        
        if ( hasTradeItem() ) {
            ((TextView) findViewById(R.id.tradeTitleSubmitItem2)).setText( getString(R.string.selleradmineditcommentstr) );
        }
        else {
            ((TextView) findViewById(R.id.tradeTitleSubmitItem2)).setText( getString(R.string.tradeTitleSubmitNewItem) );
        }
        
        TextView tvProductName = (TextView) findViewById(R.id.tvProductName_submitNewItem2);
        String productName = "";
        // The product takes precedence when both are present, the same order buildTradeItemDetail
        // uses.
        if ( hasProduct() ) {
            productName = AppUtils.safeString(product.getBrand()) +" "+AppUtils.safeString(product.getModel());
        }
        else if ( hasTradeItem() ) {
            productName = AppUtils.safeString(tradeItemDetail.getBrand()) +" "+AppUtils.safeString(tradeItemDetail.getModel());
        }
        tvProductName.setText( productName );
        
        findViewById(R.id.btnSubmit_submitNewItem2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // validateForm must run first because it copies the view state into formValues,
                // which buildTradeItemDetail reads.
                if ( enabled && validateForm() ) {
                    // The launching intent is reused as the result, so the caller gets back its
                    // own extras with "tradeItemDetail" replaced by the rebuilt item.
                    Intent intent = getIntent();
                    intent.putExtra( "tradeItemDetail", buildTradeItemDetail() );
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            
        });
        
        findViewById(R.id.btnCancel_submitNewItem2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String msg = "";
                
                if (hasTradeItem()) {
                    msg = getString(R.string.cancelEditConfirmation);
                } else {
                    msg = getString(R.string.cancelSellingConfirmation);
                }
                
                // The negative button carries the confirm label and closes the page without
                // setting a result; the neutral button only closes the dialog.
                new AlertDialog.Builder( T2ndHandSubmitNewItem2_Activity.this )
                .setMessage( msg )
                .setTitle( R.string.pr_attention )
                .setCancelable(true)
                .setNegativeButton(getString(R.string.pr_general_confirm),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        dialog.cancel();
                        finish();
                    }
                }
                )
                .setNeutralButton(getString(R.string.pr_general_cancel),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        dialog.cancel();
                    }
                }
                )
                .show();
            }
            
        });
        
        // Set Price
        priceView = (TextView) findViewById(R.id.tvPrice_submitNewItem2);
        
        findViewById(R.id.btnPrice_submitNewItem2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(v, null, true);
            }
        });
        
        // A stored price may carry a leading dollar sign and thousands commas, which are stripped
        // so the value can be parsed later: "$1,250" becomes "1250". A lone "$" is left as it is.
        if (hasTradeItem()) {
            String itemPrice = AppUtils.safeString(tradeItemDetail.getItemPrice());
            if (itemPrice.startsWith("$") && itemPrice.length() > 1) {
                itemPrice = itemPrice.substring(1);
            }
            itemPrice = itemPrice.replace(",", "");
            
            ((TextView) findViewById(R.id.tvPrice_submitNewItem2)).setText(itemPrice);
        }
        
        // Product Type
        hongWaterOptions = getResources().getStringArray(R.array.tradePriceTypeOptions);
        // Item type is stored as display text and mapped back to a code by case-insensitive
        // comparison with the first two options; text matching neither leaves no code, so
        // validateForm reports the type missing until it is chosen again.
        if (hasTradeItem()) {
            String hongWater = AppUtils.safeString(tradeItemDetail.getHongWater());
            ((TextView) findViewById(R.id.tvItemType_submitNewItem2)).setText(hongWater);
            if (hongWater.equalsIgnoreCase(hongWaterOptions[0])) {
                formValues.put(hongWaterCode, "h".toUpperCase());
            } else if (hongWater.equalsIgnoreCase(hongWaterOptions[1])) {
                formValues.put(hongWaterCode, "w".toUpperCase());
            }
        }
        
        findViewById(R.id.btnItemType_submitNewItem2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemTypeDialog();
            }
        });
        
        // Set Condition
        conditionOptions = getResources().getStringArray(R.array.tradeConditionFilterOptions);
        if (hasTradeItem()) {
            String condition = AppUtils.safeString(tradeItemDetail.getConditionDisplay());
            ((TextView) findViewById(R.id.tvCondition_submitNewItem2)).setText(condition);
            // The condition code is the 1-based option index followed by "0": matching the third
            // option stores "30". Text matching no option leaves the key absent.
            for (int i = 0; i < conditionOptions.length; i++) {
                if (condition.equalsIgnoreCase(conditionOptions[i])) {
                    formValues.put(conditionCode, (i+1)+"0");
                }
            }
        }
        
        findViewById(R.id.btnCondition_submitNewItem2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConditionDialog();
            }
        });
        
        // Set Warranty
        warrantyToggle = findViewById(R.id.btnWarrenty_submitNewItem2);
        warrantyToButton = findViewById(R.id.btnWarrentyTo_submitNewItem2);
        // Loaded here, before the warranty prefill below indexes into it.
        yesNoOptions = getResources().getStringArray(R.array.tradeYesNoOptions);
        warrantyToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarrantyDialog();
            }
        });
        
        // Set Warranty to
        warrantyToView = (TextView) findViewById(R.id.tvWarrentyTo_submitNewItem2);
        // Calendar.MONTH is 0-based, so January (0) is stored as 1.
        Calendar calendar = Calendar.getInstance();
        warrantyYear2 = calendar.get(Calendar.YEAR);
        warrantyMonth2 = calendar.get(Calendar.MONTH) + 1;
        
        warrantyToButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a managed dialog: onCreateDialog builds it on the first call for this id
                // and the activity reuses it afterwards.
                showDialog(dateDialogId);
            }
        });
        
        if (hasTradeItem()) {
            TextView warrantyViewTemp = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
            View lineWarrentyTo = findViewById(R.id.lineWarrentyTo);
            
            // Only a status of "Y", ignoring case, counts as having a warranty; any other value,
            // including empty, takes the no branch.
            if (AppUtils.safeString(tradeItemDetail.getWarrantyStatus()).equalsIgnoreCase("Y")) {
                warrantyToggle.setSelected(true);
                warrantyViewTemp.setText(yesNoOptions[defaultOption]);
                warrantyToButton.setVisibility(View.VISIBLE);
                lineWarrentyTo.setVisibility(View.VISIBLE);
                
                // The expiry is split on "-" as year then month; a missing or blank part keeps the
                // current-date default set above.
                String[] warrantyExpiry = AppUtils.safeString(tradeItemDetail.getWarrantyExpiry()).split("-");
                if (warrantyExpiry != null) {
                    if (warrantyExpiry.length > 0 && AppUtils.safeString(warrantyExpiry[0]).length() > 0) {
                        try {
                            warrantyYear2 = NumberUtils.parseInt(warrantyExpiry[0], 0);
                        } catch (NumberFormatException e) {
                            AppUtils.logException(e);
                        }
                    }
                    if ( warrantyExpiry.length > 1 && AppUtils.safeString(warrantyExpiry[1]).length() > 0) {
                        try {
                            warrantyMonth2 = NumberUtils.parseInt(warrantyExpiry[1], 0);
                        } catch (NumberFormatException e) {
                            AppUtils.logException(e);
                        }
                    }
                    
                    // The label is rebuilt from the parsed ints without padding, so a stored month
                    // "07" shows as 7.
                    String warrantyText = warrantyYear2+"-"+warrantyMonth2;
                    warrantyToView.setText(warrantyText);
                }
            } else {
                warrantyToggle.setSelected(false);
                warrantyViewTemp.setText(yesNoOptions[alternateOption]);
                warrantyToButton.setVisibility(View.GONE);
                lineWarrentyTo.setVisibility(View.GONE);
            }
        }
        
        // Set Seller Name
        sellerNameView = (TextView) findViewById(R.id.tvSellerName_submitNewItem2);
        sellerNameWrapper = findViewById(R.id.wrapperSellerName_submitNewItem2);
        // showInputDialog identifies the field to update by this wrapper's id.
        sellerNameWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(v, null, false);
            }
        });
        if (hasTradeItem()) {
            ((TextView) findViewById(R.id.tvSellerName_submitNewItem2)).setText( AppUtils.safeString(tradeItemDetail.getSellerName()) );
        }
        
        // Set Email
        if (member != null) {
            formValues.put(sellerEmail, member.getEmail());
            ((TextView) findViewById(R.id.tvEmail_submitNewItem2)).setText(member.getEmail());
        }
        showEmailToggle = findViewById(R.id.btnShowEmail_submitNewItem2);
        showEmailToggle.setSelected(false);
        
        // In edit mode the toggle starts on when the existing listing already published an email;
        // the tel toggle below follows the same rule.
        if ( hasTradeItem() && AppUtils.safeString(tradeItemDetail.getSellerEmail()).length() > 0 )
            showEmailToggle.setSelected(true);
        
        showEmailToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and then refreshes the seller name row, whose visibility depends
                // on both toggles.
                if ( showEmailToggle.isSelected() ) {
                    showEmailToggle.setSelected(false);
                } else {
                    showEmailToggle.setSelected(true);
                }
                updateSellerNameVisibility();
            }
        });
        
        // Set Tel
        if (member != null) {
            formValues.put(sellerMobile, member.getMobile());
            ((TextView) findViewById(R.id.tvTel_submitNewItem2)).setText(member.getMobile());
        }
        showTelToggle = findViewById(R.id.btnShowTel_submitNewItem2);
        showTelToggle.setSelected(false);
        
        if ( hasTradeItem() && AppUtils.safeString(tradeItemDetail.getSellerMobile()).length() > 0 )
            showTelToggle.setSelected(true);
        
        showTelToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( showTelToggle.isSelected() ) {
                    showTelToggle.setSelected(false);
                } else {
                    showTelToggle.setSelected(true);
                }
                updateSellerNameVisibility();
            }
        });
        
        // Refresh Visibility
        updateSellerNameVisibility();
        
        // Description
        if (hasTradeItem()) {
            ((EditText) findViewById(R.id.etDescription_submitNewItem2)).setText(AppUtils.safeString(tradeItemDetail.getItemDescription()));
        }
        
        // Video
        videoUrlView = (TextView) findViewById(R.id.tvVideoUrl_submitNewItem2); 
        findViewById(R.id.btnVideoUrl_submitNewItem2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(v, null, false);
            }
        });
        // Only the first video of the existing listing is shown and can be edited.
        if ( hasTradeItem() && tradeItemDetail.getListAttachment()!=null &&  tradeItemDetail.getListAttachment().getVideo()!=null ) {
            if ( tradeItemDetail!=null && tradeItemDetail.getListAttachment()!=null && tradeItemDetail.getListAttachment().getVideo()!=null ) {
                if ( !tradeItemDetail.getListAttachment().getVideo().isEmpty() ) {
                    ((TextView) findViewById(R.id.tvVideoUrl_submitNewItem2)).setText( AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoPath()) );
                }
            }
        }
        
        // Agree to Rule
        agreeCheckbox = findViewById(R.id.cbAgree_submitNewItem2);
        // Unticked on every creation, so the rule must be accepted again even when editing.
        agreeCheckbox.setSelected(false);
        
        agreeCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeCheckbox.isSelected()) {
                    agreeCheckbox.setSelected(false);
                } else {
                    agreeCheckbox.setSelected(true);
                }
            }
        });
        
        findViewById(R.id.btnAgreeRule_submitNewItem2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new rule dialog on each tap, rendering the rule text resource as HTML;
                // its OK button only dismisses and does not tick the agreement checkbox.
                Dialog dialog = new Dialog(context, R.style.TransparentDialog);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_rule2, null);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                dialog.setContentView(view);
                dialog.show();
                
                TextView textView = (TextView) view.findViewById(R.id.tvMainText);
                textView.setText( Html.fromHtml(getString(R.string.rule2)) );
                
                ((Button) view.findViewById(R.id.dialogOkButton)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                
            }
        });
    }
    
    // Reads all form fields into formValues and shows the collected errors when a field is invalid
    private boolean validateForm() {
        boolean isValid = true;
        // Each failed check appends its message in field order, and every check runs even after a
        // failure, so one message lists all problems and formValues is fully refreshed.
        StringBuilder errors = new StringBuilder();
        
        TextView tvPrice = (TextView) findViewById(R.id.tvPrice_submitNewItem2);
        String price;
        if (tvPrice != null && tvPrice.getText() != null) {
            price = AppUtils.safeString(tvPrice.getText().toString());
        } else {
            price = "";
        }
        boolean priceValid;
        // Price must be non-empty and parse above zero: "0" and "-5" fail, "12.5" passes. The raw
        // text is stored in formValues either way.
        if (price.length() > 0 && !(NumberUtils.parseFloat(price, 0.0F) <= 0.0F)) {
            priceValid = true;
        } else {
            errors.append(getString(R.string.formInvalidPrice));
            priceValid = false;
        }
        formValues.put(itemPrice, price);
        
        boolean hongWaterValid;
        // Item type and condition exist only in formValues, put there by their dialogs or by the
        // edit-mode prefill.
        if (!formValues.containsKey(hongWaterCode)) {
            errors.append(getString(R.string.formInvalidHongOrWater));
            hongWaterValid = false;
        } else {
            hongWaterValid = true;
        }
        
        boolean conditionValid;
        if (!formValues.containsKey(conditionCode)) {
            errors.append(getString(R.string.formInvalidCondition));
            conditionValid = false;
        } else {
            conditionValid = true;
        }
        
        TextView tvWarranty = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
        boolean warrantyValid;
        // A non-empty warranty label means yes or no was chosen; the toggle then decides between
        // "Y" with year and month, or "N", in which case buildTradeItemDetail ignores any year and
        // month keys left from earlier.
        if (tvWarranty.getText() != null && tvWarranty.getText().length() != 0) {
            if (warrantyToggle.isSelected()) {
                formValues.put(warrentyStatus, "Y");
                formValues.put(warrentyYear, "" + warrantyYear2);
                formValues.put(warrentyMonth, "" + warrantyMonth2);
            } else {
                formValues.put(warrentyStatus, "N");
            }
            warrantyValid = true;
        } else {
            errors.append(getString(R.string.formInvalidWarranty));
            warrantyValid = false;
        }
        
        // The seller name is sent only when at least one contact is published, matching when its
        // row is visible.
        if (!showEmailToggle.isSelected() && !showTelToggle.isSelected()) {
            formValues.put(sellerName, "");
        } else {
            TextView tvSellerName = (TextView) findViewById(R.id.tvSellerName_submitNewItem2);
            String name = tvSellerName != null && tvSellerName.getText() != null ? AppUtils.safeString(tvSellerName.getText().toString()) : "";
            formValues.put(sellerName, name);
        }
        
        // With the toggle on but no member, the email key keeps whatever value it already held, if
        // any; the mobile block below behaves the same way.
        if (showEmailToggle.isSelected()) {
            if (member != null) {
                formValues.put(sellerEmail, member.getEmail());
            }
        } else {
            formValues.put(sellerEmail, "");
        }
        
        if (showTelToggle.isSelected()) {
            if (member != null) {
                formValues.put(sellerMobile, member.getMobile());
            }
        } else {
            formValues.put(sellerMobile, "");
        }
        
        EditText etDescription = (EditText) findViewById(R.id.etDescription_submitNewItem2);
        String desc;
        if (etDescription != null && etDescription.getEditableText() != null) {
            desc = AppUtils.safeString(etDescription.getEditableText().toString());
        } else {
            desc = "";
        }
        boolean descriptionValid;
        // Any non-empty description passes.
        if (desc.length() <= 0) {
            errors.append(getString(R.string.formInvalidDescription));
            descriptionValid = false;
        } else {
            descriptionValid = true;
        }
        formValues.put(description, desc);
        
        TextView tvVideoUrl = (TextView) findViewById(R.id.tvVideoUrl_submitNewItem2);
        String videoUrl;
        if (tvVideoUrl != null && tvVideoUrl.getText() != null) {
            videoUrl = AppUtils.safeString(tvVideoUrl.getText().toString());
        } else {
            videoUrl = "";
        }
        formValues.put(video, videoUrl);
        boolean videoValid;
        // An empty video link is allowed; a non-empty one must match the YouTube pattern below.
        if (videoUrl.length() > 0) {
            // Mobile links are checked in their desktop form
            String url = videoUrl.contains("m.") ? videoUrl.replace("m.", "www.") : videoUrl;
            Matcher matcher = Pattern.compile("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*",
                    Pattern.CASE_INSENSITIVE).matcher(url);
            videoValid = matcher.find();
            if (!videoValid) {
                errors.append(getString(R.string.formInvalidVideoUrl));
            }
        } else {
            videoValid = true;
        }
        
        boolean agreeValid;
        if (!agreeCheckbox.isSelected()) {
            errors.append(getString(R.string.formInvalidAgreeRule));
            agreeValid = false;
        } else {
            agreeValid = true;
        }
        
        if (!priceValid || !hongWaterValid || !conditionValid || !warrantyValid || !descriptionValid || !agreeValid || !videoValid) {
            // All collected messages are shown together as one string.
            DisplayUtils.showMessage(this, errors.toString());
            isValid = false;
        }
        return isValid;
    }
    
    /**
     * Opens a fresh list dialog backed by HongWaterOptionAdapter; tapping index 0 stores "H", any
     * other index stores "W", and the chosen option text is shown.
     */
    void showItemTypeDialog() {
        TextView itemTypeView = (TextView) findViewById(R.id.tvItemType_submitNewItem2);
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
        listView.setAdapter(new HongWaterOptionAdapter(this, this));
        dialog.setContentView(dialogView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemTypeView.setText(hongWaterOptions[position]);
                formValues.put(hongWaterCode, position == 0 ? "h".toUpperCase() : "w".toUpperCase());
                dialog.dismiss();
            }
        });
    }
    
    /**
     * Position p is stored as (p+1) followed by "0", so the first row gives "10";
     * buildTradeItemDetail reverses this by dividing by ten and subtracting one.
     */
    void showConditionDialog() {
        TextView conditionView = (TextView) findViewById(R.id.tvCondition_submitNewItem2);
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
        listView.setAdapter(new ConditionOptionAdapter(this, this));
        dialog.setContentView(dialogView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                conditionView.setText(conditionOptions[position]);
                formValues.put(conditionCode, (position+1)+"0");
                dialog.dismiss();
            }
        });
    }
    
    /**
     * Index 0 (defaultOption) means a warranty: the toggle is selected and the expiry row and its
     * divider appear; another choice hides them but keeps the last chosen year and month in the
     * fields.
     */
    void showWarrantyDialog() {
        TextView warrantyView = (TextView) findViewById(R.id.tvWarrenty_submitNewItem2);
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.criteriadialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.criteriaDialogListView);
        listView.setAdapter(new YesNoOptionAdapter(this, this));
        dialog.setContentView(dialogView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                warrantyView.setText(yesNoOptions[position]);
                boolean hasWarranty = position == defaultOption;
                warrantyToggle.setSelected(hasWarranty);
                warrantyToButton.setVisibility(hasWarranty ? View.VISIBLE : View.GONE);
                findViewById(R.id.lineWarrentyTo).setVisibility(hasWarranty ? View.VISIBLE : View.GONE);
                dialog.dismiss();
            }
        });
    }
    
    final boolean hasProduct() {
        return product != null;
    }
    
    private boolean hasTradeItem() {
        return tradeItemDetail != null;
    }

    /**
     * Only dateDialogId gets a dialog; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dpd = null;
        
        switch (id) {
        case dateDialogId:
            dpd = createDatePickerDialog();
            break;
        }
        
        return dpd;
    }
    
    // Hides the day field so that only year and month can be picked
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private DatePickerDialog createDatePickerDialog() {
        // Below API level 11 the plain dialog theme is used, from 11 on the Holo light dialog
        // theme.
        int apiLevel = Build.VERSION.SDK_INT;
        int style = (apiLevel < 11) ? android.R.style.Theme_Dialog : android.R.style.Theme_Holo_Light_Dialog;
        
        // The day is fixed at 1 because only year and month are kept, and the stored 1-based month
        // is turned back into the picker's 0-based month.
        DatePickerDialog dpd = new DatePickerDialog(this, style, dateSetListener,
                warrantyYear2, warrantyMonth2 - 1, 1);
        dpd.setTitle("");
        
        // Reflection finds the dialog's private "mDatePicker" field, then looks in that field's
        // declared type for a day field under either of two names and hides it; any exception is
        // swallowed, so the dialog is still returned, just with the day column visible.
        try {
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField
                            .get(dpd);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        if ("mDayPicker".equals(datePickerField.getName())
                                || "mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        
        return dpd;
    }
    
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // monthOfYear is 0-based, so picking March (2) stores 3; the day is ignored. The new
        // values feed validateForm and the expiry label.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            warrantyYear2 = year;
            warrantyMonth2 = monthOfYear + 1;
            
            String warrantyText = warrantyYear2+"-"+warrantyMonth2;
            warrantyToView.setText(warrantyText);
        }
    };
    
    /**
     * The seller name row and its divider are visible exactly when at least one contact toggle is
     * selected.
     */
    final void updateSellerNameVisibility() {
        View lineSellerName = findViewById(R.id.lineSellerName);
        if (!showEmailToggle.isSelected() && !showTelToggle.isSelected()) {
            sellerNameWrapper.setVisibility(View.GONE);
            lineSellerName.setVisibility(View.GONE);
        } else {
            sellerNameWrapper.setVisibility(View.VISIBLE);
            lineSellerName.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds a new object instead of changing tradeItemDetail, and relies on formValues having
     * been filled by validateForm.
     */
    final TTradeItemDetail buildTradeItemDetail() {
        TTradeItemDetail item = new TTradeItemDetail();
        
        // The item id is copied only in edit mode without a product, so a new listing leaves it
        // unset.
        if (product != null) {
            item.setProductId(AppUtils.safeString(product.getProductId()));
            item.setBrand(AppUtils.safeString(product.getBrand()));
            item.setModel(AppUtils.safeString(product.getModel()));
        } else if (tradeItemDetail != null) {
            item.setItemId(AppUtils.safeString(tradeItemDetail.getItemId()));
            item.setProductId(AppUtils.safeString(tradeItemDetail.getProductId()));
            item.setBrand(AppUtils.safeString(tradeItemDetail.getBrand()));
            item.setModel(AppUtils.safeString(tradeItemDetail.getModel()));
        }
        
        if (formValues != null) {
            item.setItemPrice(AppUtils.safeString(formValues.get(itemPrice)));
            
            // Codes are mapped back to display text; a missing code leaves the item type unset.
            if ( AppUtils.safeString(formValues.get(hongWaterCode)).equalsIgnoreCase("h") ) {
                item.setHongWater(hongWaterOptions[0]);
            } else if ( AppUtils.safeString(formValues.get(hongWaterCode)).equalsIgnoreCase("w") ) {
                item.setHongWater(hongWaterOptions[1]);
            }
            
            try {
                // Reverses the condition code: "30" gives 30 / 10 - 1 = 2, the third option. An
                // unparsable or out-of-range code throws, and the exception is caught and logged,
                // leaving the condition unset.
                int index = (NumberUtils.parseInt(AppUtils.safeString(formValues.get(conditionCode)), 0) / 10) - 1;
                
                item.setConditionDisplay(conditionOptions[index]);
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            
            String hasWarrantyStr = AppUtils.safeString(formValues.get(warrentyStatus));
            item.setWarrantyStatus(hasWarrantyStr);
            // Expiry becomes "year-month" only for status "Y"; otherwise it is set to a fixed text
            // resource.
            if ( hasWarrantyStr.equalsIgnoreCase("Y") ) {
                item.setWarrantyExpiry(AppUtils.safeString(formValues.get(warrentyYear))+"-"+AppUtils.safeString(formValues.get(warrentyMonth)));
            } else {
                item.setWarrantyExpiry(getString(R.string.formPreviewNoWarrantyExpiry));
            }
            
            item.setSellerName(AppUtils.safeString(formValues.get(sellerName)));
            if (member != null) {
                item.setCreatedBy(member.getUsername());
                item.setSellerRating(member.getRating());
            }
            item.setSellerEmail(AppUtils.safeString(formValues.get(sellerEmail)));
            item.setSellerMobile(AppUtils.safeString(formValues.get(sellerMobile)));
            item.setItemDescription(AppUtils.safeString(formValues.get(description)));
            
            TListAttachment attachedFilesReceived = new TListAttachment();
            attachedFilesReceived.setImage(imageAttachments);
            
            // The old thumbnail is kept only when the first existing video path equals the
            // submitted link, ignoring case; a changed or new link gets a null thumbnail.
            String oldVideoThumbnail = null;
            if ( hasTradeItem() ) {
                if ( tradeItemDetail!=null && tradeItemDetail.getListAttachment()!=null && tradeItemDetail.getListAttachment().getVideo()!=null ) {
                    if ( !tradeItemDetail.getListAttachment().getVideo().isEmpty() ) {
                        if ( AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoPath()).equalsIgnoreCase(AppUtils.safeString(formValues.get(video))) )
                            oldVideoThumbnail = AppUtils.safeString(tradeItemDetail.getListAttachment().getVideo().get(0).getVideoThumbnail());
                    }
                }
            }
            // At most one video is attached; an empty link sets the video list to null.
            if ( AppUtils.safeString(formValues.get(video)).length() > 0 ) {
                ArrayList<TGallery> videosTemp = new ArrayList<TGallery>();
                TGallery gallery = new TGallery();
                gallery.setVideoPath(AppUtils.safeString(formValues.get(video)));
                gallery.setVideoThumbnail(oldVideoThumbnail);
                videosTemp.add(gallery);
                attachedFilesReceived.setVideo(videosTemp);
            } else {
                attachedFilesReceived.setVideo(null);
            }
            
            item.setListAttachment(attachedFilesReceived);
        }
        
        return item;
    }
    
    /**
     * Shared text input dialog: the id of the tapped view decides which field OK updates, a null
     * topic leaves the layout's own title, and isNumber switches to a decimal number keyboard,
     * with only the price also limited to maxFieldLength characters.
     */
    final void showInputDialog(View view, String topic, boolean isNumber) {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_input, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        dialog.setContentView(dialogView);
        dialog.show();
        
        if (topic != null) {
            TextView textView = (TextView) dialogView.findViewById(R.id.tvTitle);
            textView.setText(topic);
        }
        
        EditText editText = (EditText) dialogView.findViewById(R.id.etInput);
        
        if (isNumber) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            
            if (view.getId() == R.id.btnPrice_submitNewItem2) {
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxFieldLength)});
            }
        }
        
        // Asks the dialog's window to show the soft keyboard whenever the input's focus changes.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        
        Button buttonOk = (Button) dialogView.findViewById(R.id.dialogOkButton);
        buttonOk.setText(getString(R.string.pr_general_confirm));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Price and seller name are accepted without checks here, price being checked
                // later by validateForm; a video link must start with "http" ignoring case,
                // otherwise a toast appears and the previous link stays. The dialog closes in
                // every case.
                String inputText = ((TextView)editText).getText().toString();
                if (view.getId() == R.id.btnPrice_submitNewItem2) {
                    priceView.setText(inputText);
                    formValues.put(itemPrice, inputText);
                } else if (view.getId() == R.id.wrapperSellerName_submitNewItem2) {
                    sellerNameView.setText(inputText);
                    formValues.put(sellerName, inputText);
                } else if (view.getId() == R.id.btnVideoUrl_submitNewItem2) {
                    boolean isValid = inputText.toLowerCase().startsWith("http");
                    if (isValid) {
                        videoUrlView.setText(inputText);
                        formValues.put(video, inputText);
                    } else {
                        Toast.makeText(context, getString(R.string.formInvalidVideoUrl), Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            }
        });
        
        Button buttonCancel = (Button) dialogView.findViewById(R.id.dialogCancelButton);
        buttonCancel.setText(getString(R.string.pr_general_cancel));
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the page launched with request code 20 finishes with 31, this page also returns 31
        // and closes, passing that result further back.
        if (requestCode == 20 && resultCode == 31) {
            setResult(31);
            finish();
        }
        // -88 is the Back result of a later page; its "CURRENTPAGE" string becomes this page's
        // currentPage.
        if (resultCode == -88) {
            String currentPageStr = data.getStringExtra("currentPage".toUpperCase());
            if (currentPageStr != null) {
                currentPage = NumberUtils.parseInt(currentPageStr, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        // Returns -88 with currentPage as a string under the same "CURRENTPAGE" key that
        // onActivityResult reads, so the previous page can tell which page Back came from.
        Intent intent = new Intent();
        intent.putExtra("currentPage".toUpperCase(), String.valueOf(currentPage));
        setResult(-88, intent);
        super.onBackPressed();
    }
}

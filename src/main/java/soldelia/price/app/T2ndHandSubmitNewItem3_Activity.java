/*
 * Shows the last review step for posting, reposting or editing a second-hand item, then sends it
 * to the server. onCreate reads the photos, the photos to delete, the form values and the item
 * detail from the launching intent. It fills the review screen and an image pager, and wires up
 * the submit button. A new item goes out in one add request. A repost sends an add request,
 * fetches the stored item, reconciles its photo list and runs submitItem. An edit deletes and
 * uploads photos itself before editItem. Each request takes a Volley listener, and the response
 * and error paths turn the submit button back on after a tap disables it.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import soldelia.price.dto.TGallery;
import soldelia.price.dto.TListAttachment;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeAddItemImageWrapper;
import soldelia.price.dto.TTradeDeleteItemWrapper;
import soldelia.price.dto.TTradeEditItemWrapper;
import soldelia.price.dto.TTradeItem;
import soldelia.price.dto.TTradeItemDetail;
import soldelia.price.dto.TTradeItemDetailWrapper;
import soldelia.price.dto.TTrdaeAddItemWrapper;

import soldelia.price.service.ApiClient;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;
import soldelia.price.util.ErrorMessageUtils;
import soldelia.price.util.NumberUtils;
import soldelia.price.app.T2ndHandAdvertDetail_ImageAdapter;
import soldelia.price.util.TrackingUtils;

public class T2ndHandSubmitNewItem3_Activity extends T2ndHandSellerBaseActivity {

    private final String step = "step3";
    /**
     * Photos carried over from the previous step, read from the "imgAttach" extra. An entry is
     * either already on the server, with a path under the fixed server URL prefix, or a local
     * file. Only the local ones are uploaded.
     */
    ArrayList<TGallery> attachImages = null;
    /**
     * Server photos the user removed, read from the "imgAttachDelete" extra. The delete loops send
     * one request for each entry that has a path, and drop that entry from this list once its
     * request is sent.
     */
    ArrayList<TGallery> attachImagesToDelete = null;
    /**
     * Form values from earlier steps. onCreate replaces this map with the "formInput" extra, and
     * the code reads it through the key fields inherited from the seller base activity.
     */
    HashMap<String, String> formInputs = new HashMap<String, String>();
    /**
     * Chooses the submit path: true posts through addTradeItem, false edits the existing item. It
     * defaults to true when the extra is missing, and a repost forces it to true.
     */
    boolean isNewItem;
    /**
     * Comes from the upper-cased "repost" extra. A repost first adds the item again, then edits
     * the result through submitItem.
     */
    boolean isRepost = false;
    
    /**
     * Set to this activity in onCreate and handed out by getActivityContext.
     */
    private Context activityContext;
    private Hashtable<String, TGallery> galleryCache = new Hashtable<String, TGallery>();
    private ViewPager viewPager;
    /**
     * Step number of this screen. onCreate fixes it at 3, and onBackPressed returns it to the
     * caller.
     */
    protected int currentPage = 0;
    /**
     * Position in the server's image list whose attachment id submitItem sends as the main photo.
     * It stays 1 unless a repost finds a photo flagged "Y". For example, a flag on the third
     * carried photo gives 2.
     */
    private int mainPhotoIndex = 1; // default
    /**
     * The item shown on the review screen. In a repost it is replaced by the freshly fetched
     * detail before submitItem reads its id and images.
     */
    TTradeItemDetail tradeItemDetail;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPage = 3;
        // All inputs come from intent extras. The casts expect an ArrayList of TGallery, a HashMap
        // of strings and a TTradeItemDetail under these keys. An absent extra leaves the matching
        // field null.
        if (null != getIntent()) {
            attachImages = (ArrayList<TGallery>)getIntent().getSerializableExtra("imgAttach");
            attachImagesToDelete = (ArrayList<TGallery>)getIntent().getSerializableExtra("imgAttachDelete");
            formInputs = (HashMap<String, String>)getIntent().getSerializableExtra("formInput");
            tradeItemDetail = (TTradeItemDetail)getIntent().getSerializableExtra("tradeItemDetail");
            // Extra keys are upper-cased here, so the caller must use "ISSUBMITNEW2NDHANDITEM" and
            // "REPOST" as the keys.
            isNewItem = getIntent().getBooleanExtra("isSubmitNew2ndHandItem".toUpperCase(), true);
            isRepost = getIntent().getBooleanExtra("repost".toUpperCase(), false);
            // For a repost, store the index of the first photo flagged "Y" in the carried list, so
            // submitItem can pick the same slot in the server list. The match ignores case, and a
            // null flag counts as empty.
            if (isRepost) {
                isNewItem = true;
                if (null != attachImages) {
                    for (int i = 0; i < attachImages.size(); i++) {
                        TGallery gallery = attachImages.get(i);
                        if (null != gallery) {
                            if (AppUtils.nullToEmpty(gallery.getIsMainPhoto()).equalsIgnoreCase("Y")) {
                                mainPhotoIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            finish();
        }
        setContentView(R.layout.secondhand_submit_new_item3);

        activityContext = this;

        findViewById(R.id.btnSubmit_submitNewItem3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Disable the button at once so a second tap cannot send a duplicate request. Each
                // response, the error listener and the failure branches below turn it back on.
                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(false);
                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(false);

                if (isNewItem) {
                    if (isRepost) {
                        TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/repost_item/submit");
                    } else {
                        TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/post_item/submit");
                    }

                    // For a plain new post, move the first photo flagged "Y" to index 0 and keep
                    // the rest in order. With [A, B, C, D] and C flagged, remove(2) then add(0)
                    // gives [C, A, B, D]. A repost keeps its order, because its main photo is
                    // chosen later through mainPhotoIndex.
                    if (!isRepost) {
                        if (null != attachImages) {
                            for (int i=0; i < attachImages.size(); i++) {
                                TGallery tmpGallery = attachImages.get(i);
                                if (null != tmpGallery) {
                                    if (AppUtils.nullToEmpty(tmpGallery.getIsMainPhoto()).equalsIgnoreCase("Y")) {
                                        if (i > 0) {
                                            attachImages.add(0, attachImages.remove(i));
                                        }
                                        break;
                                    }

                                }
                            }
                        }
                    }
                    // Build the add request. The repost flag goes as "1" or "0". Only a repost
                    // reuses the existing item id; a new post sends an empty id.
                    TTradeItem item = new TTradeItem();
                    // tradeItemDetail supplies the product id, so it must be present for any
                    // submit.
                    item.setProductId(tradeItemDetail.getProductId());
                    item.setIsRepost(isRepost?"1":"0");
                    item.setItemId(isRepost?tradeItemDetail.getItemId():"");

                    // form input data
                    item.setItemPriceDisplay(formInputs.get(itemPrice));
                    item.setHongWater(formInputs.get(hongWater));
                    item.setConditionCode(formInputs.get(conditionCode));
                    item.setWarrantyStatus(formInputs.get(warrentyStatus));
                    item.setWarrantyYear(formInputs.get(warrentyYear));
                    item.setWarrantyMonth(formInputs.get(warrentyMonth));
                    item.setSellerName(formInputs.get(sellerName));
                    item.setSellerEmail(formInputs.get(sellerEmail));
                    item.setSellerMobile(formInputs.get(sellerMobile));
                    item.setDescription(formInputs.get(description));
                    // The whole photo list travels with the add request. The main-image value is
                    // always "1", whichever photo was flagged.
                    item.setLocalImage(attachImages);
                    item.setItemImageMain("1");
                    item.setVideoLink(formInputs.get(video));

                    // addTradeItem declares FileNotFoundException. The catch below turns it into a
                    // failure event and turns the button back on.
                    try {
                        DisplayUtils.showProgressDialog(T2ndHandSubmitNewItem3_Activity.this);
                        ApiClient.getInstance(T2ndHandSubmitNewItem3_Activity.this).addTradeItem(new Listener<TTrdaeAddItemWrapper>() {

                            @Override
                            public void onResponse(TTrdaeAddItemWrapper response) {
                                // The progress dialog and the button are reset before the status
                                // is checked. So a non-success status just leaves the screen ready
                                // for another try.
                                DisplayUtils.dismissProgressDialog();
                                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);

                                TTrdaeAddItemWrapper wrapper = response;
                                if (null != wrapper) {
                                    if (null != wrapper.getStatus()) {
                                        final TStatus status = wrapper.getStatus();
                                        if (status.getType().equals("success")) {
                                            // A repost does not end here. It records success, then
                                            // fetches the item the server returned, so its stored
                                            // photo list can be updated and sent as an edit.
                                            if (isRepost) {
                                                TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/repost_item/success");
                                                ApiClient.getInstance(T2ndHandSubmitNewItem3_Activity.this).getTradeItemDetail(new Listener<TTradeItemDetailWrapper>() {
                                                    @Override
                                                    public void onResponse(TTradeItemDetailWrapper itemDetail) {
                                                        if (null != itemDetail) {
                                                            if (null != itemDetail.getTrade_item_detail()) {
                                                                TTradeItemDetail updateItem = itemDetail.getTrade_item_detail();
                                                                TListAttachment oriAttachment = updateItem.getListAttachment();
                                                                ArrayList<Integer> toDeletePositions = new ArrayList<Integer>();

                                                                // The "REPOSTDELETESTORE" extra holds positions, as
                                                                // strings, into the fetched item's images. Each
                                                                // position is turned back into the gallery entry to
                                                                // delete, and is also kept as a number for removal
                                                                // below.
                                                                ArrayList<String> deleteTmpPos = (ArrayList<String>)getIntent().getSerializableExtra("repostdeletestore".toUpperCase());
                                                                if (null != deleteTmpPos) {
                                                                    if (null != attachImagesToDelete) {
                                                                        attachImagesToDelete.clear();
                                                                    }
                                                                    for (int i = 0; i < deleteTmpPos.size(); i++) {
                                                                        try {
                                                                            // A bad entry, such as a position past the end of
                                                                            // the image list, throws inside this try and is only
                                                                            // logged. The remaining positions are still handled.
                                                                            int tmpPos = NumberUtils.parseInt(deleteTmpPos.get(i), 0);
                                                                            TGallery g = oriAttachment.getImage().get(tmpPos);
                                                                            attachImagesToDelete.add(g);
                                                                            toDeletePositions.add(tmpPos);
                                                                        } catch (Exception e) {
                                                                            AppUtils.logException(e);
                                                                        }
                                                                    }
                                                                    // Remove from original
                                                                    if (toDeletePositions.size() > 0) {
                                                                        if (null != oriAttachment && null != oriAttachment.getImage()) {
                                                                            // Positions are sorted, then removed from the
                                                                            // highest down, so each removal leaves the smaller
                                                                            // indices valid. Positions ["2", "0"] sort to [0,
                                                                            // 2]; index 2 is removed first, then 0, which drops
                                                                            // the first and third images.
                                                                            Collections.sort(toDeletePositions);
                                                                            ArrayList<TGallery> newImages = oriAttachment.getImage();
                                                                            for (int i = toDeletePositions.size() - 1; i >= 0; i--) {
                                                                                if (null != toDeletePositions.get(i)) {
                                                                                    try {
                                                                                        newImages.remove(toDeletePositions.get(i).intValue());
                                                                                    } catch (Exception e) {
                                                                                        AppUtils.logException(e);
                                                                                    }
                                                                                }
                                                                            }
                                                                            // The fetched list is trimmed in place and set back
                                                                            // on the attachment, so updateItem carries the
                                                                            // trimmed list.
                                                                            oriAttachment.setImage(newImages);
                                                                            updateItem.setListAttachment(oriAttachment);
                                                                        }
                                                                    }
                                                                }

                                                                // add new
                                                                if (null != attachImages) {
                                                                    if (null == oriAttachment) {
                                                                        oriAttachment = new TListAttachment();
                                                                    }
                                                                    ArrayList<TGallery> newImages = oriAttachment.getImage();
                                                                    if (null == newImages) {
                                                                        newImages = new ArrayList<TGallery>();
                                                                    }
                                                                    for (int i=0; i < attachImages.size(); i++) {
                                                                        if (null != attachImages.get(i)) {
                                                                            if (AppUtils.nullToEmpty(attachImages.get(i).getImagePath()).length() > 0) {
                                                                                if (!AppUtils.nullToEmpty(attachImages.get(i).getImagePath()).startsWith("http://www.marketplace.example/")) {
                                                                                    newImages.add(attachImages.get(i));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    oriAttachment.setImage(newImages);
                                                                    updateItem.setListAttachment(oriAttachment);
                                                                }
                                                                // Swap in the reconciled detail before calling
                                                                // submitItem, which reads its item id, its image
                                                                // list and the mainPhotoIndex slot.
                                                                tradeItemDetail = updateItem;
                                                                submitItem();
                                                            }
                                                        }
                                                    }

                                                }, new ErrorHandler(T2ndHandSubmitNewItem3_Activity.this), wrapper.getItem().getItemId(), "");
                                            } else {
                                                // For a new post, the server message is shown in a
                                                // dialog that cannot be closed by the back key or an
                                                // outside touch, so OK is the only way out.
                                                TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this,"user", "/action/post_item/success");
                                                final Dialog dialog = new Dialog(T2ndHandSubmitNewItem3_Activity.this, R.style.TransparentDialog);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);

                                                // The window animation is set before the content
                                                // view. The dialog width comes from DisplayUtils,
                                                // and its height wraps the message.
                                                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                                                LayoutInflater inflater = LayoutInflater.from(T2ndHandSubmitNewItem3_Activity.this);
                                                View dialogView = inflater.inflate(R.layout.dialogtext, null);
                                                TextView textView = (TextView)dialogView.findViewById(R.id.dialogtextView);
                                                Button okButton = (Button)dialogView.findViewById(R.id.dialogOkButton);
                                                okButton.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                        // Result code 31 goes back to the caller on success.
                                                        // The same code is used after a successful edit.
                                                        setResult(31);
                                                        finish();
                                                    }
                                                });
                                                Button calcelButton = (Button)dialogView.findViewById(R.id.dialogCancelButton);
                                                // Only an OK button is offered, so the cancel button
                                                // from the shared dialog layout is hidden.
                                                calcelButton.setVisibility(View.GONE);
                                                dialog.setContentView(dialogView, new LinearLayout.LayoutParams(DisplayUtils.getDialogWidth(T2ndHandSubmitNewItem3_Activity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
                                                if (null != textView) {
                                                    textView.setText(status.getMessage());
                                                }

                                                dialog.show();

                                            }
                                        }
                                    }
                                }
                            }

                        }, createErrorListener(T2ndHandSubmitNewItem3_Activity.this), item);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // If a photo file cannot be opened, the add request stops before it is
                        // sent. The progress dialog is closed, a fail event is recorded and the
                        // button comes back.
                        DisplayUtils.dismissProgressDialog();
                        if (isRepost) {
                            TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/repost/fail");
                        } else {
                            TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/post_item/fail");
                        }
                        findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                        findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                    }
                } else { // edit
                    TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/edit_item/submit");

                    // Edit path. "0" is sent as the main attachment id when no carried photo is
                    // flagged "Y".
                    String mainAttachmentId = "0";
                    if (null != attachImagesToDelete) {
                        if (attachImagesToDelete.size() > 0) {
                            // Walk a clone from the end, so removing index i from the real list
                            // never shifts an entry not yet visited. Each entry with a path
                            // triggers a delete request with the server prefix stripped from the
                            // path. The entry is dropped from the list once its request is sent.
                            ArrayList<TGallery> clonePhotos = (ArrayList<TGallery>)attachImagesToDelete.clone();
                            for (int i=clonePhotos.size()-1; i >= 0; i--) {
                                TGallery tmpGallery = clonePhotos.get(i);
                                if (null != tmpGallery) {
                                    if (AppUtils.nullToEmpty(tmpGallery.getImagePath()).length() > 0) {
                                        try {
                                            deleteItemImage(tradeItemDetail.getItemId(), tmpGallery.getImagePath().replace("http://www.marketplace.example/", ""));
                                            attachImagesToDelete.remove(i);
                                        } catch (Exception e) {
                                            new StringBuilder().append(AppUtils.nullToEmpty(e.getMessage())).append("\n");
                                        }
                                    }
                                }
                            }

                        }
                    }
                    if (null != attachImages) {
                        if (attachImages.size() > 0) {
                            for (int i=0; i < attachImages.size(); i++) {
                                TGallery tmpGallery = attachImages.get(i);
                                if (null != tmpGallery) {
                                    if (AppUtils.nullToEmpty(tmpGallery.getImagePath()).length() > 0) {
                                        // Upload each photo whose path is set and not under the
                                        // server prefix, meaning a local file. A missing file
                                        // skips only that photo.
                                        if (!tmpGallery.getImagePath().startsWith("http://www.marketplace.example/")) {
                                            try {
                                                addItemImage(tradeItemDetail.getItemId(), tmpGallery);
                                            } catch (FileNotFoundException e) {
                                                new StringBuilder().append(AppUtils.nullToEmpty(e.getMessage())).append("\n");
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }

                            // search main attachment
                            for (int i = 0; i < attachImages.size(); i++) {
                                if (null != attachImages.get(i)) {
                                    if (AppUtils.nullToEmpty(attachImages.get(i).getIsMainPhoto()).equalsIgnoreCase("Y")) {
                                        // This id goes into the edit request as the main
                                        // attachment.
                                        mainAttachmentId = attachImages.get(i).getAttachmentId();
                                        new StringBuilder("T2ndHandSubmitNewItem3_Activity existing main attachment: ").append(AppUtils.nullToEmpty(attachImages.get(i).getAttachmentId()));
                                        AppUtils.logDebug();
                                        break;
                                    }
                                }
                            }
                            AppUtils.logDebug();

                        }
                    }


                    // Unlike the add request, the edit carries no photos. Images go through the
                    // separate delete and upload calls above, which report through their own
                    // listeners, and editItem is sent without waiting for them.
                    TTradeItem item = new TTradeItem();
                    item.setItemId(tradeItemDetail.getItemId());
                    // form input data
                    item.setItemPriceDisplay(formInputs.get(itemPrice));
                    item.setHongWater(formInputs.get(hongWater));
                    item.setConditionCode(formInputs.get(conditionCode));
                    item.setWarrantyStatus(formInputs.get(warrentyStatus));
                    item.setWarrantyYear(formInputs.get(warrentyYear));
                    item.setWarrantyMonth(formInputs.get(warrentyMonth));
                    item.setSellerName(formInputs.get(sellerName));
                    item.setSellerEmail(formInputs.get(sellerEmail));
                    item.setSellerMobile(formInputs.get(sellerMobile));
                    item.setDescription(formInputs.get(description));
                    item.setAttachmentId(mainAttachmentId);
                    item.setVideoLink(formInputs.get(video));

                    try {
                        editItem(item);
                    } catch (Exception e) {
                        TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/edit_item/fail");
                        findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                        findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                    }
                }
            }
        });

        findViewById(R.id.btnCancel_submitNewItem3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel acts like the back key, so it also returns the step number to the caller.
                onBackPressed();
            }
        });

        // Set values
        ((TextView)findViewById(R.id.tvProductName_submitNewItem3)).setText(AppUtils.nullToEmpty(tradeItemDetail.getBrand())+" "+AppUtils.nullToEmpty(tradeItemDetail.getModel()));
        // The price string must parse as a double. It is shown with US grouping, so "12000"
        // becomes "$12,000" and "1234.5" becomes "$1,234.5".
        String origPrice = "$"+NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(tradeItemDetail.getItemPrice()));
        ((TextView)findViewById(R.id.tvCurrentPrice)).setText(origPrice);
        ((TextView)findViewById(R.id.tvHongSui)).setText(AppUtils.nullToEmpty(tradeItemDetail.getHongWater()));
        ((TextView)findViewById(R.id.tvStatus)).setText(AppUtils.nullToEmpty(tradeItemDetail.getConditionDisplay()));
        ((TextView)findViewById(R.id.tvWarrenty)).setText(AppUtils.nullToEmpty(tradeItemDetail.getWarrantyExpiry()));
        ((TextView)findViewById(R.id.tvSeller)).setText(AppUtils.nullToEmpty(tradeItemDetail.getCreatedBy())+" ("+AppUtils.nullToEmpty(tradeItemDetail.getSellerRating())+")");
        // The last-update field shows today's date as yyyy-MM-dd. The end date is that day plus 30
        // days, and Calendar handles any month or year rollover.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastUpdate = sdf.format(new Date());
        ((TextView)findViewById(R.id.tvLastUpdate)).setText(lastUpdate);
        Calendar c = Calendar.getInstance();
        try {
            // Parsing the formatted string back drops the time of day, so the 30 days count from
            // midnight. A parse failure is logged and leaves the end date unset.
            c.setTime(sdf.parse(lastUpdate));
            c.add(Calendar.DATE, 30);
            lastUpdate = sdf.format(new Date(c.getTimeInMillis()));
            ((TextView)findViewById(R.id.tvEndDate)).setText(lastUpdate);
        } catch (ParseException e) {
            AppUtils.logException(e);
        }
        ((TextView)findViewById(R.id.tvDescription)).setText(AppUtils.nullToEmpty(tradeItemDetail.getItemDescription()));
        ((TextView)findViewById(R.id.tvSellerName_submitNewItem3)).setText(AppUtils.nullToEmpty(tradeItemDetail.getSellerName()));
        ((TextView)findViewById(R.id.tvSellerEmail_submitNewItem3)).setText(AppUtils.nullToEmpty(tradeItemDetail.getSellerEmail()));
        ((TextView)findViewById(R.id.tvSellerTel_submitNewItem3)).setText(AppUtils.nullToEmpty(tradeItemDetail.getSellerMobile()));


        final View btnPrev = findViewById(R.id.btnPicPrev);
        final View btnNext = findViewById(R.id.btnPicNext);

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        final View imgNoPic = findViewById(R.id.imgNoPic);

        // Start the pager on the first attachment before any adapter is set.
        viewPager.setCurrentItem(0, false);

        // The pager is shown when the attachment list has an image list or a video list, even an
        // empty one. Otherwise the placeholder image is shown and both arrows are hidden.
        if (null != tradeItemDetail.getListAttachment()) {
            if (null != tradeItemDetail.getListAttachment().getImage() ||
                    null != tradeItemDetail.getListAttachment().getVideo()) {

                viewPager.setVisibility(View.VISIBLE);
                imgNoPic.setVisibility(View.GONE);

                // The adapter gets the whole attachment list, and its getCount sets the page
                // bounds used by the arrows and the page listener.
                final T2ndHandAdvertDetail_ImageAdapter adapter
                = new T2ndHandAdvertDetail_ImageAdapter(
                        this, tradeItemDetail.getListAttachment());
                viewPager.setAdapter(adapter);

                // The pager starts at page 0, so the previous arrow starts hidden and the next
                // arrow visible.
                btnPrev.setVisibility(View.INVISIBLE);
                btnPrev.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The arrows step one page with a smooth scroll, reaching the pager
                        // through the static getter.
                        int currentItem = T2ndHandSubmitNewItem3_Activity.getViewPager(T2ndHandSubmitNewItem3_Activity.this).getCurrentItem();
                        T2ndHandSubmitNewItem3_Activity.getViewPager(T2ndHandSubmitNewItem3_Activity.this).setCurrentItem(currentItem - 1, true);

                    }
                });
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int currentItem = T2ndHandSubmitNewItem3_Activity.getViewPager(T2ndHandSubmitNewItem3_Activity.this).getCurrentItem();
                        T2ndHandSubmitNewItem3_Activity.getViewPager(T2ndHandSubmitNewItem3_Activity.this).setCurrentItem(currentItem + 1, true);
                    }
                });
                viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {}
                    @Override
                    public void onPageScrollStateChanged(int arg0) {}
                    @Override
                    public void onPageSelected(int position) {
                        // Hide the arrow that would leave the list. Page 0 hides previous, the
                        // last page (count - 1) hides next, and any middle page shows both. With
                        // three pages, page 2 hides next.
                        if (position == 0) {
                            btnPrev.setVisibility(View.INVISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                        } else if (position == getViewPager(T2ndHandSubmitNewItem3_Activity.this).getAdapter().getCount() -1 ) {
                            btnNext.setVisibility(View.INVISIBLE);
                            btnPrev.setVisibility(View.VISIBLE);
                        } else {
                            btnPrev.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // With a single page no page change fires, and the defaults above would leave next
                // visible, so both arrows are hidden here.
                if (viewPager.getAdapter().getCount() == 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                    btnPrev.setVisibility(View.INVISIBLE);
                }

            } else {
                // An attachment list with neither images nor video falls back to the placeholder,
                // the same as having no list at all.
                btnNext.setVisibility(View.INVISIBLE);
                btnPrev.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.GONE);
                imgNoPic.setVisibility(View.VISIBLE);
            }
        } else {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrev.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.GONE);
            imgNoPic.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Finishes a repost once the fetched detail has been reconciled. It deletes the chosen server
     * photos, uploads the local ones, picks the main attachment id and sends the edit. It reads
     * tradeItemDetail, so it must run after the reconciled detail is swapped in. The image calls
     * report through their own listeners, and the edit is sent without waiting for them.
     */
    final void submitItem() {

        if (null != attachImagesToDelete) {
            if (attachImagesToDelete.size() > 0) {
                // Same end-to-start walk over a clone as in the edit path, so removing index i
                // keeps the remaining indices of the real list aligned.
                ArrayList<TGallery> clonePhotos = (ArrayList<TGallery>)attachImagesToDelete.clone();
                for (int i=clonePhotos.size()-1; i >= 0; i--) {
                    TGallery tmpGallery = clonePhotos.get(i);
                    if (null != tmpGallery) {
                        if (AppUtils.nullToEmpty(tmpGallery.getImagePath()).length() > 0) {
                            try {
                                // The server prefix is stripped, so only the relative path goes
                                // out with the item id.
                                deleteItemImage(tradeItemDetail.getItemId(), tmpGallery.getImagePath().replace("http://www.marketplace.example/", ""));
                                attachImagesToDelete.remove(i);
                            } catch (Exception e) {
                                new StringBuilder().append(AppUtils.nullToEmpty(e.getMessage())).append("\n");
                            }
                        }
                    }
                }

            }
        }
        AppUtils.logDebug();
        // Local photos (a non-empty path not under the server prefix) are uploaded with one
        // request each. An exception for one photo is logged, and the rest continue.
        if (null != attachImages) {
            for (int i=0; i < attachImages.size(); i++) {
                TGallery tmpGallery = attachImages.get(i);
                if (null != tmpGallery) {
                    if (AppUtils.nullToEmpty(tmpGallery.getImagePath()).length() > 0) {
                        if (!tmpGallery.getImagePath().startsWith("http://www.marketplace.example/")) {
                            try {
                                addItemImage(tradeItemDetail.getItemId(), tmpGallery);
                            } catch (Exception e) {
                                new StringBuilder().append(AppUtils.nullToEmpty(e.getMessage())).append("\n");
                                AppUtils.logException(e);
                            }
                        }
                    }
                }
            }
        }

        // search main attachment
        String mainAttachmentId = "0";
        // First choice of main attachment: the first image in the reconciled server list flagged
        // "Y", or "0" if none is flagged.
        if (null != tradeItemDetail && null != tradeItemDetail.getListAttachment() && null != tradeItemDetail.getListAttachment().getImage()) {
            for (int i = 0; i < tradeItemDetail.getListAttachment().getImage().size(); i++) {
                if (null != tradeItemDetail.getListAttachment().getImage().get(i)) {
                    if (AppUtils.nullToEmpty(tradeItemDetail.getListAttachment().getImage().get(i).getIsMainPhoto()).equalsIgnoreCase("Y")) {
                        mainAttachmentId = tradeItemDetail.getListAttachment().getImage().get(i).getAttachmentId();
                        new StringBuilder("T2ndHandSubmitNewItem3_Activity existing main attachment: ").append(AppUtils.nullToEmpty(tradeItemDetail.getListAttachment().getImage().get(i).getAttachmentId()));
                        AppUtils.logDebug();
                        break;
                    }
                }
            }
        }

        // select main photo
        if (null != tradeItemDetail && null != tradeItemDetail.getListAttachment()
                && null != tradeItemDetail.getListAttachment().getImage()
                && tradeItemDetail.getListAttachment().getImage().size() > mainPhotoIndex) {
            // The slot stored in onCreate overrides the flag whenever the list is long enough.
            // With three images and mainPhotoIndex 1, the second image's id is sent. With a single
            // image, the flagged id (or "0") stays.
            if (null != tradeItemDetail.getListAttachment().getImage().get(mainPhotoIndex)) {
                mainAttachmentId = tradeItemDetail.getListAttachment().getImage().get(mainPhotoIndex).getAttachmentId();
            }
        }
        AppUtils.logDebug();

        // The edit reuses the values from formInputs and names the main photo by attachment id; no
        // photo list is attached.
        TTradeItem item = new TTradeItem();
        item.setItemId(tradeItemDetail.getItemId());
        // form input data
        item.setItemPriceDisplay(formInputs.get(itemPrice));
        item.setHongWater(formInputs.get(hongWater));
        item.setConditionCode(formInputs.get(conditionCode));
        item.setWarrantyStatus(formInputs.get(warrentyStatus));
        item.setWarrantyYear(formInputs.get(warrentyYear));
        item.setWarrantyMonth(formInputs.get(warrentyMonth));
        item.setSellerName(formInputs.get(sellerName));
        item.setSellerEmail(formInputs.get(sellerEmail));
        item.setSellerMobile(formInputs.get(sellerMobile));
        item.setDescription(formInputs.get(description));
        item.setAttachmentId(mainAttachmentId);
        item.setVideoLink(formInputs.get(video));

        editItem(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns the step number as a string under "CURRENTPAGE", with result code
        // RESULT_CANCELED - 88. Since RESULT_CANCELED is 0, that code is -88.
        Intent i = new Intent();
        i.putExtra("currentPage".toUpperCase(), String.valueOf(currentPage));
        setResult(Activity.RESULT_CANCELED - 88, i);
        super.onBackPressed();
    }
    /**
     * Sends one delete request for a stored photo, by item id and relative path. The progress
     * dialog is closed on response, and errors go to this screen's error listener.
     */
    private void deleteItemImage(String itemId, String imagePath) {
        DisplayUtils.showProgressDialog(T2ndHandSubmitNewItem3_Activity.this);
        ApiClient.getInstance(this).deleteTradeItemImage(new Listener<TTradeDeleteItemWrapper>() {

            @Override
            public void onResponse(TTradeDeleteItemWrapper response) {
                TTradeDeleteItemWrapper wrapper = response;
                DisplayUtils.dismissProgressDialog();
                if (null != wrapper && null != wrapper.getStatus()) {
                    final TStatus status = wrapper.getStatus();
                    if (status.getType().equals("success")) {
                    }
                }
            }
        }, createErrorListener(T2ndHandSubmitNewItem3_Activity.this), itemId, imagePath);
    }

    /**
     * Sends the edit request. On a success status it shows the server message in a dialog whose OK
     * returns result 31 and closes the screen. Any other status only turns the submit button back
     * on.
     */
    private void editItem(final TTradeItem item) {
        DisplayUtils.showProgressDialog(T2ndHandSubmitNewItem3_Activity.this);
        try { // the edit sends no local photos, so no file is missing
        ApiClient.getInstance(this).editTradeItem(new Listener<TTradeEditItemWrapper>() {

            @Override
            public void onResponse(TTradeEditItemWrapper response) {
                TTradeEditItemWrapper wrapper = response;
                // The progress dialog is dismissed and submit re-enabled before the status is
                // read, so both happen whatever status comes back.
                DisplayUtils.dismissProgressDialog();
                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);

                if (null != wrapper && null != wrapper.getStatus()) {
                    final TStatus status = wrapper.getStatus();
                    if (status.getType().equals("success")) {
                        TrackingUtils.trackEvent(T2ndHandSubmitNewItem3_Activity.this, "user", "/action/edit_item/success");
                        final Dialog dialog = new Dialog(T2ndHandSubmitNewItem3_Activity.this, R.style.TransparentDialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
                        LayoutInflater inflater = LayoutInflater.from(T2ndHandSubmitNewItem3_Activity.this);
                        View dialogView = inflater.inflate(R.layout.dialogtext, null);
                        TextView textView = (TextView)dialogView.findViewById(R.id.dialogtextView);
                        Button okButton = (Button)dialogView.findViewById(R.id.dialogOkButton);
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                setResult(31);
                                finish();
                            }
                        });
                        Button calcelButton = (Button)dialogView.findViewById(R.id.dialogCancelButton);
                        calcelButton.setVisibility(View.GONE);
                        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(DisplayUtils.getDialogWidth(T2ndHandSubmitNewItem3_Activity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (null != textView) {
                            textView.setText(status.getMessage());
                        }

                        dialog.show();

                    }
                }
            }
        }, createErrorListener(T2ndHandSubmitNewItem3_Activity.this), item);
        } catch (FileNotFoundException e) { AppUtils.logException(e); }
    }

    /**
     * Uploads one local photo for the given item. A FileNotFoundException from the request passes
     * to the caller, which then skips that photo. Its response closes the progress dialog and
     * turns the submit button back on.
     */
    private void addItemImage(String itemId, TGallery gallery) throws FileNotFoundException {
        DisplayUtils.showProgressDialog(T2ndHandSubmitNewItem3_Activity.this);
        ApiClient.getInstance(this).addTradeItemImage(new Listener<TTradeAddItemImageWrapper>() {

            @Override
            public void onResponse(TTradeAddItemImageWrapper response) {
                TTradeAddItemImageWrapper wrapper = response;
                DisplayUtils.dismissProgressDialog();
                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);

                if (null != wrapper) {
                    DisplayUtils.dismissProgressDialog();
                    if (null != wrapper.getStatus()) {
                        final TStatus status = wrapper.getStatus();
                        if (status.getType().equals("success")) {
                        }
                    }
                }
            }
        }, createErrorListener(T2ndHandSubmitNewItem3_Activity.this), itemId, gallery);
    }



    /*==============================================
     * Error Listener
     *==============================================*/

    @Override
    protected final ErrorListener createErrorListener(final Context context) {
        // Every request on this screen reports failures here. The submit button is re-enabled
        // first, then the base ErrorHandler gets the error. Only if it returns false is a message
        // built from the error and shown in a dialog. The method returns true in every case.
        return new ErrorHandler(context) {
            @Override
            public boolean handleError(VolleyError error) {
                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                if (!super.handleError(error)) {
                    String errMsg = ErrorMessageUtils.getErrorMessage(error, context);
                    showMessageDialog(context, errMsg);
                }
                return true;
            }
        };
    }
    /*==============================================
     * Getters and Setters
     *==============================================*/

    public static ViewPager getViewPager(T2ndHandSubmitNewItem3_Activity currentActivity) {
        // These static accessors let the anonymous listeners reach the pager and the context of a
        // given activity instance.
        return currentActivity.viewPager;
    }
    public static Context getActivityContext(T2ndHandSubmitNewItem3_Activity currentActivity) {
        return currentActivity.activityContext;
    }

    /*==============================================
     * Getters and Setters end 
     *==============================================*/

    public static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The target area is 128 x 128 = 16384 pixels. The factor is the square root of how many
        // times larger the image area is, rounded up. A 1024 x 768 image gives 786432 / 16384 =
        // 48, whose root is about 6.93, so the result is 7. A zero width or height gives 0.
        final double reqWidth = 128;
        final double reqHeight = 128;

        // Sample size that brings the image down to about 128x128 pixels
        int inSampleSize = (int) Math.ceil(Math.sqrt(((double) width * height) / (reqWidth * reqHeight)));

        return inSampleSize;
    }

    /**
     * Open image viewer
     */
    public static void openImageViewer(T2ndHandSubmitNewItem3_Activity currentActivity, ArrayList<?> imageList) {
        // Starts the image viewer on the first image of the given list, passed under
        // "INTENT_IMAGE_URLS" in a bundle. FLAG_ACTIVITY_SINGLE_TOP makes Android reuse the viewer
        // if it is already on top, instead of stacking another copy.
        Intent imageViewerIntent = new Intent();
        imageViewerIntent.setClass(currentActivity, ImageViewerActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("INTENT_IMAGE_URLS", imageList);
        imageViewerIntent.putExtra("INTENT_LANDING_POSITION", 0);
        imageViewerIntent.putExtras(b);
        imageViewerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        currentActivity.startActivity(imageViewerIntent);
    }

}

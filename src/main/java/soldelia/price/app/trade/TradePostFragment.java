/*
 * Form views are bound in onCreateView and set up in onActivityCreated. Photos arrive from the
 * album in onActivityResult, go through addLocalPhoto into the photo row, and come back from
 * cropping through an EventBus event that is received only between onStart and onStop. Choices
 * made in dialogs are stored in the fields (category, conditionCode, warranty year and month,
 * linkedProduct). onSubmitForm runs validateForm, turns the fields into a TradeItem with
 * buildTradeItem, and posts that item as form parameters. bindTradeItem fills the same fields from
 * an existing item.
 */
package soldelia.price.app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.PickPhotoActivity;
import soldelia.price.app.R;
import soldelia.price.app.trade.dto.MonthPickerFragment;
import soldelia.price.dto.PickPhotoItem;
import soldelia.price.dto.TListTradeZoneWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeProductRefresh;
import soldelia.price.dto.TradeZone;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.TradeZoneTracker;
import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;
import soldelia.price.util.TradeZoneLoader;

/**
 * The form that posts a second-hand item (TradePostActivity): up to three photos (added from the
 * album or the camera, cropped and rotated, uploaded one by one), category, name, price, condition,
 * warranty, description, video link and the linked first-hand product. Name, category, a price above
 * zero, an uploaded photo and the agreement to the rules are required; missing ones are marked and
 * the form is not sent. TradeEditFragment edits or reposts an item with the same form.
 */
public class TradePostFragment extends Fragment {

    /**
     * This request code lets onActivityResult pick out the album reply from any other result the
     * fragment receives.
     */
    public static final int REQUEST_PICK_PHOTOS = 16060;

    public Toolbar mToolbar;
    public View mTempFocusView;
    public View mBtnCategory;
    public TextView mTvCategory;
    public EditText mEtProductName;
    public EditText mEtProductPrice;
    public EditText mEtProductDesc;
    public EditText mEtVideoLink;
    public TextView mTvAdditionalInfo;
    public View mLoAdditionalInfo;
    public View mLoSubmit;
    public TradePhotoRowView2 mPhotoRowView;
    public View mProgressView;
    public TextView mTvLinkedProduct;
    public TextInputLayout mTilProductName;
    public TextInputLayout mTilProductPrice;
    public TextInputLayout mTilProductDesc;
    public TextInputLayout mTilVideoLink;
    public ScrollView mScrollView;
    public View mLoInfo;
    public TextView mTvProductCondition;
    public TextView mTvProductWarrantyDate;
    public View mLoProductWarrantyDate;
    public SwitchCompat mSwProductWarranty;
    public View mBtnVideoLinkPreview;
    public View mTvPhotoError;
    public CheckBox mCbAgree;
    public View mBtnRemoveLinkedProduct;
    public TextView mTvTNCandPrivacy;
    public TextView mTvPostDuration;

    public String gaSection = "";
    /**
     * In edit mode the toolbar title changes and validateForm no longer asks for the rules
     * agreement.
     */
    public boolean isEditMode = false;
    /**
     * A null value means no product is linked; its id is sent as pid, or an empty string when it
     * is null.
     */
    public LinkedProduct linkedProduct;
    public String linkedProductName;
    public String trackingPage = "Trade Post";
    /**
     * This is filled from the name box by validateForm.
     */
    public String productName;
    /**
     * A null category is reported as missing by validateForm; its zid is sent as zid.
     */
    public TradeZone category;
    public String conditionCode;
    /**
     * The warranty year and month are kept as text, and buildTradeItem uses them only while the
     * warranty switch is on.
     */
    public String warrantyYear;
    public String warrantyMonth;
    /** The photo slot being cropped, -1 when none. */
    public int cropIndex = -1;

    /** The post form that holds the view, or null outside TradePostActivity. */
    public static TradePostFragment of(View view) {
        Context context = view.getContext();
        // Only a context that is the activity itself passes this check. The form is then looked up
        // in the R.id.content container.
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.content);
            return fragment instanceof TradePostFragment ? (TradePostFragment) fragment : null;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_post, container, false);
        // The views are bound here, so every mXxx field stays null until onCreateView has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbar.setNavigationIcon(R.drawable.actionbar_cancel_light);
        // Navigation closes the screen without saving anything.
        mToolbar.setNavigationOnClickListener(v -> getActivity().finish());
        mToolbar.setTitle(getString(isEditMode ? R.string.pr_trade2_post_edit_title : R.string.pr_trade2_post_title));
        // The date row follows the switch on every change.
        mSwProductWarranty.setOnCheckedChangeListener((button, checked) ->
                mLoProductWarrantyDate.setVisibility(checked ? View.VISIBLE : View.GONE));
        // The listener fires only on a change, so the starting state is applied here by hand.
        mLoProductWarrantyDate.setVisibility(mSwProductWarranty.isChecked() ? View.VISIBLE : View.GONE);
        showLinkedProduct();
        showProgress(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onStart, crop results are no longer delivered to this form.
        EventBus.getDefault().unregister(this);
    }

    public void showProgress(boolean visible) {
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void postRefreshEvent() {
        // Posted so that lists showing trade items can reload.
        EventBus.getDefault().post(new TradeProductRefresh());
    }

    public final void showLinkedProduct() {
        boolean linked = linkedProduct != null;
        mTvLinkedProduct.setText(linked ? linkedProductName : getString(R.string.pr_trade2_post_link_product));
        mBtnRemoveLinkedProduct.setVisibility(linked ? View.VISIBLE : View.GONE);
    }

    // ----- Photos -----

    /** Opens the album for up to limit photos; they come back in onActivityResult. */
    public void pickPhotos(int limit) {
        // A limit of zero or less, such as when the row is already full, opens nothing.
        if (limit <= 0 || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PickPhotoActivity.class);
        intent.putExtra("attachCount", limit);
        // Multi-selection is on only when more than one slot is free; a limit of 1 gives a single
        // pick.
        intent.putExtra("BUNDLE_KEY_MULTI_SELECTION", limit > 1);
        startActivityForResult(intent, REQUEST_PICK_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data is ignored.
        if (requestCode == REQUEST_PICK_PHOTOS && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<PickPhotoItem> picked = (List<PickPhotoItem>) data.getSerializableExtra("RESULT_PICKED_PHOTOS");
            if (picked != null) {
                for (PickPhotoItem item : picked) {
                    // Each picked photo goes through addLocalPhoto, which skips it once the row
                    // reports no free slot.
                    addLocalPhoto(item.getSdcardPath());
                }
            }
        }
    }

    /** Adds a photo file to the row, which uploads it. */
    public void addLocalPhoto(String path) {
        // An empty path is skipped, and so is any photo once getLimit() is zero or less.
        if (TextUtils.isEmpty(path) || mPhotoRowView.getLimit() <= 0) {
            return;
        }
        TradePhotoRowView2.PhotoItem photo = new TradePhotoRowView2.PhotoItem();
        photo.localPath = path;
        mPhotoRowView.addPhoto(photo);
        // The photo error mark set by validateForm is hidden because a photo is now present.
        mTvPhotoError.setVisibility(View.GONE);
    }

    /** Opens the crop dialog for a photo that is on the device. */
    public void cropPhoto(int index) {
        // The index comes from PhotoClickListener, which has already checked it against the list
        // size.
        TradePhotoRowView2.PhotoItem photo = mPhotoRowView.getPhotos().get(index);
        // Only a file on the device can be cropped. Photos loaded by bindTradeItem have only a
        // server URL, so they return here.
        if (TextUtils.isEmpty(photo.localPath) || !new File(photo.localPath).isFile()) {
            return;
        }
        // The index is remembered for the crop result event, which carries only the bitmap.
        cropIndex = index;
        CropRotatePhotoFragment crop = new CropRotatePhotoFragment();
        crop.photoFile = new File(photo.localPath);
        crop.show(getChildFragmentManager(), "CropRotatePhotoFragment");
    }

    /** The cropped photo replaces the one it came from and is uploaded again. */
    public void onEventMainThread(CropRotatePhotoFragment.CropResultEvent event) {
        // This is ignored when no crop is pending or when the photo list has shrunk below the slot
        // since the crop began.
        if (cropIndex < 0 || cropIndex >= mPhotoRowView.getPhotos().size() || getActivity() == null) {
            return;
        }
        // The time in milliseconds makes the file name differ for each crop.
        File file = new File(getActivity().getCacheDir(), "trade_crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result is saved as a JPEG at quality 90.
            event.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // If the write fails, the original photo stays in its slot.
            return;
        }
        TradePhotoRowView2.PhotoItem photo = new TradePhotoRowView2.PhotoItem();
        photo.localPath = file.getAbsolutePath();
        ArrayList<TradePhotoRowView2.PhotoItem> photos = mPhotoRowView.getPhotos();
        // For example, with [A,B,C] and cropIndex 1: removing B gives [A,C], adding the new photo
        // N gives [A,C,N], and moving the last photo to index 1 gives [A,N,C].
        photos.remove(cropIndex);
        mPhotoRowView.addPhoto(photo);
        // addPhoto puts it last; it goes back to its slot
        photos.add(cropIndex, photos.remove(photos.size() - 1));
        // The row is rebuilt so it shows the new order.
        mPhotoRowView.setupRecyclerView();
        // This is reset so that a later crop result with no pending crop is ignored.
        cropIndex = -1;
    }

    // ----- Choices -----

    public void onOpenCategory() {
        // The zones come from TradeZoneLoader, and any error goes to a plain ErrorHandler.
        TradeZoneLoader.getInstance(getActivity()).load(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener is raw, so the reply arrives as an Object and its type is checked
                // before use.
                if (getActivity() == null || !(response instanceof TListTradeZoneWrapper)
                        || ((TListTradeZoneWrapper) response).getListTradeZone() == null) {
                    return;
                }
                final List<TradeZone> zones = ((TListTradeZoneWrapper) response).getListTradeZone().getZones();
                // No dialog is shown when there are no zones.
                if (zones == null || zones.isEmpty()) {
                    return;
                }
                String[] names = new String[zones.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = zones.get(i).getName();
                }
                // The dialog rows follow the order of zones, so which picks the zone at the same
                // index.
                new AlertDialog.Builder(getActivity()).setItems(names, (dialog, which) -> setCategory(zones.get(which))).show();
            }
        }, new ErrorHandler(getActivity()));
    }

    public void setCategory(TradeZone zone) {
        category = zone;
        mTvCategory.setText(zone == null ? "" : zone.getName());
        // This clears the error mark validateForm may have set.
        mTvCategory.setError(null);
    }

    public void OnOpenCondition() {
        // Codes and names are parallel resource arrays, so the chosen row's index picks its code.
        final String[] codes = getResources().getStringArray(R.array.tradeConditionCodes);
        final String[] names = getResources().getStringArray(R.array.tradeConditionNames);
        new AlertDialog.Builder(getActivity()).setItems(names, (dialog, which) -> setCondition(codes[which])).show();
    }

    public void setCondition(String code) {
        conditionCode = code;
        String[] codes = getResources().getStringArray(R.array.tradeConditionCodes);
        String[] names = getResources().getStringArray(R.array.tradeConditionNames);
        // A code that is null or not found leaves the shown text unchanged but still stores
        // conditionCode.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                mTvProductCondition.setText(names[i]);
            }
        }
    }

    public void onOpenWarrantyDate() {
        // Only the year and month are kept; the picker's day is ignored.
        new MonthPickerFragment().setListener((view, year, month, day) -> setWarrantyDate(String.valueOf(year),
                String.valueOf(month))).show(getChildFragmentManager(), "MonthPickerFragment");
    }

    public void setWarrantyDate(String year, String month) {
        warrantyYear = year;
        warrantyMonth = month;
        // For example, month "3" is shown as "03/" followed by the year. An empty year clears the
        // text.
        mTvProductWarrantyDate.setText(TextUtils.isEmpty(year) ? ""
                : String.format(Locale.US, "%02d/%s", MathUtils.toInt(month), year));
    }

    public void onToggleAdditionalInfo() {
        // Each tap flips the extra fields between shown and gone.
        mLoAdditionalInfo.setVisibility(mLoAdditionalInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Opens the video link (a YouTube page) to check it. */
    public void onOpenYoutubePreview() {
        String link = mEtVideoLink.getText().toString().trim();
        // An invalid link is marked on its field, and nothing is opened.
        if (!AppUtils.isValidUrl(link)) {
            mTilVideoLink.setError(getString(R.string.pr_trade2_post_error_video));
            return;
        }
        mTilVideoLink.setError(null);
        // Any app that handles ACTION_VIEW for this URL may open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Opens the product search; a product's "sell" leads back here with it linked. */
    public void onOpenSearch() {
        startActivity(new Intent(getActivity(), soldelia.price.app.search.SacActivity.class));
    }

    public void onRemoveLinkedProduct() {
        // Clearing both fields means the next submit sends an empty pid.
        linkedProduct = null;
        linkedProductName = null;
        showLinkedProduct();
    }

    // ----- The form -----

    /** Marks every missing required field and scrolls to the first; true when none is missing. */
    public boolean validateForm() {
        // first keeps the first missing field in this order: name, category, price, photo,
        // agreement. Later checks only fill it if it is still null.
        View first = null;
        // Every call sets or clears each mark, so a field the user has fixed loses its error.
        productName = mEtProductName.getText().toString().trim();
        mTilProductName.setError(productName.isEmpty() ? getString(R.string.pr_trade2_post_error_name) : null);
        if (productName.isEmpty()) {
            first = mTilProductName;
        }
        mTvCategory.setError(category == null ? getString(R.string.pr_trade2_post_error_category) : null);
        if (category == null && first == null) {
            first = mBtnCategory;
        }
        // The price is missing when it parses to 0 or less, or falls back to the default of 0. For
        // example, "0" and "-5" are missing, while "1.5" passes.
        boolean priceMissing = MathUtils.parseDouble(mEtProductPrice.getText().toString().trim(), 0) <= 0;
        mTilProductPrice.setError(priceMissing ? getString(R.string.pr_trade2_post_error_price) : null);
        if (priceMissing && first == null) {
            first = mTilProductPrice;
        }
        // This starts as true, so an empty row counts as missing.
        boolean photoMissing = true;
        for (TradePhotoRowView2.PhotoItem photo : mPhotoRowView.getPhotos()) {
            // Any photo still uploading makes the photos count as missing, whatever the others
            // hold.
            if (photo.uploading) {
                photoMissing = true;
                break;
            }
            // Otherwise one uploaded photo is enough. For example, [uploaded, not uploaded] gives
            // false.
            photoMissing &= TextUtils.isEmpty(photo.remoteUrl);
        }
        mTvPhotoError.setVisibility(photoMissing ? View.VISIBLE : View.GONE);
        if (photoMissing && first == null) {
            first = mPhotoRowView;
        }
        // The agreement is asked for only on a new post.
        boolean notAgreed = !isEditMode && !mCbAgree.isChecked();
        mCbAgree.setError(notAgreed ? getString(R.string.pr_trade2_post_error_agree) : null);
        if (notAgreed && first == null) {
            first = mCbAgree;
        }
        if (first != null) {
            final View target = first;
            // The scroll is posted so it runs after the error texts just set have changed the
            // layout.
            mScrollView.post(() -> mScrollView.smoothScrollTo(0, target.getTop()));
        }
        return first == null;
    }

    /** The item as the form holds it. */
    public TradeItem buildTradeItem() {
        TradeItem item = new TradeItem();
        item.setItemName(mEtProductName.getText().toString().trim());
        // A missing category gives a null zone id.
        item.setZoneId(category == null ? null : category.getZid());
        String price = mEtProductPrice.getText().toString().trim();
        // The raw text serves as both the price and the display price, and onSubmitForm sends the
        // display price.
        item.setItemPrice(price);
        item.setItemPriceDisplay(price);
        item.setDescription(mEtProductDesc.getText().toString().trim());
        item.setVideoLink(mEtVideoLink.getText().toString().trim());
        item.setConditionCode(conditionCode);
        item.setWarrantyStatus(mSwProductWarranty.isChecked() ? "Y" : "N");
        // With the switch off, the stored year and month are left out, even if a date was picked
        // earlier.
        item.setWarrantyYear(mSwProductWarranty.isChecked() ? warrantyYear : null);
        item.setWarrantyMonth(mSwProductWarranty.isChecked() ? warrantyMonth : null);
        item.setProductId(linkedProduct == null ? null : linkedProduct.getProductId());
        List<String> photos = new ArrayList<>();
        for (TradePhotoRowView2.PhotoItem photo : mPhotoRowView.getPhotos()) {
            // Only uploaded photos are kept, in row order; photos still on the device alone are
            // skipped.
            if (!TextUtils.isEmpty(photo.remoteUrl)) {
                photos.add(photo.remoteUrl);
            }
        }
        item.setPhotos(photos);
        // The first uploaded photo becomes the main image, or null when there is none.
        item.setItemImageMain(photos.isEmpty() ? null : photos.get(0));
        return item;
    }

    /** Shows an item in the form (editing). */
    public void bindTradeItem(TradeItem item) {
        mEtProductName.setText(item.getItemName());
        mEtProductPrice.setText(item.getItemPrice());
        mEtProductDesc.setText(item.getDescription());
        mEtVideoLink.setText(item.getVideoLink());
        TradeZone zone = TradeZoneTracker.getInstance(getActivity()).findZone(item.getZoneId());
        if (zone == null && item.getZoneId() != null) {
            zone = new TradeZone();
            zone.setZid(item.getZoneId());
            zone.setName(item.getZoneId());
        }
        setCategory(zone);
        setCondition(item.getConditionCode());
        // Setting this fires the switch listener, which shows or hides the date row.
        mSwProductWarranty.setChecked(item.isWarranty());
        setWarrantyDate(item.getWarrantyYear(), item.getWarrantyMonth());
        // A product is linked only when the item has a product id. The item's own name is shown as
        // the linked product's name.
        if (!TextUtils.isEmpty(item.getProductId())) {
            linkedProduct = new LinkedProduct();
            linkedProduct.setProductId(item.getProductId());
            linkedProductName = item.getItemName();
            showLinkedProduct();
        }
        // Photos are replaced with the item's URLs. With remoteUrl set and no local path, they
        // count as uploaded but cannot be cropped.
        mPhotoRowView.getPhotos().clear();
        if (item.getPhotos() != null) {
            for (String url : item.getPhotos()) {
                TradePhotoRowView2.PhotoItem photo = new TradePhotoRowView2.PhotoItem();
                photo.remoteUrl = url;
                photo.thumbUrl = url;
                mPhotoRowView.addPhoto(photo);
            }
        }
    }

    /** Sends a new post; the server's answer is shown and OK closes the screen. */
    public void onSubmitForm() {
        // Nothing is sent while any required field is missing.
        if (!validateForm()) {
            return;
        }
        // The progress indicator stays up until either the reply or the error handler hides it.
        showProgress(true);
        TPhoneService service = TPhoneService.createSafely(this);
        TradeItem item = buildTradeItem();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("class", "trade");
        urlParams.put("action", "trade_add_item");
        // The class and action go into the URL; the fields go in the POST body.
        String url = service.buildUrl(service.apiUrl, urlParams);
        Map<String, String> params = TPhoneService.defaultParams();
        // Validation has required an uploaded photo, so the main image and the photo list are not
        // empty here.
        params.put("item_image_main", item.getItemImageMain());
        for (int i = 0; i < item.getPhotos().size(); i++) {
            // Photos are sent as indexed keys. For example, two photos give photo[0] and photo[1]
            // in row order.
            params.put(String.format(Locale.US, "photo[%d]", i), item.getPhotos().get(i));
        }
        params.put("item_name", item.getItemName());
        params.put("zid", item.getZoneId());
        params.put("item_price", item.getItemPriceDisplay());
        // Null optional fields are sent as empty strings.
        params.put("condition_code", item.getConditionCode() == null ? "" : item.getConditionCode());
        params.put("warranty_status", item.getWarrantyStatus());
        params.put("warranty_year", item.getWarrantyYear() == null ? "" : item.getWarrantyYear());
        params.put("warranty_month", item.getWarrantyMonth() == null ? "" : item.getWarrantyMonth());
        params.put("description", item.getDescription());
        params.put("video", item.getVideoLink());
        params.put("pid", item.getProductId() == null ? "" : item.getProductId());
        TPhoneService.PostRequest<TStatusWrapper> request = service.new PostRequest<>(url, TStatusWrapper.class, params,
                response -> {
                    // A reply that arrives after the screen has closed is dropped, progress
                    // indicator included.
                    if (getActivity() == null) {
                        return;
                    }
                    showProgress(false);
                    // A reply without a success status only hides the progress indicator; nothing
                    // else is shown.
                    if (response != null && response.getStatus() != null && response.getStatus().isSuccess()) {
                        postRefreshEvent();
                        // The refresh event goes out before the dialog, so the lists update even
                        // if the user never presses OK.
                        new AlertDialog.Builder(getActivity()).setMessage(R.string.pr_trade2_post_done)
                                .setNeutralButton(R.string.pr_general_ok, new StatusDialogListener(this)).show();
                    }
                }, new ErrorHandler(getActivity()) {
                    @Override
                    public boolean handleErrorResponse(VolleyError error) {
                        // The progress indicator is hidden before any handling, so every error
                        // path clears it.
                        showProgress(false);
                        // Whatever the base ErrorHandler has already dealt with is not shown a
                        // second time.
                        if (super.handleErrorResponse(error)) {
                            return true;
                        }
                        // A server status error shows the server's own message as text.
                        if (error instanceof NWServiceStatusError && ((NWServiceStatusError) error).getTstatus() != null
                                && getActivity() != null) {
                            AppUtils.showMessage(getActivity(), String.valueOf(((NWServiceStatusError) error).getTstatus().getMessage()));
                            return true;
                        }
                        // Returning false means this handler did not deal with the error.
                        return false;
                    }
                });
        // The request runs on the shared queue, and its listeners are called back later.
        TPhoneService.getRequestQueue().add(request);
    }
}

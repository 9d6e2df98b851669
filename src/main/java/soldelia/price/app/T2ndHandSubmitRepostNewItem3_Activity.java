/*
 * Shows the final step of reposting a second-hand item: a read-only preview of the existing
 * listing, then sending the repost request. onCreate reads the item detail, gallery attachments,
 * form map, deleteStore and main photo index from the intent. It fills the labels and the photo
 * pager from the item detail and wires the submit and cancel buttons. Submit sends the item id,
 * the form values and the attachments through ApiClient.submitRepost, and confirming the success
 * dialog finishes with result code 31. Back or cancel finishes with result code -88 and the
 * current step number. The submit button is disabled while a request is outstanding.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import soldelia.price.dto.TGallery;
import soldelia.price.dto.TTradeItemDetail;
import soldelia.price.dto.TTradeRepostItemWrapper;

import soldelia.price.service.ApiClient;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;
import soldelia.price.util.ErrorMessageUtils;
import soldelia.price.app.T2ndHandAdvertDetail_ImageAdapter;
import soldelia.price.util.JsonUtils;
import soldelia.price.util.TrackingUtils;

public class T2ndHandSubmitRepostNewItem3_Activity extends T2ndHandSellerBaseActivity {
    /**
     * Item being reposted, read from the tradeItemDetail extra. Every label and the photo pager in
     * onCreate read from it, and its item id is the first value sent on submit.
     */
    TTradeItemDetail       tradeItemDetail      = null;
    /**
     * Gallery entries from the imgAttach extra. They are passed to submitRepost as they are, not
     * through sanitize like the other values.
     */
    ArrayList<TGallery>    imgAttachment        = null;
    /**
     * Form values under key names this class inherits. The empty map is replaced by the formInput
     * extra, and a missing key makes get return null, which then goes through sanitize before
     * sending.
     */
    HashMap<String,String> formInput            = new HashMap<>();
    /**
     * Read from the upper-cased extra key DELETESTORE and sent after sanitize.
     */
    String                 deleteStore          = "";
    /**
     * Read from the upper-cased extra key MAINPHOTOINDEX and sent after sanitize, ahead of the
     * attachment list.
     */
    String                 mainPhotoIndex       = "";
    /**
     * Set to this activity in onCreate after setContentView. The error handler reads it through
     * getActivityContext to build its message dialog.
     */
    private Context        context              = null;
    /**
     * Step number of this screen, set to 3 in onCreate and returned under CURRENTPAGE when the
     * user goes back.
     */
    protected int          currentPage          = 0;
    /**
     * Found in onCreate. The previous, next and page-change listeners reach it through
     * getViewPager when they run.
     */
    private ViewPager      viewPager            = null;

    /**
     * Starts ImageViewerActivity on the given URL list, landing on position 0.
     * FLAG_ACTIVITY_SINGLE_TOP reuses a viewer already at the top of the task instead of stacking
     * another one.
     */
    public static void openImageViewer(T2ndHandSubmitRepostNewItem3_Activity activity,
                                       ArrayList<String> imageUrls) {
        Intent intent = new Intent();
        intent.setClass(activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_IMAGE_URLS", imageUrls);
        intent.putExtra("INTENT_LANDING_POSITION", 0);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Static accessors that take the activity explicitly. The listeners below read the pager and
     * the context through them.
     */
    public static ViewPager getViewPager(T2ndHandSubmitRepostNewItem3_Activity activity) {
        return activity.viewPager;
    }

    public static Context getActivityContext(T2ndHandSubmitRepostNewItem3_Activity activity) {
        return activity.context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPage = 3;

        // All extras are read before setContentView. In debug mode a toast echoes the two string
        // extras so their values can be checked on a device.
        if (getIntent() != null) {
            imgAttachment = (ArrayList<TGallery>)getIntent().
                                getSerializableExtra("imgAttach");
            formInput     = (HashMap<String,String>)getIntent().
                                getSerializableExtra("formInput");
            tradeItemDetail = (TTradeItemDetail)getIntent().
                    getSerializableExtra("tradeItemDetail");
            deleteStore = getIntent().
                    getStringExtra("deleteStore".toUpperCase());
            mainPhotoIndex = getIntent().
                    getStringExtra("mainphotoIndex".toUpperCase());
            if(AppUtils.isDebugMode())
                Toast.makeText(this, "[Debug] deleteStore = " + deleteStore +
                    ", mainPhotoIndex = "+mainPhotoIndex, Toast.LENGTH_LONG).show();
        }
        else
            finish();

        setContentView(R.layout.secondhand_submit_new_item3);
        context = this;

        // Submit tracks the tap, then disables the button so a second tap cannot start a second
        // request. The response listener, the error handler and the FileNotFoundException branch
        // each re-enable the button.
        findViewById(R.id.btnSubmit_submitNewItem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TrackingUtils.trackAction(T2ndHandSubmitRepostNewItem3_Activity.this,
                        "user", "/action/repost_item/submit");
                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(false);
                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(false);
                try {
                    AppUtils.startLog();
                    new StringBuilder("item: ").append(JsonUtils.getInstance().toJson(tradeItemDetail));
                    AppUtils.log();
                    new StringBuilder("imgAttachment: ").append(
                        JsonUtils.getInstance().toJson(imgAttachment));
                    AppUtils.log();
                    new StringBuilder("deleteStore: ").append(deleteStore);
                    AppUtils.log();
                    AppUtils.log();
                    AppUtils.logMap(formInput);

                    // The progress indicator shown here is hidden in both the response listener
                    // and the error handler.
                    DisplayUtils.showProgress(T2ndHandSubmitRepostNewItem3_Activity.this);
                    // submitRepost takes the success listener, then the error handler, then the
                    // item id and the form fields in a fixed positional order. Each string goes
                    // through sanitize, while the attachment list is passed unchanged.
                    ApiClient
                        .withTag(T2ndHandSubmitRepostNewItem3_Activity.class.getSimpleName())
                        .submitRepost(new Response.Listener<TTradeRepostItemWrapper>() {
                            @Override
                            public void onResponse(final TTradeRepostItemWrapper tradeRepostItem) {
                                // Progress is hidden and the button re-enabled before the body is
                                // checked, so the user can retry even when the response is empty.
                                DisplayUtils.hideProgress();
                                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                                if(AppUtils.isDebugMode()) {
                                    new StringBuilder().append(">>> tradeRepostItem: "+
                                        JsonUtils.getInstance().toJson(tradeRepostItem));
                                    AppUtils.log();
                                }
                                TrackingUtils.trackAction(
                                    T2ndHandSubmitRepostNewItem3_Activity.this, "user",
                                        "/action/repost_item/success");
                                // The dialog appears only when the body has both a status and an
                                // item. Otherwise only the success tracking happens and the screen
                                // stays as it is.
                                if (tradeRepostItem != null && tradeRepostItem.getStatus() != null
                                        && tradeRepostItem.getItem() != null) {
                                    String message = tradeRepostItem.getStatus().getMessage();
                                    // The dialog cannot be cancelled, so its confirm button is the
                                    // only way out. It sets result code 31 and finishes this
                                    // activity.
                                    new AlertDialog.Builder(
                                            T2ndHandSubmitRepostNewItem3_Activity.this)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.pr_general_confirm,
                                                new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();
                                                T2ndHandSubmitRepostNewItem3_Activity.this.
                                                    setResult(31);
                                                T2ndHandSubmitRepostNewItem3_Activity.this.finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                                }
                            }
                        }, new ErrorHandler(
                                T2ndHandSubmitRepostNewItem3_Activity.this) {
                            @Override
                            public boolean handleError(VolleyError error) {
                                DisplayUtils.hideProgress();
                                findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                                findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                                boolean isError = super.handleError(error);

                                if (!isError) {
                                    T2ndHandSellerBaseActivity.showMessageDialog(
                                        getActivityContext(T2ndHandSubmitRepostNewItem3_Activity.this),
                                        ErrorMessageUtils.getErrorMessage(error,
                                            getActivityContext(T2ndHandSubmitRepostNewItem3_Activity.this)));
                                }
                                TrackingUtils.trackAction(
                                    T2ndHandSubmitRepostNewItem3_Activity.this, "user",
                                        "/action/repost/fail");
                                isError = true;

                                return isError;
                            }
                        },
                    AppUtils.sanitize(tradeItemDetail.getItemId()),
                    AppUtils.sanitize(formInput.get(itemPrice)),
                    AppUtils.sanitize(formInput.get(hongWater)),
                    AppUtils.sanitize(formInput.get(conditionCode)),
                    AppUtils.sanitize(formInput.get(warrentyStatus)),
                    AppUtils.sanitize(formInput.get(warrentyYear)),
                    AppUtils.sanitize(formInput.get(warrentyMonth)),
                    AppUtils.sanitize(formInput.get(sellerName)),
                    AppUtils.sanitize(formInput.get(sellerEmail)),
                    AppUtils.sanitize(formInput.get(sellerMobile)),
                    AppUtils.sanitize(formInput.get(description)),
                    AppUtils.sanitize(mainPhotoIndex),
                    imgAttachment,
                    AppUtils.sanitize(deleteStore),
                    AppUtils.sanitize(formInput.get(video)));
                } catch (FileNotFoundException fnfe) {
                    // Raised by the submit call. The message is shown in an alert and the button
                    // is re-enabled so the user can try again.
                    AppUtils.logException(fnfe);
                    DisplayUtils.showAlert(v.getContext(), fnfe.getMessage());
                    findViewById(R.id.btnSubmit_submitNewItem3).setClickable(true);
                    findViewById(R.id.btnSubmit_submitNewItem3).setEnabled(true);
                }
            }
        });

        findViewById(R.id.btnCancel_submitNewItem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same path as the back key, so onBackPressed sets the -88
                // result with CURRENTPAGE.
                onBackPressed();
            }
        });

        // tvProductName_submitNewItem3
        ((TextView) findViewById(R.id.tvProductName_submitNewItem3)).
                setText(AppUtils.sanitize(tradeItemDetail.getBrand())+" "+
                    AppUtils.sanitize(tradeItemDetail.getModel()));

        // tvCurrentPrice
        String currentPrice = "";
        try {
            // The stored price is reformatted. Text up to and including a $ found after index 0 is
            // dropped, the rest is parsed as a double, and the number is shown with US grouping.
            // For example, HK$1200 gives pos 3, leaving 1200, which is shown as $1,200. Any
            // exception makes the label show the raw price instead.
            currentPrice = AppUtils.sanitize(tradeItemDetail.getItemPrice());
            int pos = 0;
            if (currentPrice.indexOf("$") > 0) {
                pos = currentPrice.indexOf("$") + 1;
            }
            currentPrice = currentPrice.substring(pos);
            currentPrice =
                "$" + NumberFormat.getNumberInstance(Locale.US).
                    format(Double.parseDouble(currentPrice));
        } catch (Exception ex) {
            AppUtils.logException(ex);
            currentPrice = tradeItemDetail.getItemPrice();
        }

        ((TextView) findViewById(R.id.tvCurrentPrice)).setText(currentPrice);

        // tvHongSui
        ((TextView) findViewById(R.id.tvHongSui)).
                setText(AppUtils.sanitize(tradeItemDetail.getHongWater()));

        // tvStatus
        ((TextView) findViewById(R.id.tvStatus)).
                setText(AppUtils.sanitize(tradeItemDetail.getConditionDisplay()));

        // tvWarrenty
        ((TextView) findViewById(R.id.tvWarrenty)).
                setText(AppUtils.sanitize(tradeItemDetail.getWarrantyExpiry()));

        // tvSeller
        ((TextView) findViewById(R.id.tvSeller)).setText(AppUtils.
                sanitize(tradeItemDetail.getCreatedBy())+" ("+
                    AppUtils.sanitize(tradeItemDetail.getSellerRating())+")");

        // tvLastUpdate
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The last update label shows today's date as yyyy-MM-dd, and the end date is built from
        // that same string.
        String now = sdf.format(new Date());
        ((TextView) findViewById(R.id.tvLastUpdate)).setText(now);

        // tvEndDate
        Calendar c = Calendar.getInstance();
        try {
            // Parsing the formatted string back sets the calendar to midnight today. add then
            // carries over month and year boundaries, so a date late in a month ends up in the
            // following month.
            c.setTime(sdf.parse(now));
            c.add(Calendar.DATE, 30);  // number of days to add
            String endDate = sdf.format(new Date(c.getTimeInMillis()));
            ((TextView) findViewById(R.id.tvEndDate)).setText(endDate);
        }
        catch (ParseException pe) {
            // On a parse failure only the log entry is written, and the end-date label keeps its
            // layout text.
            AppUtils.logException(pe);
        }

        // tvDescription
        ((TextView) findViewById(R.id.tvDescription)).
                setText(AppUtils.sanitize(tradeItemDetail.getItemDescription()));

        // tvSellerName_submitNewItem3
        ((TextView) findViewById(R.id.tvSellerName_submitNewItem3)).
                setText(AppUtils.sanitize(tradeItemDetail.getSellerName()));

        // tvSellerEmail_submitNewItem3
        ((TextView) findViewById(R.id.tvSellerEmail_submitNewItem3)).
                setText(AppUtils.sanitize(tradeItemDetail.getSellerEmail()));

        // tvSellerTel_submitNewItem3
        ((TextView) findViewById(R.id.tvSellerTel_submitNewItem3)).
                setText(AppUtils.sanitize(tradeItemDetail.getSellerMobile()));

        // product photo
        final View btnPrev = findViewById(R.id.btnPicPrev);
        final View btnNext = findViewById(R.id.btnPicNext);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        View imgNoPic = findViewById(R.id.imgNoPic);

        // set viewpager position
        viewPager.setCurrentItem(0, false);

        // The pager is shown only when the item has an attachment list with an image or video
        // entry. Otherwise both arrows are hidden and the no-picture placeholder takes the pager's
        // place.
        if (tradeItemDetail.getListAttachment() != null &&
            (tradeItemDetail.getListAttachment().getImage() != null ||
             tradeItemDetail.getListAttachment().getVideo() != null)) {
            viewPager.setVisibility(View.VISIBLE);
            imgNoPic.setVisibility(View.GONE);

            T2ndHandAdvertDetail_ImageAdapter adapter = new T2ndHandAdvertDetail_ImageAdapter(this,
                tradeItemDetail.getListAttachment());

            viewPager.setAdapter(adapter);
            // The first page shows only the next arrow. The page-change listener updates both
            // arrows after each move.
            btnPrev.setVisibility(View.INVISIBLE);
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page back with animation, reading the current page when clicked
                    // rather than when the listener was set up.
                    int pos = getViewPager(T2ndHandSubmitRepostNewItem3_Activity.this).
                                  getCurrentItem();
                    getViewPager(T2ndHandSubmitRepostNewItem3_Activity.this).
                        setCurrentItem(pos - 1, true);
                }
            });
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page forward with animation, from the page current at click time.
                    int pos =  getViewPager(T2ndHandSubmitRepostNewItem3_Activity.this).
                                   getCurrentItem();
                    getViewPager(T2ndHandSubmitRepostNewItem3_Activity.this).
                        setCurrentItem(pos + 1, true);
                }
            });

            // Page 0 hides the previous arrow, the last index (count - 1) hides the next arrow,
            // and any page in between shows both. With three pages, selecting page 2 shows
            // previous and hides next.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        btnPrev.setVisibility(View.INVISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                    }
                    else if (position == (getViewPager(T2ndHandSubmitRepostNewItem3_Activity.this).
                                getAdapter().getCount() - 1)) {
                        btnNext.setVisibility(View.INVISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                    }
                    else {
                        btnPrev.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            // With a single page there is nowhere to move, so both arrows are hidden. Without
            // this, the visibility set above would leave the next arrow showing.
            if (viewPager.getAdapter().getCount() == 1) {
                btnNext.setVisibility(View.INVISIBLE);
                btnPrev.setVisibility(View.INVISIBLE);
            }
        }
        else {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrev.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.GONE);
            imgNoPic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result code -88 with CURRENTPAGE set to the string "3". setResult runs before
        // super.onBackPressed, which finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("currentPage".toUpperCase(),
            String.valueOf(currentPage));
        setResult(-88, intent);
        super.onBackPressed();
    }
}

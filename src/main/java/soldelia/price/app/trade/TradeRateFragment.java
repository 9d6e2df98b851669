/*
 * Shows a full-screen dialog where the user rates a trade as positive, neutral or negative, writes
 * a comment and sends both to the server. The host must set tradeInfo and roomInfo before the view
 * is built, and must set chatRoomInfo when the rating is tied to a chat; onActivityCreated fills
 * the item header from them. rateScore is the shared state: onRateClicked changes it and animates
 * the arrow marker, updateRateArrows and getRateArrowView read it, populateCannedTexts picks
 * suggestion rows for it, and onSubmit sends it with the comment. A failed submit comes back
 * through RateSubmitErrorHandler, which re-enables the submit button.
 */
package soldelia.price.app.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import soldelia.price.app.trade.CannedTextAnimatorListener;
import soldelia.price.app.trade.ChatRoomRateResponseListener;
import soldelia.price.app.trade.RateArrowAnimatorListener;
import soldelia.price.app.trade.RoomRateResponseListener;
import soldelia.price.app.trade.TradeRateLayoutListener;
import soldelia.price.app.BaseFragment2;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.util.TradeZoneTracker;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import soldelia.price.app.R;
import soldelia.price.app.messenger.service.legacy.TradeSurveyComment;
import soldelia.price.app.trade.dto.TTradeInfo;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TChatRoomInfo;
import soldelia.price.dto.TRoomInfo;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeRateItemWrapper;
import soldelia.price.dto.TradeZone;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceView;

import soldelia.price.util.ViewUtils;
import soldelia.price.util.ImageLoader;

public class TradeRateFragment extends BaseFragment2 {

    @BindView(R.id.scrollView)
    public ScrollView mScrollView;

    @BindView(R.id.loItemInfo)
    public View mLoItemInfo;

    @BindView(R.id.imgItem)
    public ImageView mImgItem;

    @BindView(R.id.tvItemName)
    public TextView mTvItemName;

    @BindView(R.id.tvItemStatus)
    public TextView mTvItemStatus;

    @BindView(R.id.pvItem)
    public PriceView mPvItem;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.tvDesc)
    public TextView mTvDesc;

    @BindView(R.id.tilComment)
    public TextInputLayout mTilComment;

    @BindView(R.id.etComment)
    public EditText mEtComment;

    @BindView(R.id.btnSubmit)
    public View mBtnSubmit;

    @BindView(R.id.arrowRatePositive)
    public View mArrowRatePositive;

    @BindView(R.id.arrowRateNegative)
    public View mArrowRateNegative;

    @BindView(R.id.arrowRateNeutral)
    public View mArrowRateNeutral;

    @BindView(R.id.loCannedText)
    public LinearLayout mLoCannedText;

    public String rateScore = "1"; // 1: positive 0: neutral -1: negative
    public String comment = "";
    /**
     * Sent as analytics value 1 by trackRateEvent and by each canned text click; it stays empty
     * unless the host sets it.
     */
    public String sourceTag = "";
    /**
     * Only trackRateEvent reads this flag to pick the role; populateCannedTexts takes the role
     * from roomInfo instead.
     */
    public boolean isSeller = false;

    public TTradeInfo tradeInfo;
    public TRoomInfo roomInfo;
    /**
     * When non-null, onSubmit identifies the rating by chat ids and item id; when null, it uses
     * roomInfo's room id.
     */
    public TChatRoomInfo chatRoomInfo;

    /**
     * Exactly one arrow is shown when rateScore is "1", "0" or "-1", and none for any other value.
     * INVISIBLE keeps the hidden arrows in the layout, so onRateClicked can still read their
     * window positions.
     */
    public final void updateRateArrows() {
        // Show arrow based on rateScore
        mArrowRatePositive.setVisibility(rateScore.equals("1") ? View.VISIBLE : View.INVISIBLE);
        mArrowRateNegative.setVisibility(rateScore.equals("-1") ? View.VISIBLE : View.INVISIBLE);
        mArrowRateNeutral.setVisibility(rateScore.equals("0") ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is null when onCreateView returned no view, so the layout listener is only
        // attached to a real root.
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new TradeRateLayoutListener(this));
        }

        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.actionbar_cancel_light);
            mToolbar.setNavigationOnClickListener(dismissClickListener);
        }

        // Item info
        ViewUtils.withPlaceholder(R.drawable.placeholder_item,
            ImageLoader.from(
                Objects.requireNonNull(getActivity()))
                    .load(tradeInfo.getImagePath())
        ).into(mImgItem);
        mTvItemName.setText(tradeInfo.getItemName());
        mPvItem.setPrice(AppUtils.formatPrice(MathUtils.parse(tradeInfo.getItemPrice())));

        // Hide trade status label when the trade status is "A"
        if ("A".equalsIgnoreCase(tradeInfo.getTradeStatus())) {
            mTvItemStatus.setVisibility(View.INVISIBLE);
        } else {
            mTvItemStatus.setVisibility(View.VISIBLE);
            mTvItemStatus.setText(tradeInfo.getTradeStatusText());
        }

        mTvDesc.setText(getString(R.string.pr_trade2_rate_your_experience, roomInfo.getOppositeName()));

        // Both calls read the current rateScore, which is "1" unless the host set another value,
        // so the initial arrow and canned texts match it.
        updateRateArrows();
        populateCannedTexts();
    }

    /**
     * Used by the toolbar's navigation icon, so the cancel icon closes the dialog.
     */
    public View.OnClickListener dismissClickListener = view -> dismiss();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects a dialog created after it, so it must run here, before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenTransparentDialogBgWhite);

        // trackRateEvent returns without tracking if tradeInfo is still null, so the host must set
        // tradeInfo before onCreate for this view event to be recorded.
        trackRateEvent(String.format(Analytics.ACTION_VIEW_FORMAT, Analytics.SCREEN_TRADE_RATE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window animations come from the AnimForm style, and they apply whenever the dialog
        // is shown or dismissed.
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimForm;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trade_rate, container, false);
        // Fills every bound view field and click handler; onActivityCreated relies on these fields
        // being set.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(value = {R.id.btnRatePositive, R.id.btnRateNegative, R.id.btnRateNeutral})
    public void onRateClicked(View view) {
        // Captured before rateScore changes, so this is the arrow that is currently visible.
        View oldView = getRateArrowView();

        // Starts from positive, so any bound id other than the negative or neutral button yields
        // "1".
        rateScore = "1";

        if (view.getId() == R.id.btnRateNegative) {
            rateScore = "-1";
        } else if (view.getId() == R.id.btnRateNeutral) {
            rateScore = "0";
        }

        View newView = getRateArrowView();

        // Move to the new position
        if (oldView != null && newView != null) {
            int[] oldLocation = new int[2];
            oldView.getLocationInWindow(oldLocation);

            int[] newLocation = new int[2];
            newView.getLocationInWindow(newLocation);

            oldView.animate()
                .setDuration(300)
                .translationXBy(newLocation[0] - oldLocation[0])
                .setInterpolator(new OvershootInterpolator())
                .setListener(new RateArrowAnimatorListener(this, oldView))
                .start();
        }

        // Fade out/in canned texts
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mLoCannedText, "alpha", 1f, 0f);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addListener(new CannedTextAnimatorListener(this));
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    @OnClick(value = {R.id.btnSubmit})
    public void onSubmit(View view) {
        // A missing edit text or text leaves comment null. TextUtils.isEmpty treats null as empty,
        // so it takes the error path below.
        if (mTilComment.getEditText() == null || mTilComment.getEditText().getText() == null) {
            comment = null;
        } else {
            comment = mTilComment.getEditText().getText().toString();
        }

        boolean isOK = true;

        if (TextUtils.isEmpty(comment)) {
            String error = getString(R.string.pr_trade2_rate_alert_empty_comment);
            // If the error string resolves to empty, error display is turned off rather than
            // showing a blank error.
            if (AppUtils.isNotEmpty(error)) {
                mTilComment.setErrorEnabled(true);
                mTilComment.setError(error);
            } else {
                mTilComment.setErrorEnabled(false);
            }
            isOK = false;
        }

        // Nothing is sent until the user confirms; the cancel button just closes the confirmation.
        if (isOK) {
            new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pr_trade2_rate_confirm_submit)
                .setPositiveButton(R.string.pr_general_confirm, (dialog, which) -> {
                    // The submit event is tracked on confirmation, before the request is built, in
                    // both branches.
                    trackRateEvent(String.format(Analytics.ACTION_SUBMIT_FORMAT, Analytics.SCREEN_TRADE_RATE));

                    // Submit the rating
                    if (chatRoomInfo != null) {
                        // Disabled so the rating cannot be sent twice while the request is
                        // pending; RateSubmitErrorHandler turns it back on after a failure.
                        mBtnSubmit.setEnabled(false);

                        TPhoneService service = TPhoneService.createSafely(TradeRateFragment.this);
                        ChatRoomRateResponseListener listener = new ChatRoomRateResponseListener(TradeRateFragment.this);
                        RateSubmitErrorHandler errorHandler = new RateSubmitErrorHandler(getActivity());
                        // The chat branch sends the chat's to and from ids plus the item id
                        // instead of a room id.
                        Map<String, String> params = TPhoneService.getBaseParams();
                        params.put("class", "trade");
                        params.put("action", "trade_rate_item");
                        params.put("rate_score", rateScore);
                        params.put("rate_comment", comment);
                        params.put("chatToId", chatRoomInfo.getChatToId());
                        params.put("chatFromId", chatRoomInfo.getChatFromId());
                        params.put("item_id", chatRoomInfo.getItemId());
                        // The request is queued asynchronously; success goes to the chat listener
                        // and failure goes to errorHandler.
                        TPhoneService.ServiceRequest request = service.new ServiceRequest<>(service.apiUrl,
                                TTradeRateItemWrapper.class, params, listener, errorHandler);
                        TPhoneService.getRequestQueue().add(request);
                    } else {
                        mBtnSubmit.setEnabled(false);

                        TPhoneService service = TPhoneService.createSafely(TradeRateFragment.this);
                        RoomRateResponseListener listener = new RoomRateResponseListener(TradeRateFragment.this);
                        RateSubmitErrorHandler errorHandler = new RateSubmitErrorHandler(getActivity());
                        // roomInfo must be non-null on this path, since chatRoomInfo is null here.
                        String roomId = roomInfo.getRoomId();
                        Map<String, String> params = TPhoneService.getBaseParams();
                        params.put("class", "trade");
                        params.put("action", "trade_rate_item");
                        params.put("room_id", roomId);
                        params.put("rate_score", rateScore);
                        params.put("rate_comment", comment);
                        TPhoneService.ServiceRequest request = service.new ServiceRequest<>(service.apiUrl,
                                TTradeRateItemWrapper.class, params, listener, errorHandler);
                        TPhoneService.getRequestQueue().add(request);
                    }
                })
                .setNegativeButton(R.string.pr_general_cancel, null)
                .show();
        }
    }

    public boolean isRated = false;

    /**
     * Any value other than "-1" or "0" maps to the positive arrow, which matches onRateClicked's
     * default.
     */
    public final View getRateArrowView() {
        if (rateScore.equals("-1")) {
            return mArrowRateNegative;
        }

        if (rateScore.equals("0")) {
            return mArrowRateNeutral;
        }

        return mArrowRatePositive;
    }

    /**
     * Rebuilds the suggestion rows for the current role and rateScore. A missing config at any
     * level leaves the list empty, so the layout is simply cleared.
     */
    public final void populateCannedTexts() {
        TAppConfig appConfig = AppConfigHolder.get(getActivity());

        ArrayList<String> cannedTextList = new ArrayList<>();

        if (appConfig != null && appConfig.getChatConfig() != null && appConfig.getChatConfig().getTradeSurveyComments() != null) {
            // This local takes the role from roomInfo's "1" flag and hides the isSeller field
            // inside this method.
            boolean isSeller = "1".equals(roomInfo.getIsSeller());

            ArrayList<String> sellerPositive = new ArrayList<>(); // 1
            ArrayList<String> sellerNeutral = new ArrayList<>(); // 0
            ArrayList<String> sellerNegative = new ArrayList<>(); // -1

            ArrayList<String> buyerPositive = new ArrayList<>(); // 1
            ArrayList<String> buyerNeutral = new ArrayList<>(); // 0
            ArrayList<String> buyerNegative = new ArrayList<>(); // -1

            boolean hasIncompleteComment = false;

            // Filter each type of canned texts
            for (TradeSurveyComment tradeSurveyComment : appConfig.getChatConfig().getTradeSurveyComments()) {
                // The loop stops at the first entry missing a role, status or comments. Anything
                // collected before it is discarded, because the empty-list branch below wins.
                if (tradeSurveyComment.getRole() == null ||
                        tradeSurveyComment.getCommentStatus() == null || tradeSurveyComment.getComments() == null) {
                    // An incomplete entry drops all canned texts
                    hasIncompleteComment = true;
                    break;
                }

                // Role and status are matched case-sensitively, and other values are skipped.
                // Entries with the same role and status are appended in config order.
                if (tradeSurveyComment.getRole().equals("seller")) {
                    switch (tradeSurveyComment.getCommentStatus()) {
                        case "positive": sellerPositive.addAll(tradeSurveyComment.getComments()); break;
                        case "neutral": sellerNeutral.addAll(tradeSurveyComment.getComments()); break;
                        case "negative": sellerNegative.addAll(tradeSurveyComment.getComments()); break;
                    }
                }

                if (tradeSurveyComment.getRole().equals("buyer")) {
                    switch (tradeSurveyComment.getCommentStatus()) {
                        case "positive": buyerPositive.addAll(tradeSurveyComment.getComments()); break;
                        case "neutral": buyerNeutral.addAll(tradeSurveyComment.getComments()); break;
                        case "negative": buyerNegative.addAll(tradeSurveyComment.getComments()); break;
                    }
                }
            }

            // Show relative canned texts based on role (seller/buyer) and rating score (positive, neutral, negative)
            if (hasIncompleteComment) {
                cannedTextList = new ArrayList<>();
            } else if (isSeller) {
                // For example, a seller with rateScore "0" gets sellerNeutral, and any score other
                // than "-1" or "0" falls to the positive list.
                if (rateScore.equals("-1")) {
                    cannedTextList = sellerNegative;
                }
                else if (rateScore.equals("0")) {
                    cannedTextList = sellerNeutral;
                }
                else {
                    cannedTextList = sellerPositive;
                }
            } else {
                if (rateScore.equals("-1")) {
                    cannedTextList = buyerNegative;
                }
                else if (rateScore.equals("0")) {
                    cannedTextList = buyerNeutral;
                }
                else {
                    cannedTextList = buyerPositive;
                }
            }
        }

        // Cleared first so repeated calls, such as after each rating change, replace the rows
        // instead of adding more.
        mLoCannedText.removeAllViews();

        for (String text : cannedTextList) {
            // Inflated without attaching, so the row takes the container's layout params and is
            // added only once.
            TextView tvCannedText = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.view_canned_text, mLoCannedText, false);

            mLoCannedText.addView(tvCannedText);

            tvCannedText.setText(text);

            tvCannedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is tracked with the source tag, login state and the chosen text.
                    HashMap<Integer, String> params = new HashMap<>();
                    params.put(1, sourceTag);
                    params.put(6, AppUtils.getLoginState(getContext()));
                    params.put(8, text);

                    Analytics.track(getContext(), "user", Analytics.ACTION_CANNED_TEXT_CLICK, params);

                    // Insert at cursor position
                    mEtComment.getText().insert(mEtComment.getSelectionStart(), text + " ");
                }
            });
        }
    }

    /**
     * Handles a failed rating request. It returns true when the error was shown to the user and
     * false when nothing handled it.
     */
    public class RateSubmitErrorHandler extends ErrorHandler {

        public RateSubmitErrorHandler(Context context) {
            super(context);
        }

        @Override
        public boolean handleErrorResponse(VolleyError error) {
            // When the fragment is no longer attached, it returns false and leaves the views
            // untouched.
            if (TradeRateFragment.this.getActivity() == null) {
                return false;
            }

            // The button is re-enabled before any error handling, so the user can retry whatever
            // message follows.
            mBtnSubmit.setEnabled(true);
            AppUtils.hideLoading();
            trackRateEvent(String.format(Analytics.ACTION_SUBMIT_FAIL_FORMAT, Analytics.SCREEN_TRADE_RATE));

            // The base handler gets the first chance; only errors it declines fall through to the
            // status message below.
            if (super.handleErrorResponse(error)) {
                return true;
            }

            // A service status error with a status shows the server's message, using an empty
            // string if the message is null.
            if (error instanceof NWServiceStatusError) {
                NWServiceStatusError serviceStatusError = (NWServiceStatusError) error;
                TStatus tstatus = serviceStatusError.getTstatus();
                if (tstatus != null && getContext() != null) {
                    String message = tstatus.getMessage();
                    AppUtils.showMessage(getContext(), message == null ? "" : message);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Sends a user analytics event with the source tag, login state, item name and role. It does
     * nothing while the fragment is detached or tradeInfo is unset.
     */
    public void trackRateEvent(String action) {
        if (getActivity() == null || tradeInfo == null) {
            return;
        }

        HashMap<Integer, String> params = new HashMap<>();
        params.put(1, sourceTag);
        params.put(6, AppUtils.getLoginState(getContext()));
        String itemName = tradeInfo.getItemName();
        params.put(5, itemName == null ? "" : itemName);

        // The role comes from the isSeller field, not from roomInfo.
        params.put(8, isSeller ? Analytics.ROLE_SELLER : Analytics.ROLE_BUYER);

        // Category
        if (tradeInfo != null && tradeInfo.getCatZones() != null) {
            // The zone name is added as value 2 only when the item's category zones match a known
            // zone.
            TradeZone trdZone = TradeZoneTracker.getInstance(getActivity()).findZone(tradeInfo.getCatZones());
            if (trdZone != null) {
                String zoneName = trdZone.getName();
                params.put(2, zoneName != null ? zoneName : "");
            }
        }

        Analytics.track(getContext(), "user", action, params);
    }
}

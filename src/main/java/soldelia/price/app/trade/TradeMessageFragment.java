/*
 * Runs the chat screen for one trade room: it binds room and trade data into a header and toolbar,
 * keeps a message list in step with an IM connection, and drives the buyer or seller offer
 * actions. IMManager callbacks arrive through messageHandler. They fill and update the shared
 * messages list, which TradeMessageAdapter renders by message kind and send state. Outgoing text
 * and images are added locally at once, tracked in pendingMessages, and replaced in place when the
 * server echoes them with the same client sequence id. Trade actions come in as TradeActionEvent
 * posts on EventBus and go to TPhoneService requests. Lifecycle methods decide whether the IM
 * connection and handler registration outlive the screen, depending on reuseIm, needsImRestore and
 * keepConnection.
 */
package soldelia.price.app.trade;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.AppFragment;
import soldelia.price.app.trade.AcceptOfferListener;
import soldelia.price.app.trade.ArchiveOptionListener;
import soldelia.price.app.trade.CannedTextClickListener;
import soldelia.price.app.trade.ImageClickListener;
import soldelia.price.app.trade.ImageFailureClickListener;
import soldelia.price.app.trade.ImageUploadSuccess;
import soldelia.price.app.trade.ImageUploadTask;
import soldelia.price.app.trade.MarkSoldListener;
import soldelia.price.app.trade.OfferCallback;
import soldelia.price.app.trade.OfferResponseListener;
import soldelia.price.app.trade.OnLayoutChangeListener;
import soldelia.price.app.trade.PhotoSourceListener;
import soldelia.price.app.trade.GlobalLayoutListener;
import soldelia.price.app.trade.ResendClickListener;
import soldelia.price.app.trade.ResendConfirmListener;
import soldelia.price.app.trade.RetractResponseListener;
import soldelia.price.app.trade.RoomInfoError;
import soldelia.price.app.trade.RoomInfoSuccess;
import soldelia.price.util.RxActions;
import soldelia.price.app.trade.TradeActionEvent;
import soldelia.price.util.Analytics;
import soldelia.price.util.LoginManager;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;
import soldelia.price.util.AppStrings;
import soldelia.price.util.TradeZoneTracker;
import soldelia.price.app.AnimatorEndAdapter;
import soldelia.price.app.trade.RoundedCornerDrawable;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.util.IdParser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import soldelia.price.app.EcomMyOrdersFragment;
import soldelia.price.app.LoReAppleEmailConfirmFragment;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.trade.dto.TTradeInfo;
import soldelia.price.dto.DefaultMsg;
import soldelia.price.dto.IMProductInfo;
import soldelia.price.dto.PickPhotoItem;
import soldelia.price.dto.TChatHistoryItem;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TRoomInfo;
import soldelia.price.dto.TRoomInfoWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeZone;
import soldelia.price.dto.UpdateUnreadCountMsg;
import soldelia.price.dto.YellowBubbleMsg;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.im.BaseMessageHandler;
import soldelia.price.im.EndTypingAction;
import soldelia.price.im.EnterRoomAction;
import soldelia.price.im.EnterRoomActionResp;
import soldelia.price.im.IMAction;
import soldelia.price.im.IMManager;
import soldelia.price.im.ImageContent;
import soldelia.price.im.ImageMessageAction;
import soldelia.price.im.MessageAction;
import soldelia.price.im.OfflineAction;
import soldelia.price.im.OnlineAction;
import soldelia.price.im.StartTypingAction;
import soldelia.price.im.SysMsg;
import soldelia.price.im.TextMessageAction;
import soldelia.price.im.TradeMessageAction;
import soldelia.price.im.TxtMsg;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PriceView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TradeMessageFragment extends AppFragment {

    /**
     * Event posted on EventBus from bindRoomInfo each time room data with trade info is bound, so
     * other screens can follow the trade status of this room.
     */
    public class TradeStatusChanged {

        /**
         * Room whose status is reported; tradeStatus is the raw code from TTradeInfo, such as
         * "SO", "D", "E" or "EI".
         */
        public String roomId;
        public String tradeStatus;

        public TradeStatusChanged(String roomId, String tradeStatus) {

            this.roomId = roomId;
            this.tradeStatus = tradeStatus;
        }
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.etInput)
    public EditText mEtInput;

    @BindView(R.id.btnSend)
    public View mBtnSend;

    @BindView(R.id.btnUpload)
    public View mBtnUpload;

    @BindView(R.id.buyerActionView)
    public TradeBuyerActionView mBuyerActionView;

    @BindView(R.id.sellerActionView)
    public TradeSellerActionView mSellerActionView;

    @BindView(R.id.lblSold)
    public View mLblSold;

    @BindView(R.id.loCannedText)
    public LinearLayout mLoCannedText;

    // item info for trade inquiry

    @BindView(R.id.loTradeInfoAndAlert)
    public View mLoTradeInfoAndAlert;

    @BindView(R.id.loItemInfo)
    public View mLoItemInfo;

    @BindView(R.id.imgItem)
    public ImageView mImgItem;

    @BindView(R.id.tvItemName)
    public TextView mTvItemName;

    @BindView(R.id.pvItem)
    public PriceView mPvItem;

    @BindView(R.id.tvItemStatus)
    public TextView mTvItemStatus;

    @BindView(R.id.lblSuspended)
    public View mLblSuspended;

    @BindView(R.id.tvBlockInput)
    public TextView mTvBlockInput;

    @BindView(R.id.loImAlert)
    public LinearLayout mLoImAlert;

    @BindView(R.id.tvImAlert)
    public TextView mTvImAlert;

    @BindView(R.id.progressView)
    public View mProgressView;

    /**
     * Toolbar views, looked up in setupToolbar from the custom toolbar layout. They stay null
     * until setupToolbar has run, and bindRoomInfo, the typing callbacks and the unread-count
     * event write into them.
     */
    public TextView partnerNameView;
    public TextView partnerStatusView;
    public TextView unreadCountView;
    public View unreadListLayout;

    public String logTag = "TradeMessageFragment";
    public boolean menuInitialized = false;

    /**
     * When true, imManager is supplied from outside and this fragment only enters and leaves the
     * room; onDestroy then leaves it connected. When false, onActivityCreated creates its own
     * manager, and onDestroy disconnects it.
     */
    public boolean reuseIm = false;
    /**
     * While set, onStop keeps the message handler registered and skips leaving the room; onResume
     * clears it and publishes imManager back to MainActivity.
     */
    public boolean needsImRestore = false;

    public LinearLayoutManager layoutManager;
    public TradeActionView actionView;
    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> messageAdapter;
    /**
     * Shared list behind the adapter, holding every item kind the adapter can draw. It is created
     * once in onActivityCreated and kept across view re-creation, so history survives a fragment
     * back-stack round trip.
     */
    public ArrayList<IMAction> messages;
    /**
     * Outgoing messages still waiting for the server echo. addMessage removes a message when its
     * echo arrives, and onStop turns any that are still in state 0 into state 2, then clears the
     * list.
     */
    public ArrayList<MessageAction> pendingMessages;

    /**
     * Main-thread handler that runs SendTimeoutTask for each message sent while connected.
     */
    public Handler handler = new Handler();
    public IMManager imManager;
    public boolean tradeInfoHidden = false;

    /**
     * Time of the latest keystroke, in milliseconds; the delayed check in inputTextWatcher
     * compares against it to decide when to send end-typing.
     */
    public long lastTypingTime = 0;

    public TRoomInfo roomInfo;
    public TRoomInfoWrapper roomInfoWrapper;
    public TTradeInfo tradeInfo;
    public TMember member;
    public String roomId;
    public TradeItem tradeItem;

    /**
     * Path of the single photo returned for request code 16051, stored before the background
     * upload starts.
     */
    public String pickedPhotoPath;
    /**
     * Top padding for the recycler while the header is shown; 0 makes showTradeInfo use the
     * trade_chat_room_padding_top dimension instead.
     */
    public int paddingTopOverride = 0;

    /**
     * Makes onRoomInfo send the room-view screen event only once, however often room info is
     * reloaded.
     */
    public boolean hasTrackedView = false;
    // Set in isAppleEmailConfirmFlow(); keeps the IM connection open in onStop()
    public boolean keepConnection = false;

    /**
     * Returns the last-seen id stored for the other party. When the current user is the seller
     * ("1"), that is the member value; otherwise it is the seller value. This pairs with
     * isFromPartner, which compares against the member id for the seller. It returns null before
     * room info arrives.
     */
    public static String getLastSeenChatSeqId(TradeMessageFragment tradeMessageFragment) {

        TRoomInfo room = tradeMessageFragment.roomInfo;
        return room == null ? null : "1".equals(room.getIsSeller()) ?
                tradeMessageFragment.roomInfo.getMemberLastSeenChatSeqId() :
                tradeMessageFragment.roomInfo.getMemberSellerLastSeenChatSeqId();
    }

    /**
     * Marks as read every message the partner has seen: the id is parsed once, and each
     * MessageAction in state 1 with a sequence id at or below it moves to state 3, which the
     * adapter shows with the read suffix. Example: last seen "12" changes a state-1 message with
     * id 10 and leaves id 13 alone. Nothing happens when the list is null or the id is empty.
     */
    public static void markMessagesRead(TradeMessageFragment tradeMessageFragment, String lastSeenChatSeqId) {

        if (tradeMessageFragment.messages != null && AppUtils.hasText(lastSeenChatSeqId)) {
            int mess = MathUtils.toInt(lastSeenChatSeqId);
            for (IMAction iMAction : tradeMessageFragment.messages) {
                if (iMAction instanceof MessageAction) {
                    MessageAction messageAction = (MessageAction) iMAction;
                    if (MathUtils.toInt(messageAction.getChatSeqId()) <= mess && messageAction.getMsgState() == 1) {
                        messageAction.setMsgState(3);
                    }
                }
            }
            tradeMessageFragment.messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts a header line with the creation date and enquiry number at index 0. It needs room info
     * and a live activity, and does nothing when index 0 already holds a DefaultMsg, so repeated
     * history loads add only one header.
     */
    public static void addDefaultMessage(TradeMessageFragment tradeMessageFragment) {

        if (tradeMessageFragment.roomInfo != null) {
            if (tradeMessageFragment.getActivity() != null) {
                if (tradeMessageFragment.messages.isEmpty() || !(tradeMessageFragment.messages.get(0) instanceof DefaultMsg)) {
                    Calendar instance = Calendar.getInstance();
                    // The room creation date is in seconds, so it is multiplied by 1000 for
                    // Calendar, which takes milliseconds.
                    instance.setTimeInMillis(MathUtils.toLong(tradeMessageFragment.roomInfo.getCreationDate()) * 1000L);
                    String msg = String.format(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(instance.getTime())) + "   " + tradeMessageFragment.getString(soldelia.price.app.R.string.pr_im_enquiry_no) + " : " + tradeMessageFragment.roomId;
                    tradeMessageFragment.messages.add(0, new DefaultMsg(msg));
                    tradeMessageFragment.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True when the action's sender id equals the other party's id: the member id when the current
     * user is the seller, otherwise the seller id. Callers check roomInfo for null first, because
     * this method reads it directly.
     */
    public static boolean isFromPartner(TradeMessageFragment tradeMessageFragment, IMAction iMAction) {

        TRoomInfo room = tradeMessageFragment.roomInfo;
        return "1".equals(room.getIsSeller()) ? iMAction.getMid().equals(room.getMemberId()) : iMAction.getMid().equals(room.getMemberSellerId());
    }

    /** True when the trade message's content is of the given type (open, accept, reject, retract, sold). */
    public static boolean isTradeType(TradeMessageAction tradeMessageAction, String type) {

        return tradeMessageAction.getContent() != null && type.equals(tradeMessageAction.getContent().getType());
    }

    /**
     * Asks for confirmation before resending a failed message; only the positive button acts,
     * through ResendConfirmListener, and cancel just closes the dialog.
     */
    public static void showResendDialog(TradeMessageFragment tradeMessageFragment, MessageAction messageAction) {

        new AlertDialog.Builder(tradeMessageFragment.getActivity()).setMessage(tradeMessageFragment.getString(soldelia.price.app.R.string.pr_im_resend_msg)).setNegativeButton(soldelia.price.app.R.string.pr_general_cancel, null).setPositiveButton(soldelia.price.app.R.string.pr_general_ok, new ResendConfirmListener(tradeMessageFragment, messageAction)).show();
    }

    /**
     * Rebuilds the toolbar from the custom layout and then tries to add the menu. setupMenu does
     * nothing until roomInfo and tradeInfo exist, so onRoomInfo calls it again once they arrive.
     */
    @Override
    public void setupToolbar() {

        if (this.mToolbar == null) {
            return;
        }
        // allow toolbar menu to be re-created
        this.menuInitialized = false;
        this.mToolbar.getMenu()
                .clear();

        View inflate = LayoutInflater
                .from(getActivity())
                .inflate(soldelia.price.app.R.layout.view_trade_im_toolbar, this.mToolbar, false);
        inflate.findViewById(soldelia.price.app.R.id.btnNavigationBack)
                .setOnClickListener(this.backClickListener);
        this.unreadListLayout = inflate.findViewById(soldelia.price.app.R.id.loListUnread);
        this.unreadCountView = (TextView) inflate.findViewById(soldelia.price.app.R.id.tvListUnread);
        this.partnerNameView = (TextView) inflate.findViewById(soldelia.price.app.R.id.tvPartnerName);
        // The partner area opens the seller's main page only after onRoomInfo has built tradeItem;
        // taps before that are ignored.
        inflate
                .findViewById(soldelia.price.app.R.id.loPartner)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (getActivity() != null) {
                            if (tradeItem != null) {
                                BaseActivity baseActivity = (BaseActivity) getActivity();
                                TradeItem item = tradeItem;
                                TradeSellerMainFragment sellerFragment = TradeSellerMainFragment.newInstance(IdParser.parse(item.getSellerId()));
                                sellerFragment.tradeItem = item;
                                baseActivity.showFragment(TradeMessageFragment.this, sellerFragment, true);
                            }
                        }
                    }
                });
        this.partnerStatusView = (TextView) inflate.findViewById(soldelia.price.app.R.id.tvPartnerStatus);
        this.mToolbar.addView(inflate);
        setupMenu();
    }

    /**
     * Adds an action to the list or replaces the local copy of a message sent by the current
     * member. The copy is found by scanning from the newest entry for the same client sequence id.
     * z true moves the replacement to the end, and false keeps it at the old index. A match also
     * drops the message from pendingMessages. Synchronized, because IM callbacks and the send
     * buttons both reach it.
     */
    public final synchronized void addMessage(IMAction iMAction, boolean z) {

        if (getActivity() != null) {
            MessageAction messageAction = null;
            int i = -1;
            if (this.messages != null && iMAction instanceof MessageAction) {
                MessageAction sentAction = (MessageAction) iMAction;
                // Only the member's own messages can match a pending local copy; partner or system
                // messages always take the append branch.
                if ("member".equals(sentAction.getUserType()) && this.member.getMemberId().equals(sentAction.getMid())) {
                    // search from the newest message for the one with the same client sequence id
                    for (int i2 = this.messages.size() - 1; i2 >= 0; i2--) {
                        if (this.messages.get(i2) instanceof MessageAction) {
                            MessageAction messageAction2 = (MessageAction) this.messages.get(i2);
                            if (messageAction2.getClientSeqId()
                                    .equals(sentAction.getClientSeqId())) {
                                messageAction = messageAction2;
                                i = i2;
                                break;
                            }
                        }
                    }
                }
            }
            if (i >= 0) {
                this.pendingMessages.remove(messageAction);
                this.messages.remove(i);
                if (z) {
                    this.messages.add(iMAction);
                } else {
                    this.messages.add(i, iMAction);
                }
                // The full refresh is delayed 200 ms after an in-place replacement, while a new
                // item is inserted at once with notifyItemInserted.
                this.mRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        TradeMessageFragment.this.messageAdapter.notifyDataSetChanged();
                    }
                }, 200);

            } else {
                this.messages.add(iMAction);
                this.messageAdapter.notifyItemInserted(this.messages.size() - 1);
            }
            // Scrolls on every add, including partner messages, so the newest entry stays in view.
            scrollToBottom();
        }
    }

    /**
     * Fades the canned-reply row to transparent and back once, with repeat count 1 and REVERSE
     * mode. The replies are swapped in onAnimationRepeat, while the row is fully transparent, so
     * the change is not seen.
     */
    public final void refreshCannedText() {

        ValueAnimator ofFloat = ObjectAnimator.ofFloat(this.mLoCannedText, "alpha", new float[]{1.0f, 0.0f});
        ofFloat.setRepeatCount(1);
        ofFloat.setRepeatMode(2);
        ofFloat.addListener(new AnimatorEndAdapter() {

            @Override
            public void onAnimationRepeat(Animator animator) {

                if (TradeMessageFragment.this.getActivity() != null) {
                    int i = -1;
                    // An archived room never gets a reply set, so i stays -1 and the old replies
                    // remain. Sold, deleted and expired trades ("SO", "D", "E", "EI") count as
                    // closed: they skip the state 1 and 2 sets but still get the deal set in
                    // states 3 and 4.
                    if (!TradeMessageFragment.this.isRoomArchived()) {
                        boolean equalsIgnoreCase = "SO".equalsIgnoreCase(TradeMessageFragment.this.tradeInfo.getTradeStatus());
                        boolean z = "D".equalsIgnoreCase(TradeMessageFragment.this.tradeInfo.getTradeStatus());
                        boolean z2 = "E".equalsIgnoreCase(TradeMessageFragment.this.tradeInfo.getTradeStatus()) || "EI".equalsIgnoreCase(TradeMessageFragment.this.tradeInfo.getTradeStatus());
                        boolean z3 = equalsIgnoreCase || z2 || z;
                        if ("1".equals(TradeMessageFragment.this.roomInfo.getIsSeller())) {
                            int actionState = TradeMessageFragment.this.mSellerActionView.getActionState();
                            if (!z3 && actionState == 1) {
                                i = soldelia.price.app.R.array.tradeCannedTextInitSeller;
                            } else if (!z3 && actionState == 2) {
                                i = soldelia.price.app.R.array.tradeCannedTextOfferedSeller;
                            } else if (actionState == 3 || actionState == 4) {
                                i = soldelia.price.app.R.array.tradeCannedTextDealSeller;
                            }
                        } else {
                            int actionState2 = TradeMessageFragment.this.mBuyerActionView.getActionState();
                            if (!z3 && actionState2 == 1) {
                                i = soldelia.price.app.R.array.tradeCannedTextInitBuyer;
                            } else if (!z3 && actionState2 == 2) {
                                i = soldelia.price.app.R.array.tradeCannedTextOfferedBuyer;
                            } else if (actionState2 == 3 || actionState2 == 4) {
                                i = soldelia.price.app.R.array.tradeCannedTextDealBuyer;
                            }
                        }
                    }
                    // With no array chosen the row is left unchanged; otherwise it is cleared and
                    // one tappable text view is inflated per string, each sending its own text
                    // through CannedTextClickListener.
                    if (i >= 0) {
                        String[] stringArray = TradeMessageFragment.this.getResources()
                                .getStringArray(i);
                        TradeMessageFragment.this.mLoCannedText.removeAllViews();
                        for (String str : stringArray) {
                            TextView textView = (TextView) LayoutInflater.from(TradeMessageFragment.this.getActivity())
                                    .inflate(soldelia.price.app.R.layout.view_message_canned_text, TradeMessageFragment.this.mLoCannedText, false);
                            TradeMessageFragment.this.mLoCannedText.addView(textView);
                            textView.setText(str);
                            textView.setOnClickListener(new CannedTextClickListener(TradeMessageFragment.this, str));
                        }
                    }
                }
            }
        });
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ofFloat.start();
    }

    /**
     * Sends "Y" to accept or any other value to reject the latest offer. A successful accept also
     * posts TabRefreshEvent so the trade list tabs reload. A failure is tracked through
     * TradeActionErrorHandler under ACCEPT or REJECT.
     */
    public final void respondToOffer(final String str) {

        this.getTradeService()
                .sendStatusRequest(new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {

                        TStatusWrapper tStatusWrapper = (TStatusWrapper) response;
                        if (tStatusWrapper != null) {
                            if (tStatusWrapper.getStatus() != null && tStatusWrapper.getStatus()
                                    .isSuccess()) {
                                String actionName = str.equalsIgnoreCase("Y") ? Analytics.ACTION_ACCEPT : Analytics.ACTION_REJECT;
                                if (str.equalsIgnoreCase("Y")) {
                                    EventBus.getDefault().post(new MyTradeMainFragment.TabRefreshEvent());
                                }
                                trackAction(String.format(Analytics.FORMAT_SUCCESS, actionName), null);
                            }
                        }
                    }
                }, new TradeActionErrorHandler(this.getActivity(), str.equalsIgnoreCase("Y") ? "ACCEPT" : "REJECT"), this.roomId, str);
    }

    /**
     * Shows a progress dialog and sends a status change for this room alone, wrapped in a
     * one-element list. OfferResponseListener handles success. The inline error handler dismisses
     * the dialog and shows the error before passing the error on, unless the activity is already
     * gone.
     */
    public final void updateRoomStatus(String str) {

        AppUtils.showProgressDialog(getActivity());
        TPhoneService createByType = TPhoneService.createByType(this, 3);
        OfferResponseListener offerResponseListener = new OfferResponseListener(this, str);
        ErrorHandler errorHandler = new ErrorHandler(getActivity()) {

            @Override
            public boolean handleErrorResponse(VolleyError volleyError) {

                if (TradeMessageFragment.this.getActivity() == null) {
                    return false;
                }
                AppUtils.dismissProgressDialog();
                AppUtils.showMessage(TradeMessageFragment.this.getActivity(), AppHelper.getErrorMessage(volleyError, TradeMessageFragment.this.getActivity()));
                return super.handleErrorResponse(volleyError);
            }
        };
        createByType.sendListStatusRequestAlt(offerResponseListener, errorHandler, Collections.singletonList(this.roomId), str);
    }

    /**
     * Fetches room info again and routes it through messageHandler.onRoomInfo, so the header,
     * action views, menu and tradeItem are all rebound exactly as on first load.
     */
    public final void reloadRoomInfo() {

        TPhoneService.createByType(this, 3)
                .getRoomInfo(new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {

                        TRoomInfoWrapper tRoomInfoWrapper = (TRoomInfoWrapper) response;
                        if (tRoomInfoWrapper != null) {
                            TradeMessageFragment.this.roomInfo = tRoomInfoWrapper.getRoomInfo();
                            TradeMessageFragment.this.messageHandler.onRoomInfo(tRoomInfoWrapper);
                        }
                    }
                }, new EcomMyOrdersFragment.OrderErrorHandler(this.getActivity()), this.roomId, "trade");
    }

    /**
     * Creates a new service instance on each call; none is cached.
     */
    public final TPhoneService getTradeService() {

        return TPhoneService.createByType(this, 3);
    }

    /**
     * Inflates the trade menu at most once per setupToolbar call. It does nothing while roomInfo
     * or tradeInfo is missing, leaving menuInitialized false so a later call can still build it.
     */
    public void setupMenu() {

        if (!this.menuInitialized && getActivity() != null && roomInfo != null && tradeInfo != null) {
            this.menuInitialized = true;
            if (this.mToolbar.getMenu() != null) {
                this.mToolbar.getMenu()
                        .clear();
            }
            this.mToolbar.inflateMenu(soldelia.price.app.R.menu.menu_trade_message);
            this.mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    int itemId = menuItem.getItemId();
                    // Archive shows a list dialog of options handled by ArchiveOptionListener;
                    // report opens the report pages. Any other item returns false, leaving it to
                    // other handlers.
                    if (itemId != soldelia.price.app.R.id.action_archive_chat) {
                        if (itemId != soldelia.price.app.R.id.action_report_chat) {
                            return false;
                        }
                        if (TradeMessageFragment.this.getActivity() != null) {
                            if (TradeMessageFragment.this.roomInfo != null && TradeMessageFragment.this.tradeItem != null) {
                                TradeReportPagingFragment newInstanceWithSource;
                                // Sellers get the report pages from newInstance with mode 3, and
                                // buyers from newInstanceWithSource; both need tradeItem, so
                                // report taps do nothing before room info has loaded.
                                if ("1".equals(TradeMessageFragment.this.roomInfo.getIsSeller())) {
                                    newInstanceWithSource = TradeReportPagingFragment.newInstance(TradeMessageFragment.this.tradeItem, 3, getTrackingName());
                                } else {
                                    newInstanceWithSource = TradeReportPagingFragment.newInstanceWithSource(TradeMessageFragment.this.tradeItem, getTrackingName());
                                }
                                ((BaseActivity) TradeMessageFragment.this.getActivity()).showFragment(TradeMessageFragment.this, newInstanceWithSource, true);
                            }
                        }
                        return true;
                    }
                    new AlertDialog.Builder(TradeMessageFragment.this.getActivity()).setAdapter(new ArrayAdapter<>(TradeMessageFragment.this.getActivity(), android.R.layout.simple_list_item_1, TradeMessageFragment.this.getActivity()
                            .getResources()
                            .getStringArray(soldelia.price.app.R.array.tradeArchiveChatOptions)), new ArchiveOptionListener(TradeMessageFragment.this)).show();
                    return true;
                }
            });
        }
    }

    /**
     * Reads the verification flag of the logged-in member; with no activity or no logged-in member
     * it reports false, which onTradeMessage treats as unverified.
     */
    public final boolean isMobileVerified() {

        if (getActivity() == null) {
            return false;
        }
        TMember loggedInMember = LoginManager.getInstance(getActivity()).member;
        if (loggedInMember == null) {
            return false;
        }
        return loggedInMember.isMobileVerified();
    }

    /**
     * Decides archive state from roomInfo alone: for the seller side ("1") it reads
     * getMemberStatus, for the buyer side getMemberSellerStatus, and the room counts as archived
     * when that value is "V" in any case. With no roomInfo it returns false.
     */
    public final boolean isRoomArchived() {

        boolean z = false;
        if (this.roomInfo != null) {
            boolean z2 = "1".equals(this.roomInfo.getIsSeller());
            boolean equalsIgnoreCase = "V".equalsIgnoreCase(this.roomInfo.getMemberSellerStatus());
            boolean equalsIgnoreCase2 = "V".equalsIgnoreCase(this.roomInfo.getMemberStatus());
            if (z2 && equalsIgnoreCase2) {
                z = true;
            } else if (!z2 && equalsIgnoreCase) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Sends a "user" analytics event with integer-keyed values for screen name, tracking id and
     * item name. The optional label str2 and the zone name are added only when present. Nothing is
     * sent before tradeInfo is bound.
     */
    public void trackAction(String str, String str2) {

        if (getActivity() != null && this.tradeInfo != null) {
            HashMap<Integer, String> hashMap = new HashMap<>();
            hashMap.put(1, getTrackingName());
            hashMap.put(6, AppUtils.getTrackingId(getContext()));
            String itemName = this.tradeInfo.getItemName();
            hashMap.put(5, itemName == null ? "" : itemName);
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put(7, str2);
            }
            if (!(this.tradeInfo == null || this.tradeInfo.getCatZones() == null)) {
                TradeZone zone = TradeZoneTracker.getInstance(getActivity())
                        .findZone(this.tradeInfo.getCatZones());
                if (zone != null) {
                    String name = zone.getName();
                    hashMap.put(2, name != null ? name : "");
                }
            }
            Analytics.trackEvent(getContext(), "user", str, hashMap);
        }
    }

    /**
     * Writes the whole list to local storage for this room and member; an empty or null list is
     * not saved, so an older saved history is not overwritten with nothing.
     */
    public final void saveChatHistory() {

        if (AppUtils.hasItems(this.messages)) {
            IMManager.saveLocalChatHistory(getActivity(), this.roomId, this.member.getMemberId(), this.messages);
        }
    }

    /**
     * Scrolls to the latest item
     */
    public void scrollToBottom() {

        this.layoutManager.scrollToPositionWithOffset(this.messages.size() - 1, 0);
    }

    /**
     * Builds an image message from a local path. When connected it starts in state 0 (spinner),
     * joins pendingMessages and gets a 90-second timeout check; when offline it starts in state 2
     * (failure icon) and is only shown.
     */
    public final void sendImage(String str) {

        ImageMessageAction createImageMessage = this.imManager.createImageMessage(str);
        if (this.imManager.isConnected()) {
            createImageMessage.setMsgState(0);
            this.pendingMessages.add(createImageMessage);
            this.imManager.sendImageMessage(createImageMessage);
            this.handler.postDelayed(new SendTimeoutTask(createImageMessage), 90000L);
        } else {
            createImageMessage.setMsgState(2);
        }
        addMessage(createImageMessage, true);
    }

    /**
     * Copies the wrapper's room and trade info into the fields and the header views. It then works
     * out whether input is blocked and with which text: deleted trades and archived rooms block
     * it, and an old-IM-disabled config blocks it with its own text, overriding the others. A null
     * wrapper changes nothing.
     */
    public final void bindRoomInfo(TRoomInfoWrapper tRoomInfoWrapper) {

        if (tRoomInfoWrapper != null) {
            this.roomInfoWrapper = tRoomInfoWrapper;
            this.roomInfo = this.roomInfoWrapper.getRoomInfo();
            this.tradeInfo = this.roomInfoWrapper.getTradeInfo();
            boolean z = false;
            String str = "";
            if (this.tradeInfo != null) {
                FragmentActivity activity = getActivity();
                Glide.with(activity).load(this.tradeInfo.getImagePath())
                        .placeholder(soldelia.price.app.R.drawable.placeholder_item)
                        .into(this.mImgItem);
                this.mTvItemName.setText(this.tradeInfo.getItemName());
                this.mPvItem.setPrice(AppUtils.formatPrice(MathUtils.toDouble(this.tradeInfo.getItemPrice())));
                this.mTvItemStatus.setVisibility(View.VISIBLE);
                String tradeStatus = this.tradeInfo.getTradeStatus();
                // Status rows: "SO" uses the sold text, "D" the deleted text and also blocks
                // input, and "E" or "EI" the expired text.
                if ("SO".equalsIgnoreCase(tradeStatus)) {
                    this.mTvItemStatus.setText(soldelia.price.app.R.string.pr_trade2_im_status_sold);
                } else if ("D".equalsIgnoreCase(tradeStatus)) {
                    this.mTvItemStatus.setText(soldelia.price.app.R.string.pr_trade2_im_status_deleted);
                    str = this.getString(soldelia.price.app.R.string.pr_trade2_im_seller_deleted_product);
                    z = true;
                } else if ("E".equalsIgnoreCase(tradeStatus) || "EI".equalsIgnoreCase(tradeStatus)) {
                    this.mTvItemStatus.setText(soldelia.price.app.R.string.pr_trade2_im_status_expired);
                } else {
                    // INVISIBLE, so an open item keeps the status row's space and the header
                    // height does not jump.
                    this.mTvItemStatus.setVisibility(View.INVISIBLE);
                }
            }
            if (this.roomInfo != null) {
                boolean equals = "1".equals(this.roomInfo.getIsSeller());
                boolean equalsIgnoreCase = "V".equalsIgnoreCase(this.roomInfo.getMemberSellerStatus());
                boolean equalsIgnoreCase2 = "V".equalsIgnoreCase(this.roomInfo.getMemberStatus());
                // Same rule as isRoomArchived. The notice names the buyer side when
                // getMemberStatus is "V" and the seller side otherwise, and archived is ORed into
                // z so an earlier deleted-item block stays.
                boolean archived = (equals && equalsIgnoreCase2) || (!equals && equalsIgnoreCase);
                if (archived) {
                    str = getString(equalsIgnoreCase2 ? soldelia.price.app.R.string.pr_trade2_im_buyer_archived_room : soldelia.price.app.R.string.pr_trade2_im_seller_archived_room);
                }
                z |= archived;
            }
            // The config check runs last, so its message replaces any deleted or archived text
            // when the flag is "1".
            if (AppConfigHolder.getConfig(getContext()) != null && (AppConfigHolder.getConfig(getContext()).getImConfig() != null) && (AppConfigHolder.getConfig(getContext()).getImConfig().getOldImDisable() != null) && ("1".equals(AppConfigHolder.getConfig(getContext()).getImConfig().getOldImDisable()))) {
                z = true;
                str = this.getResources().getString(soldelia.price.app.R.string.pr_im_block_old_im_message);
            }
            this.mTvBlockInput.setVisibility(z ? View.VISIBLE : View.GONE);
            this.mTvBlockInput.setText(str);
            if (getActivity() != null && this.roomInfo != null) {
                this.partnerNameView.setText(this.roomInfo.getOppositeName());
                // Any state other than "online" or "offline" leaves the status text unchanged. A
                // known last-online date replaces the offline text with the formatted last-online
                // time.
                if (this.roomInfo.getOnlineState()
                        .equals("online")) {
                    str = getString(soldelia.price.app.R.string.pr_im_online);
                    partnerStatusView.setText(str);

                } else {
                    if (this.roomInfo.getOnlineState()
                            .equals("offline")) {
                        str = getString(soldelia.price.app.R.string.pr_im_offline);
                        partnerStatusView.setText(str);
                    }
                    if (AppUtils.hasText(this.roomInfo.getLastOnlineDate()) && getActivity() != null) {
                        this.roomInfo.getLastOnlineDate();
                        String im_last_online = AppUtils.formatLastOnline(getActivity(), this.roomInfo.getLastOnlineDate());
                        partnerStatusView.setText(im_last_online);
                    }
                }
            }

            // The alert bar follows the revamp notice text only when the config holds a non-null
            // notice; with no config or notice the bar keeps its current visibility.
            if (AppConfigHolder.getConfig(getContext()) != null
                    && AppConfigHolder.getConfig(getContext()).getImConfig() != null
                    && AppConfigHolder.getConfig(getContext()).getImConfig().getRevampNotice() != null) {
                String revampNotice = AppConfigHolder.getConfig(getContext()).getImConfig().getRevampNotice();
                if (AppUtils.hasText(revampNotice)) {
                    mLoImAlert.setVisibility(View.VISIBLE);
                    mTvImAlert.setText(revampNotice);
                } else {
                    mLoImAlert.setVisibility(View.GONE);
                }

            }
            // A new layout-change listener is attached on every bind, so reloads add more
            // listeners to the header.
            this.mLoTradeInfoAndAlert.addOnLayoutChangeListener(new OnLayoutChangeListener(this));
            if (this.tradeInfo != null) {
                EventBus.getDefault().post(new TradeStatusChanged(this.roomId, this.tradeInfo.getTradeStatus()));
            }
        }
    }

    /**
     * Slides the header back to 0 and restores the recycler top padding, or slides it up by its
     * own height and removes the padding, so messages use the freed space.
     */
    public final void showTradeInfo(boolean z) {

        if (z) {
            this.mLoTradeInfoAndAlert.animate()
                    .translationY(0.0f)
                    .start();
            this.mRecyclerView.setPadding(this.mRecyclerView.getPaddingLeft(), this.paddingTopOverride == 0 ? this.getResources().getDimensionPixelSize(soldelia.price.app.R.dimen.trade_chat_room_padding_top) : this.paddingTopOverride, this.mRecyclerView.getPaddingRight(), this.mRecyclerView.getPaddingBottom());
            return;
        }
        this.mLoTradeInfoAndAlert.animate()
                .translationY((float) (-this.mLoTradeInfoAndAlert.getHeight()))
                .start();
        this.mRecyclerView.setPadding(this.mRecyclerView.getPaddingLeft(), 0, this.mRecyclerView.getPaddingRight(), this.mRecyclerView.getPaddingBottom());
    }

    /**
     * Showing resets alpha to 1, because a previous hide leaves the view fully transparent. Hiding
     * fades over 500 ms and sets GONE only at the end.
     */
    public void showProgress(boolean visible) {

        if (visible) {
            this.mProgressView.setAlpha(1f);
            this.mProgressView.setVisibility(View.VISIBLE);
        } else {
            this.mProgressView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorEndAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            TradeMessageFragment.this.mProgressView.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Sends start-typing on every change and posts a check 2 seconds later. End-typing is sent
     * only when no keystroke has come since. Example: keys at 0 ms and 1500 ms; the check at 2000
     * ms sees a 500 ms gap and waits; the one at 3500 ms sees 2000 ms and sends end-typing.
     */
    public TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            lastTypingTime = Calendar.getInstance()
                    .getTimeInMillis();
            imManager.sendStartTyping();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (Calendar.getInstance()
                            .getTimeInMillis() - lastTypingTime >= 2000) {
                        imManager.sendEndTyping();
                    }
                }
            }, 2000);
        }
    };

    /**
     * Sets up the view state and then the IM connection. Lists are created only on the first call,
     * while adapter and layout manager are rebuilt with the new view. With reuseIm it registers on
     * the supplied manager and either enters the room or starts it. Otherwise it creates,
     * registers, starts and publishes its own manager. Room info set before attach is bound last.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);
        if (getView() != null) {
            getView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
        showProgress(true);
        this.mEtInput.addTextChangedListener(this.inputTextWatcher);
        this.member = LoginManager.getInstance(getActivity()).member;
        if (this.messages == null) {
            this.messages = new ArrayList<>();
            this.pendingMessages = new ArrayList<>();
        }
        this.messageAdapter = new TradeMessageAdapter(getActivity(), this.messages);
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        this.mRecyclerView.setAdapter(this.messageAdapter);
        // A reused manager that is already connected never raises onSocketInit again, so the room
        // is entered here directly.
        if (reuseIm) {
            if (this.imManager != null) {
                this.imManager.registerMessageHandler(this.messageHandler);
                if (this.imManager.isConnected()) {
                    this.imManager.sendEnterTradeRoom(this.roomId);
                } else {
                    this.imManager.start();
                }
            }
        } else {
            this.imManager = new IMManager(getActivity());
            this.imManager.registerMessageHandler(this.messageHandler);
            this.imManager.start();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).imManager = this.imManager;
            }
        }
        bindRoomInfo(this.roomInfoWrapper);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Request 16050 returns a list of picked photos, and each with a path is sent as its own
        // image message; a cancelled result or missing intent sends nothing.
        if (requestCode == 16050) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                List<PickPhotoItem> list = (List<PickPhotoItem>) intent.getSerializableExtra("RESULT_PICKED_PHOTOS");
                if (AppUtils.hasItems(list)) {
                    for (PickPhotoItem pickPhotoItem : list) {
                        String str = pickPhotoItem.getSdcardPath();
                        if (AppUtils.hasText(str)) {
                            sendImage(str);
                        }
                    }
                }
            }
        } else if (requestCode == 16051 && resultCode == Activity.RESULT_OK) {
            PickPhotoItem pickPhotoItem2 = (PickPhotoItem) intent.getSerializableExtra("PICK_PHOTO_DATA");
            if (pickPhotoItem2 != null) {
                this.pickedPhotoPath = pickPhotoItem2.sdcardPath;
                if (AppUtils.hasText(this.pickedPhotoPath)) {
                    // The upload runs on the IO scheduler and its result comes back on the main
                    // thread to ImageUploadSuccess; errors go to the shared RxActions handler.
                    Observable.fromCallable(new ImageUploadTask(this, pickPhotoItem2)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImageUploadSuccess(this), RxActions.ON_ERROR);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(soldelia.price.app.R.layout.fragment_trade_message, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Only a manager this fragment created is disconnected here, and MainActivity's reference to
     * it is cleared first; a reused manager is left to its owner.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (!this.reuseIm) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).imManager = null;
            }
            this.imManager.disconnect();
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Dispatches trade actions posted on EventBus while started, on the main thread. Type 1
     * carries the offer text, and 8 reloads room info. Unlisted types such as 2 fall to default
     * and do nothing.
     */
    public void onEventMainThread(TradeActionEvent tradeActionEvent) {

        switch (tradeActionEvent.type) {
            case 0: // make offer

                trackAction(String.format(Analytics.FORMAT_CLICK, Analytics.ACTION_OFFER), "From Detail");
                Bundle bundle = new Bundle();
                TradeMakeOfferFragment newInstance = new TradeMakeOfferFragment();
                newInstance.setArguments(bundle);
                newInstance.show(getChildFragmentManager(), "TradeMakeOfferFragment");
                return;
            case 1: // submit offer

                String str = tradeActionEvent.text;
                trackAction(String.format(Analytics.FORMAT_SUBMIT, Analytics.ACTION_OFFER), null);
                this.getTradeService()
                        .sendStatusRequestAlt(new OfferCallback(this), new TradeActionErrorHandler(this.getActivity(), "OFFER"), this.roomId, str);
                return;
            case 3: // retract offer

                trackAction(String.format(Analytics.FORMAT_CLICK, Analytics.ACTION_RETRACT), null);
                this.getTradeService()
                        .retractOffer(new RetractResponseListener(this), new TradeActionErrorHandler(this.getActivity(), "RETRACT"), this.roomId);
                return;
            case 4: // rate trade

                TRoomInfo tRoomInfo = this.roomInfo;
                TTradeInfo tTradeInfo = this.tradeInfo;
                String trackingName = this.getTrackingName();
                TradeRateFragment newInstance2 = new TradeRateFragment();
                newInstance2.tradeInfo = tTradeInfo;
                newInstance2.roomInfo = tRoomInfo;
                newInstance2.isSeller = tRoomInfo != null ? tRoomInfo.isSeller() : false;
                newInstance2.sourceTag = trackingName;
                newInstance2.show(getChildFragmentManager(), "TradeRateFragment");
                return;
            case 5: // reject offer

                trackAction(String.format(Analytics.FORMAT_CLICK, Analytics.ACTION_REJECT), null);
                this.respondToOffer("N");
                return;
            case 6: // accept offer

                trackAction(String.format(Analytics.FORMAT_CLICK, Analytics.ACTION_ACCEPT), null);
                // Accept runs only after confirmation, through AcceptOfferListener. Reject in case
                // 5 goes straight to respondToOffer("N") with no dialog.
                new AlertDialog.Builder(getActivity()).setTitle(soldelia.price.app.R.string.pr_trade2_im_action_accept_offer_confirm)
                        .setMessage(soldelia.price.app.R.string.pr_trade2_im_action_accept_offer_confirm_message)
                        .setPositiveButton(soldelia.price.app.R.string.pr_general_confirm, new AcceptOfferListener(this))
                        .setNegativeButton(soldelia.price.app.R.string.pr_general_cancel, null)
                        .show();
                return;
            case 7: // mark sold

                trackAction(String.format(Analytics.FORMAT_CLICK, Analytics.ACTION_MARK_SOLD), null);
                new AlertDialog.Builder(getActivity()).setTitle(soldelia.price.app.R.string.pr_trade2_im_action_mark_sold_confirm)
                        .setMessage(soldelia.price.app.R.string.pr_trade2_im_action_mark_sold_confirm_message)
                        .setPositiveButton(soldelia.price.app.R.string.pr_general_confirm, new MarkSoldListener(this))
                        .setNegativeButton(soldelia.price.app.R.string.pr_general_cancel, null)
                        .show();
                return;
            case 8: // reload room info
                reloadRoomInfo();
                return;
            default:
                return;
        }
    }

    /**
     * Opens the product details for the room's product. It expects roomInfo to be set; with a
     * non-BaseActivity host nothing happens.
     */
    @OnClick(R.id.loItemInfo)
    public void onItemInfoClicked() {

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            boolean equals = "1".equals(this.roomInfo.getIsSeller());
            BaseActivity baseActivity = (BaseActivity) getActivity();
            String productId = this.roomInfo.getProductId();
            // The details page tells buyer from seller by the item's seller itself.
            TradeProductDetailsFragment newInstance = TradeProductDetailsFragment.newInstance(productId);
            baseActivity.showFragment(this, newInstance, true);
        }
    }

    /**
     * One-time hand-back of imManager to MainActivity after a stop that kept the connection for
     * needsImRestore.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (this.needsImRestore) {
            this.needsImRestore = false;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).imManager = this.imManager;
            }
        }
    }

    /**
     * Empty input is ignored. Text messages get a 10-second timeout check, compared with 90
     * seconds for images, and the field is cleared after the message is listed.
     */
    @OnClick(R.id.btnSend)
    public void onSendPressed() {

        String text = this.mEtInput.getText()
                .toString();
        if (!text.isEmpty()) {
            TextMessageAction createTextMessage = this.imManager.createTextMessage(text);
            if (this.imManager.isConnected()) {
                createTextMessage.setMsgState(0);
                this.pendingMessages.add(createTextMessage);
                this.imManager.sendTextMessage(createTextMessage);
                this.handler.postDelayed(new SendTimeoutTask(createTextMessage), 10000);
            } else {
                createTextMessage.setMsgState(2);
            }
            addMessage(createTextMessage, true);
            this.mEtInput.setText("");
        }
    }

    /**
     * Registers for EventBus and re-registers the message handler that onStop removed, skipping
     * either if it is already registered.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (this.imManager != null && !this.imManager.isRegistered(this.messageHandler)) {
            this.imManager.registerMessageHandler(this.messageHandler);
        }
    }

    /**
     * Stops event delivery and, unless needsImRestore is set, detaches the message handler; with
     * reuseIm it also leaves the room and disconnects unless keepConnection is set. History is
     * saved last so failed states are stored too.
     */
    @Override
    public void onStop() {

        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Messages still in state 0 are marked as failed (2) with the current time, because no
        // echo or timeout will reach this stopped screen.
        if (AppUtils.hasItems(this.pendingMessages)) {
            for (MessageAction messageAction : this.pendingMessages) {
                if (messageAction.getMsgState() == 0) {
                    messageAction.setMsgState(2);
                    messageAction.setTimestamp("" + Calendar.getInstance()
                            .getTimeInMillis());
                }
            }
            this.pendingMessages.clear();
        }
        if (!this.needsImRestore) {
            this.imManager.unregisterMessageHandler(this.messageHandler);
            if (this.reuseIm) {
                this.imManager.leaveRoom();
                if (!this.keepConnection) {
                    this.imManager.disconnect();
                }
            }
        }
        AppStrings.hideKeyboard(getActivity(), this.mEtInput);
        saveChatHistory();
    }

    @OnClick(R.id.btnUpload)
    public void onUploadPressed() {

        // Offers the photo source choices from the photoSource array; PhotoSourceListener handles
        // the pick.
        new AlertDialog.Builder(getActivity()).setAdapter(new ArrayAdapter<>(getActivity(), soldelia.price.app.R.layout.simple_list_item, getResources().getStringArray(soldelia.price.app.R.array.photoSource)), new PhotoSourceListener(this))
                .show();
    }

    /**
     * The activity's bottom bar is shown exactly when the toolbar is hidden, and the reverse;
     * non-MainActivity hosts are ignored.
     */
    @Override
    public void onToolbarVisibilityChanged(boolean shown) {

        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity) getActivity()).toolbarShown = shown;
        ((MainActivity) getActivity()).bottomBar.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isAppleEmailConfirmFlow() {
        // Every call sets keepConnection, whatever the returned value, so a later onStop leaves
        // the IM connection open.
        keepConnection = true; // keep the IM connection in onStop()
        return (Object) this instanceof LoReAppleEmailConfirmFragment;
    }

    /**
     * Reacts only to "TRADE" counts: zero or less hides the badge but keeps its space (INVISIBLE),
     * and a positive count shows it as text, for example 3 becomes "3".
     */
    public void onEventMainThread(UpdateUnreadCountMsg msg) {

        if (!"TRADE".equals(msg.type)) {
            return;
        }
        if (msg.count <= 0) {
            unreadListLayout.setVisibility(View.INVISIBLE);
            return;
        }
        unreadListLayout.setVisibility(View.VISIBLE);
        unreadCountView.setText("" + msg.count);
    }

    @Override
    public String getScreenName() {

        return "Trade IM";
    }

    /**
     * Toolbar back button; forwards to the activity's back handling when attached.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Receives IM events from imManager and applies them to the list, the partner status and the
     * action views. Most text and image callbacks ignore actions from other rooms by comparing
     * room ids.
     */
    public BaseMessageHandler messageHandler = new BaseMessageHandler() {

        // Offers a retry that calls imManager.reconnect; the "no" button only closes the dialog.
        @Override
        public void onAskReconnect() {

            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity()).setMessage(soldelia.price.app.R.string.pr_im_msg_reconnect)
                        .setPositiveButton(soldelia.price.app.R.string.pr_general_retry, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                imManager.reconnect();
                            }
                        })
                        .setNeutralButton(soldelia.price.app.R.string.pr_general_no, null)
                        .show();
            }
        }

        // Parses history bodies on a background thread, dropping those that parse to null, then
        // appends them on the main thread. It saves the last message's sequence id, marks seen
        // messages read, scrolls, hides progress and prepends the date header. An empty history
        // skips the parsing but finishes the same way.
        @Override
        public void onChatHistory(String str, final List<TChatHistoryItem> list) {

            if (AppUtils.hasItems(list)) {
                new AsyncTask<Void, Void, List<IMAction>>() {

                    @Override
                    protected List<IMAction> doInBackground(Void... voidArr) {

                        List<IMAction> parsed = new ArrayList<>();
                        for (TChatHistoryItem tChatHistoryItem : list) {
                            new Gson().toJson(tChatHistoryItem);
                            IMAction parseAction = IMManager.parseAction(tChatHistoryItem.getBody());
                            if (parseAction != null) {
                                parsed.add(parseAction);
                            }
                        }
                        return parsed;
                    }

                    @Override
                    protected void onPostExecute(List<IMAction> parsed) {

                        super.onPostExecute(parsed);
                        messages.addAll(parsed);
                        messageAdapter.notifyDataSetChanged();
                        if (AppUtils.hasItems(messages)) {
                            IMAction iMAction = messages.get(messages.size() - 1);
                            if (iMAction instanceof MessageAction) {
                                MessageAction messageAction = (MessageAction) iMAction;
                                IMManager.saveLocalLastSeqId(getActivity(), roomId, messageAction.getChatSeqId(), member.getMemberId());
                                messageAction.getChatSeqId();
                            }
                        }
                        markMessagesRead(TradeMessageFragment.this, getLastSeenChatSeqId(TradeMessageFragment.this));
                        if (AppUtils.hasItems(list)) {
                            scrollToBottom();
                        }
                        showProgress(false);
                        // Called last, so the header lands at index 0 in front of the history just
                        // appended.
                        TradeMessageFragment.addDefaultMessage(TradeMessageFragment.this);
                    }
                }.execute(new Void[0]);
                return;
            }
            markMessagesRead(TradeMessageFragment.this, getLastSeenChatSeqId(TradeMessageFragment.this));
            scrollToBottom();
            showProgress(false);
            TradeMessageFragment.addDefaultMessage(TradeMessageFragment.this);
        }

        @Override
        public void onEndTyping(EndTypingAction endTypingAction) {

            if (getActivity() != null) {
                if (!member.getMemberId()
                        .equals(endTypingAction.getMid()) && roomId.equals(endTypingAction.getRoomId())) {
                    String string = getString(soldelia.price.app.R.string.pr_im_online);
                    partnerStatusView.setText(string);

                }
            }
        }

        // Adopts the room id from the server and, when the list is still empty, fills it from the
        // locally saved history for this room and member, so the list is not doubled.
        @Override
        public void onEnterRoom(final EnterRoomActionResp enterRoomActionResp) {

            roomId = enterRoomActionResp.getRoomId();
            if (messages != null) {
                new Gson().toJson(messages);
            }
            member.getMemberId();

            List localChatHistory = IMManager.getLocalChatHistory(getActivity(), roomId, member.getMemberId());
            if (AppUtils.hasItems(localChatHistory)) {
                new Gson().toJson(localChatHistory);
                if (messages != null && messages.isEmpty()) {
                    messages.addAll(localChatHistory);
                }
            }
        }

        // For this room only: records the sequence id as last seen, replaces or appends the
        // message in place (z false), and saves the history.
        @Override
        public void onImageMessage(ImageMessageAction imageMessageAction) {

            imageMessageAction.getContent()
                    .getFull();
            imageMessageAction.getChatSeqId();
            if (roomId.equals(imageMessageAction.getRoomId())) {
                IMManager.saveLocalLastSeqId(getActivity(), roomId, imageMessageAction.getChatSeqId(), member.getMemberId());
                addMessage(imageMessageAction, false);
                saveChatHistory();
            }
        }

        @Override
        public void onMessageStateChanged(MessageAction messageAction) {

            super.onMessageStateChanged(messageAction);
        }

        // For a partner member going offline, shows the formatted last-online time from the
        // action's timestamp, or the plain offline text when there is no timestamp.
        @Override
        public void onOffline(OfflineAction offlineAction) {

            if (getActivity() != null && offlineAction != null) {
                if ("member".equals(offlineAction.getUserType()) && roomInfo != null && TradeMessageFragment.isFromPartner(TradeMessageFragment.this, offlineAction)) {
                    TextView textView = partnerStatusView;
                    String string;
                    if (roomInfo == null || !AppUtils.hasText(offlineAction.getTimestamp())) {
                        string = getString(soldelia.price.app.R.string.pr_im_offline);
                    } else {
                        FragmentActivity activity = getActivity();
                        string = AppUtils.formatLastOnline(activity, offlineAction.getTimestamp());
                    }
                    textView.setText(string);
                }
            }
        }

        @Override
        public void onOnline(OnlineAction onlineAction) {

            if (getActivity() != null && onlineAction != null) {
                if ("member".equals(onlineAction.getUserType()) && roomInfo != null && TradeMessageFragment.isFromPartner(TradeMessageFragment.this, onlineAction)) {
                    String string = getString(soldelia.price.app.R.string.pr_im_online);
                    partnerStatusView.setText(string);
                }
            }
        }

        // When the partner enters this room, every message in state 1 becomes state 3, all at once
        // and without comparing sequence ids, since the partner is now viewing the room.
        @Override
        public void onOthersEnterRoom(EnterRoomAction enterRoomAction) {

            if (enterRoomAction != null) {
                if ("member".equals(enterRoomAction.getUserType()) && roomInfo != null && TradeMessageFragment.isFromPartner(TradeMessageFragment.this, enterRoomAction) && enterRoomAction.getRoomId()
                        .equals(roomId)) {
                    if (messages != null) {
                        for (IMAction iMAction : messages) {
                            if (iMAction instanceof MessageAction) {
                                MessageAction messageAction = (MessageAction) iMAction;
                                if (messageAction.getMsgState() == 1) {
                                    messageAction.setMsgState(3);
                                }
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // A "banned_trade_member" status shows the server message, and its button leaves the
        // screen through back navigation; other errors get only the base handling.
        @Override
        public void onRequestError(VolleyError volleyError) {

            super.onRequestError(volleyError);
            if (getActivity() != null && volleyError != null) {
                if (volleyError instanceof NWServiceStatusError) {
                    TStatus tstatus = ((NWServiceStatusError) volleyError).getTstatus();
                    if (tstatus != null && "banned_trade_member".equals(tstatus.getCode())) {
                        new AlertDialog.Builder(getActivity()).setMessage(tstatus.getMessage())
                                .setNeutralButton(soldelia.price.app.R.string.pr_general_ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        getActivity().onBackPressed();
                                    }
                                })
                                .show();
                    }
                }
            }
        }

        // Binds a new or reloaded room, then shows the seller or buyer action view and fetches the
        // last offer. Both views are hidden when the room is archived or the old-IM-disabled
        // config is "1". It also retries the menu and rebuilds tradeItem, which the toolbar
        // partner tap and the report menu depend on.
        @Override
        public void onRoomInfo(TRoomInfoWrapper tRoomInfoWrapper) {

            roomId = tRoomInfoWrapper.getRoomInfo()
                    .getRoomId();
            bindRoomInfo(tRoomInfoWrapper);
            if (roomInfo != null) {

                if (!isRoomArchived() && (AppConfigHolder.getConfig(getContext()) == null || AppConfigHolder.getConfig(getContext()).getImConfig() == null
                        || AppConfigHolder.getConfig(getContext()).getImConfig().getOldImDisable() == null || !"1".equals(AppConfigHolder.getConfig(getContext()).getImConfig().getOldImDisable()))) {
                    boolean equals = "1".equals(roomInfo.getIsSeller());
                    mBuyerActionView.setVisibility(equals ? View.GONE : View.VISIBLE);
                    mSellerActionView.setVisibility(equals ? View.VISIBLE : View.GONE);
                    actionView = equals ? mSellerActionView : mBuyerActionView;
                    // RoomInfoSuccess and RoomInfoError handle the last-offer reply; actionView is
                    // set just before so they can use the side chosen here.
                    getTradeService().getTradeLastOffer(new RoomInfoSuccess(TradeMessageFragment.this), new RoomInfoError(TradeMessageFragment.this), roomId);
                } else {
                    mBuyerActionView.setVisibility(View.GONE);
                    mSellerActionView.setVisibility(View.GONE);
                }
            }
            TradeMessageFragment.this.setupMenu();
            if (getActivity() != null && roomInfo != null && tradeInfo != null) {
                // tradeItem describes the other party as the seller, with opposite id and name, so
                // the partner tap opens their page.
                tradeItem = new TradeItem();
                tradeItem.setSellerId(roomInfo.getOppositeId());
                tradeItem.setSellerUsername(roomInfo.getOppositeName());
                tradeItem.setImagePath(tradeInfo.getImagePath());
                tradeItem.setItemName(tradeInfo.getItemName());
                tradeItem.setItemPrice(tradeInfo.getItemPrice());
                tradeItem.setConditionDisplay(tradeInfo.getTradeStatusText());
            }
            // The screen-view event adds a seller or buyer label at key 8 and is sent once per
            // fragment through hasTrackedView.
            if (!hasTrackedView && getActivity() != null && tradeInfo != null && roomInfo != null) {
                hasTrackedView = true;
                HashMap<Integer, String> map = new HashMap<>();
                map.put(1, getTrackingName());
                map.put(6, AppUtils.getTrackingId(getContext()));
                String itemName = tradeInfo.getItemName();
                map.put(5, itemName == null ? "" : itemName);
                map.put(8, roomInfo.isSeller() ? Analytics.LABEL_SELLER : Analytics.LABEL_BUYER);
                if (tradeInfo != null && tradeInfo.getCatZones() != null) {
                    TradeZone zone = TradeZoneTracker.getInstance(getActivity()).findZone(tradeInfo.getCatZones());
                    if (zone != null) {
                        String name = zone.getName();
                        map.put(2, name != null ? name : "");
                    }
                }
                Analytics.trackScreen(getContext(), Analytics.EVENT_ROOM_VIEW, map, null);
            }
        }

        // Fires when the socket is ready: a reused connection re-enters the known room, while a
        // new one asks the server to create the trade room for this member.
        @Override
        public void onSocketInit() {

            if (reuseIm) {
                imManager.sendEnterTradeRoom(roomId);
            } else {
                imManager.createRoomForTrade(member.getMemberId(), null, null);
            }
        }

        // Shows the typing text when another member types in this room; onEndTyping switches it
        // back to online.
        @Override
        public void onStartTyping(StartTypingAction startTypingAction) {

            if (getActivity() != null) {
                if (!member.getMemberId()
                        .equals(startTypingAction.getMid()) && roomId.equals(startTypingAction.getRoomId())) {
                    String string = getString(soldelia.price.app.R.string.pr_im_msg_typing);
                    partnerStatusView.setText(string);
                }
            }
        }

        // Needs a room id already set. Messages for this room are recorded as last seen, placed
        // with addMessage in place, and saved.
        @Override
        public void onTextMessage(TextMessageAction textMessageAction) {

            if (textMessageAction != null) {
                if (AppUtils.hasText(textMessageAction.getContent()
                        .getText())) {
                    textMessageAction.getContent()
                            .getText();
                } else if (AppUtils.hasText(textMessageAction.getContent()
                        .getMemberText())) {
                    textMessageAction.getContent()
                            .getMemberText();
                }
                if (AppUtils.hasText(roomId)) {
                    textMessageAction.getChatSeqId();
                    if (roomId.equals(textMessageAction.getRoomId())) {
                        IMManager.saveLocalLastSeqId(getActivity(), roomId, textMessageAction.getChatSeqId(), member.getMemberId());
                        addMessage(textMessageAction, false);
                        saveChatHistory();
                    }
                }
            }
        }

        // Lists the trade message for this room, then moves the action view to the state that
        // message implies: "open" gives 2, "accept" 3, and "reject", "retract" or "sold" 1. Any
        // other type leaves the state. Expects roomInfo and tradeInfo to be bound.
        @Override
        public void onTradeMessage(TradeMessageAction tradeMessageAction) {

            tradeMessageAction.getContent()
                    .getType();
            tradeMessageAction.getChatSeqId();
            if (roomId.equals(tradeMessageAction.getRoomId())) {
                IMManager.saveLocalLastSeqId(getActivity(), roomId, tradeMessageAction.getChatSeqId(), member.getMemberId());
                addMessage(tradeMessageAction, false);
                TradeMessageFragment.this.saveChatHistory();
                if ("1".equals(roomInfo.getIsSeller())) {
                    // An unverified seller gets state 5 and returns early, so the canned replies
                    // are not refreshed for that message.
                    if (!isMobileVerified()) {
                        mSellerActionView.setActionState(5);
                        return;
                    }
                    boolean equalsIgnoreCase = "SO".equalsIgnoreCase(tradeInfo.getTradeStatus());
                    boolean equalsIgnoreCase2 = "D".equalsIgnoreCase(tradeInfo.getTradeStatus());
                    boolean equalsIgnoreCase3 = "E".equalsIgnoreCase(tradeInfo.getTradeStatus()) || "EI".equalsIgnoreCase(tradeInfo.getTradeStatus());
                    boolean equalsIgnoreCase4 = "SS".equalsIgnoreCase(tradeInfo.getStatus());
                    // On a closed trade, or when tradeInfo.getStatus is "SS", the seller view
                    // keeps its state and the canned replies are not refreshed.
                    if (equalsIgnoreCase || equalsIgnoreCase2 || equalsIgnoreCase3 || equalsIgnoreCase4) {
                        return;
                    }
                    if (isTradeType(tradeMessageAction, "open")) {
                        mSellerActionView.setActionState(2);
                    } else if (isTradeType(tradeMessageAction, "accept")) {
                        mSellerActionView.setActionState(3);
                    } else if (isTradeType(tradeMessageAction, "reject")) {
                        mSellerActionView.setActionState(1);
                    } else if (isTradeType(tradeMessageAction, "retract")) {
                        mSellerActionView.setActionState(1);
                    } else if (isTradeType(tradeMessageAction, "sold")) {
                        mSellerActionView.setActionState(1);
                    }
                } else if (isTradeType(tradeMessageAction, "open")) {
                    mBuyerActionView.setActionState(2);
                } else if (isTradeType(tradeMessageAction, "accept")) {
                    mBuyerActionView.setActionState(3);
                } else if (isTradeType(tradeMessageAction, "reject")) {
                    mBuyerActionView.setActionState(1);
                } else if (isTradeType(tradeMessageAction, "retract")) {
                    mBuyerActionView.setActionState(1);
                } else if (isTradeType(tradeMessageAction, "sold")) {
                    mBuyerActionView.setActionState(1);
                }
                TradeMessageFragment.this.refreshCannedText();
            }
        }
    };

    /**
     * Delayed check for one sent message. If the message is still in state 0 and at least 10
     * seconds have passed since its numeric timestamp, it becomes state 2 and the list redraws.
     * Example: timestamp 1,000,000 and now 1,010,000 gives 10,000, so it fails. A missing or
     * unparsable timestamp reads as -1 and is never failed here.
     */
    public class SendTimeoutTask implements Runnable {

        public MessageAction message;

        public SendTimeoutTask(MessageAction messageAction) {

            this.message = messageAction;
        }

        @Override
        public void run() {

            // A message echoed before the check runs has left state 0, so the task then does
            // nothing.
            if (TradeMessageFragment.this.getActivity() != null && this.message.getMsgState() == 0) {
                long timeInMillis = Calendar.getInstance()
                        .getTimeInMillis();
                long h = MathUtils.toLongOrDefault(this.message.getTimestamp(), -1L);
                if (h > 0 && timeInMillis - h >= 10000) {
                    this.message.setMsgState(2);
                    this.message.setTimestamp("" + timeInMillis);
                    TradeMessageFragment.this.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Error handler for trade actions. It always dismisses the progress dialog and tracks a
     * failure event named after the action. It then lets the base handler try first, and finally
     * shows the server status message for NWServiceStatusError. It returns false when nothing
     * handled the error.
     */
    public class TradeActionErrorHandler extends ErrorHandler {

        public String action;

        public TradeActionErrorHandler(Context context, String str) {

            super(context);
            this.action = str;
        }

        @Override
        public boolean handleErrorResponse(VolleyError volleyError) {

            AppUtils.dismissProgressDialog();
            // Maps the action label to its analytics name, for example "RETRACT" to
            // ACTION_RETRACT; an unknown label gives an empty name.
            String str = "MARK_SOLD".equals(this.action) ? Analytics.ACTION_MARK_SOLD : "OFFER".equals(this.action) ? Analytics.ACTION_OFFER : "ACCEPT".equals(this.action) ? Analytics.ACTION_ACCEPT : "REJECT".equals(this.action) ? Analytics.ACTION_REJECT : "RETRACT".equals(this.action) ? Analytics.ACTION_RETRACT : "";
            TradeMessageFragment.this.trackAction(String.format(Analytics.FORMAT_FAILURE, str), null);
            if (super.handleErrorResponse(volleyError)) {
                return true;
            }
            if (!(volleyError == null || !(volleyError instanceof NWServiceStatusError))) {
                TStatus tstatus = ((NWServiceStatusError) volleyError).getTstatus();
                if (tstatus == null || getContext() == null) {
                    return false;
                }
                Context context = getContext();
                String message = tstatus.getMessage();
                AppUtils.showMessage(context, message == null ? "" : message);
                return true;
            }
            return false;
        }
    }

    /**
     * Renders the shared messages list. getItemViewType sorts each item by kind and sender into a
     * number, and onCreateViewHolder picks a layout for that number. onBindViewHolder fills the
     * holder, including the sent or read suffix and the spinner and failure icons driven by
     * message state.
     */
    public class TradeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public List<IMAction> items;
        /**
         * Corner radius and margin in pixels, read once from dimensions and passed to
         * RoundedCornerDrawable for every chat image.
         */
        public float cornerRadius;
        public int imageMargin;

        public TradeMessageAdapter(Context context, List<IMAction> list) {

            this.context = context;
            this.items = list;
            this.cornerRadius = (float) TradeMessageFragment.this.getResources()
                    .getDimensionPixelSize(soldelia.price.app.R.dimen.im_image_corner_radius);
            this.imageMargin = TradeMessageFragment.this.getResources()
                    .getDimensionPixelSize(soldelia.price.app.R.dimen.im_image_margin);
        }

        /** The chat room this adapter shows. */
        public TradeMessageFragment fragment() {

            return TradeMessageFragment.this;
        }

        @Override
        public int getItemCount() {

            return this.items == null ? 0 : this.items.size();
        }

        /**
         * Text: "system" gives 2, the current member's own gives 0, others 1. Image: only the
         * member's own gives 5, any other 6. Trade: open 8, accept 9, reject 10, retract 11, sold
         * 12, unknown type 8. Product info 3, SysMsg 2, DefaultMsg 4, YellowBubbleMsg 7, anything
         * else 2.
         */
        @Override
        public int getItemViewType(int i) {

            Object obj = this.items.get(i);
            if (obj instanceof TextMessageAction) {
                TextMessageAction textMessageAction = (TextMessageAction) obj;
                if ("system".equals(textMessageAction.getUserType())) {
                    return 2;
                }
                if (TradeMessageFragment.this.member.getMemberId()
                        .equals(textMessageAction.getMid())) {
                    return 0;
                }
                return 1;
            } else if (obj instanceof ImageMessageAction) {
                ImageMessageAction imageMessageAction = (ImageMessageAction) obj;
                if (!"member".equals(imageMessageAction.getUserType()) || !TradeMessageFragment.this.member.getMemberId()
                        .equals(imageMessageAction.getMid())) {
                    return 6;
                }
                return 5;
            } else if (obj instanceof TradeMessageAction) {
                TradeMessageAction tradeMessageAction = (TradeMessageAction) obj;
                if (isTradeType(tradeMessageAction, "open")) {
                    return 8;
                }
                if (isTradeType(tradeMessageAction, "accept")) {
                    return 9;
                }
                if (isTradeType(tradeMessageAction, "reject")) {
                    return 10;
                }
                if (isTradeType(tradeMessageAction, "retract")) {
                    return 11;
                }
                if (isTradeType(tradeMessageAction, "sold")) {
                    return 12;
                }
                return 8;
            } else if (obj instanceof IMProductInfo) {
                return 3;
            } else {
                if (obj instanceof SysMsg) {
                    return 2;
                }
                if (obj instanceof DefaultMsg) {
                    return 4;
                }
                if (obj instanceof YellowBubbleMsg) {
                    return 7;
                }
                return 2;
            }
        }

        /**
         * Fills the holder from the item at the same position. Text and image cells add " read"
         * for the member's own messages in state 3 and " sent" in state 1, show the spinner in
         * state 0 and the failure icon in state 2. The trade cell suffix skips the user-type
         * check.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            String str = "";
            if (viewHolder instanceof TxtMsgVH) {
                TxtMsgVH txtMsgVH = (TxtMsgVH) viewHolder;
                TextMessageAction textMessageAction = (TextMessageAction) this.items.get(i);
                txtMsgVH.tvMsg.setText(textMessageAction.getContent()
                        .getText());
                String sentSuffix = " " + TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_sent);
                String readSuffix = new StringBuilder(" ").append(TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_read)).toString();
                TextView textView = txtMsgVH.tvDate;
                StringBuilder dateBuilder = new StringBuilder().append(AppUtils.formatTimestamp(textMessageAction.getTimestamp(), true));
                if (textMessageAction.getMsgState() == 3 && "member".equals(textMessageAction.getUserType()) && TradeMessageFragment.this.member.getMemberId()
                        .equals(textMessageAction.getMid())) {
                    str = readSuffix;
                } else if (textMessageAction.getMsgState() == 1 && "member".equals(textMessageAction.getUserType()) && TradeMessageFragment.this.member.getMemberId()
                        .equals(textMessageAction.getMid())) {
                    str = sentSuffix;
                }
                textView.setText(dateBuilder.append(str).toString());
                if (txtMsgVH.progressView != null) {
                    txtMsgVH.progressView.setVisibility(textMessageAction.getMsgState() == 0 ? View.VISIBLE : View.GONE);
                }
                if (txtMsgVH.imgFailure != null) {
                    txtMsgVH.imgFailure.setVisibility(textMessageAction.getMsgState() == 2 ? View.VISIBLE : View.GONE);
                    // A new resend listener is set on every bind, so a recycled cell always acts
                    // on the message it now shows.
                    txtMsgVH.imgFailure.setOnClickListener(new ResendClickListener(this, textMessageAction));
                }
            } else if (viewHolder instanceof ImgMsgVH) {
                final ImgMsgVH imgMsgVH = (ImgMsgVH) viewHolder;
                ImageMessageAction imageMessageAction = (ImageMessageAction) this.items.get(i);
                // Clearing first keeps a recycled cell from showing the previous message's image
                // while the new one loads.
                imgMsgVH.imgUpload.setImageBitmap(null);
                ImageContent content = imageMessageAction.getContent();
                if (content != null) {
                    // An existing local file is loaded first, with the remote thumbnail URL as
                    // fallback; otherwise only the thumbnail is loaded, and with neither the cell
                    // stays blank.
                    if (AppUtils.hasText(content.getLocalFilePath()) && new File(content.getLocalFilePath()).exists()) {
                        File file = new File(content.getLocalFilePath());
                        Glide.with(this.context).load(file).placeholder(soldelia.price.app.R.drawable.placeholder_item)
                                .into(new FallbackImageTarget(this.context, imgMsgVH.imgUpload, content.getThumbnail() == null ? null : content.getThumbnail()
                                        .getUrl()));
                    } else if (content.getThumbnail() != null && !TextUtils.isEmpty(content.getThumbnail()
                            .getUrl())) {
                        Glide.with(this.context).load(content.getThumbnail().getUrl())
                                .placeholder(soldelia.price.app.R.drawable.placeholder_item)
                                .into(new ChatImageTarget(this.context, imgMsgVH.imgUpload));
                    }
                }
                imgMsgVH.imgUpload.setOnClickListener(new ImageClickListener(this, imageMessageAction));
                String sentSuffix = " " + TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_sent);
                String readSuffix = new StringBuilder(" ").append(TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_read)).toString();
                TextView textView2 = imgMsgVH.tvDate;
                StringBuilder dateBuilder2 = new StringBuilder().append(AppUtils.formatTimestamp(imageMessageAction.getTimestamp(), true));
                if (imageMessageAction.getMsgState() == 3 && "member".equals(imageMessageAction.getUserType()) && TradeMessageFragment.this.member.getMemberId()
                        .equals(imageMessageAction.getMid())) {
                    str = readSuffix;
                } else if (imageMessageAction.getMsgState() == 1 && "member".equals(imageMessageAction.getUserType()) && TradeMessageFragment.this.member.getMemberId()
                        .equals(imageMessageAction.getMid())) {
                    str = sentSuffix;
                }
                textView2.setText(dateBuilder2.append(str).toString());
                if (imgMsgVH.progressView != null) {
                    imgMsgVH.progressView.setVisibility(imageMessageAction.getMsgState() == 0 ? View.VISIBLE : View.GONE);
                }
                if (imgMsgVH.imgFailure != null) {
                    imgMsgVH.imgFailure.setVisibility(imageMessageAction.getMsgState() == 2 ? View.VISIBLE : View.GONE);
                    imgMsgVH.imgFailure.setOnClickListener(new ImageFailureClickListener(this, imageMessageAction));
                }
            } else if (viewHolder instanceof TradeMsgVH) {
                TradeMsgVH tradeMsgVH = (TradeMsgVH) viewHolder;
                TradeMessageAction tradeMessageAction = (TradeMessageAction) this.items.get(i);
                if (tradeMsgVH.tvName != null) {
                    tradeMsgVH.tvName.setText(tradeMessageAction.getFromName());
                }
                if (tradeMsgVH.pvPrice != null) {
                    tradeMsgVH.pvPrice.setPrice(AppUtils.formatPrice(MathUtils.toDouble(tradeMessageAction.getContent()
                            .getOfferedPrice())));
                }
                // Hints and the date line need roomInfo and an activity; before room info arrives
                // only name and price are bound.
                if (roomInfo != null && getActivity() != null) {
                    String isSeller = roomInfo.getIsSeller();
                    if (isSeller == null) {
                        isSeller = "";
                    }
                    boolean equals = "1".equals(isSeller);
                    // each hint is shown only the first time such a trade message is displayed
                    if (isTradeType(tradeMessageAction, "open")) {
                        if (equals) {
                            if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_open_seller", true)) {
                                AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_open_seller", false);
                                tradeMessageAction.setShowHint(true);
                            }
                        } else if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_open_buyer", true)) {
                            AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_open_buyer", false);
                            tradeMessageAction.setShowHint(true);
                        }
                    } else if (isTradeType(tradeMessageAction, "accept")) {
                        if (equals) {
                            if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_accept_seller", true)) {
                                AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_accept_seller", false);
                                tradeMessageAction.setShowHint(true);
                            }
                        } else if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_accept_buyer", true)) {
                            AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_accept_buyer", false);
                            tradeMessageAction.setShowHint(true);
                        }
                    } else if (isTradeType(tradeMessageAction, "reject")) {
                        if (equals) {
                            if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_reject_seller", true)) {
                                AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_reject_seller", false);
                                tradeMessageAction.setShowHint(true);
                            }
                        } else if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_reject_buyer", true)) {
                            AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_reject_buyer", false);
                            tradeMessageAction.setShowHint(true);
                        }
                    } else if (isTradeType(tradeMessageAction, "retract")) {
                        if (equals) {
                            if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_retract_seller", true)) {
                                AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_retract_seller", false);
                                tradeMessageAction.setShowHint(true);
                            }
                        } else if (AppHelper.getBoolean(TradeMessageFragment.this.getActivity(), "first_trade_retract_buyer", true)) {
                            AppHelper.putBoolean(TradeMessageFragment.this.getActivity(), "first_trade_retract_buyer", false);
                            tradeMessageAction.setShowHint(true);
                        }
                    }
                    if (tradeMessageAction.isShowHint()) {
                        if (tradeMsgVH.loHint != null) {
                            tradeMsgVH.loHint.setVisibility(View.VISIBLE);
                        }
                    } else if (tradeMsgVH.loHint != null) {
                        tradeMsgVH.loHint.setVisibility(View.GONE);
                    }
                    String sentLabel = new StringBuilder(" ").append(TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_sent)).toString();
                    String readLabel = new StringBuilder(" ").append(TradeMessageFragment.this.getString(soldelia.price.app.R.string.pr_im_msg_read)).toString();
                    TextView textView3 = tradeMsgVH.tvDate;
                    StringBuilder dateBuilder3 = new StringBuilder().append(AppUtils.formatTimestamp(tradeMessageAction.getTimestamp(), true));
                    if (tradeMessageAction.getMsgState() == 3 && TradeMessageFragment.this.member.getMemberId()
                            .equals(tradeMessageAction.getMid())) {
                        str = readLabel;
                    } else if (tradeMessageAction.getMsgState() == 1 && TradeMessageFragment.this.member.getMemberId()
                            .equals(tradeMessageAction.getMid())) {
                        str = sentLabel;
                    }
                    textView3.setText(dateBuilder3.append(str).toString());
                }
            } else if (viewHolder instanceof DefaultMsgVH) {
                DefaultMsgVH defaultMsgVH = (DefaultMsgVH) viewHolder;
                TxtMsg txtMsg = (DefaultMsg) this.items.get(i);
                if (txtMsg.getMsg() != null) {
                    defaultMsgVH.tvMsg.setText(txtMsg.getMsg());
                }
            }
        }

        /**
         * Layouts are chosen by view type and, for trade cells, by seller side. The seller gets
         * the "receive" layout for open and retract and the "sent" layout for accept and reject;
         * the buyer gets the reverse. Types 2, 3, 7 and any unknown type get an empty view, so
         * system texts, product info and yellow bubbles draw nothing.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Read at creation time, so cells created before room info arrives use the buyer
            // layouts.
            boolean z = TradeMessageFragment.this.roomInfo != null && "1".equals(TradeMessageFragment.this.roomInfo.getIsSeller());
            if (i == 0) {
                return new TxtMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_sent_txt, viewGroup, false));
            } else if (i == 1) {
                return new TxtMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_received_txt, viewGroup, false));
            } else if (i == 5) {
                return new ImgMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_sent_image, viewGroup, false));
            } else if (i == 6) {
                return new ImgMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_received_image, viewGroup, false));
            } else if (i == 8) {
                return new TradeMsgVH(LayoutInflater.from(this.context).inflate(z ? soldelia.price.app.R.layout.cell_im_trade_open_offer_receive : soldelia.price.app.R.layout.cell_im_trade_open_offer_sent, viewGroup, false));
            } else if (i == 9) {
                return new TradeMsgVH(LayoutInflater.from(this.context).inflate(z ? soldelia.price.app.R.layout.cell_im_trade_accept_offer_sent : soldelia.price.app.R.layout.cell_im_trade_accept_offer_receive, viewGroup, false));
            } else if (i == 10) {
                return new TradeMsgVH(LayoutInflater.from(this.context).inflate(z ? soldelia.price.app.R.layout.cell_im_trade_reject_offer_sent : soldelia.price.app.R.layout.cell_im_trade_reject_offer_receive, viewGroup, false));
            } else if (i == 11) {
                return new TradeMsgVH(LayoutInflater.from(this.context).inflate(z ? soldelia.price.app.R.layout.cell_im_trade_retract_offer_receive : soldelia.price.app.R.layout.cell_im_trade_retract_offer_sent, viewGroup, false));
            } else if (i == 12) {
                return new TradeMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_trade_sold, viewGroup, false));
            } else if (i != 4) {
                return new EmptyViewHolder(new View(TradeMessageFragment.this.getActivity()));
            } else {
                return new DefaultMsgVH(LayoutInflater.from(this.context)
                        .inflate(soldelia.price.app.R.layout.cell_im_default_msg, viewGroup, false));
            }
        }

        /**
         * Glide target that shows the loaded image with rounded corners. Failed or cleared loads
         * leave the view as it is. The target stores itself as the view's tag.
         */
        public class ChatImageTarget extends CustomViewTarget<ImageView, Drawable> {

            public Context context;
            public ImageView imageView;

            public ChatImageTarget(Context context, ImageView imageView) {

                super(imageView);
                this.context = context;
                this.imageView = imageView;
                imageView.setTag(this);
            }

            @Override
            public void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {

                BitmapDrawable bitmapDrawable = (BitmapDrawable) (Drawable) obj;
                // The result is cast to BitmapDrawable so its bitmap can be wrapped in
                // RoundedCornerDrawable with the adapter's radius and margin.
                this.imageView.setImageDrawable(new RoundedCornerDrawable(bitmapDrawable.getBitmap(), TradeMessageAdapter.this.cornerRadius, TradeMessageAdapter.this.imageMargin));
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
            }

            @Override
            public void onResourceCleared(Drawable drawable) {
            }
        }

        /**
         * Image target for local files that keeps the remote thumbnail URL, which may be null or
         * empty, in which case a failed load shows nothing.
         */
        public class FallbackImageTarget extends ChatImageTarget {

            public String url;

            public FallbackImageTarget(Context context, ImageView imageView, String str) {

                super(context, imageView);
                this.url = str;
            }

            // loads the remote thumbnail when the local file fails to load
            @Override
            public void onLoadFailed(Drawable drawable) {

                if (!TextUtils.isEmpty(this.url)) {
                    Glide.with(this.context)
                            .load(this.url)
                            .into(this.imageView);
                }
            }
        }
    }

    /**
     * Holder for the date and enquiry header cell.
     */
    public class DefaultMsgVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMsg)
        public TextView tvMsg;

        public DefaultMsgVH(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for offer, accept, reject, retract and sold cells; the adapter null-checks name,
     * price and hint views before use.
     */
    public class TradeMsgVH extends RecyclerView.ViewHolder {

        @BindView(R.id.loHint)
        public View loHint;

        @BindView(R.id.pvPrice)
        public PriceView pvPrice;

        @BindView(R.id.tvDate)
        public TextView tvDate;

        @BindView(R.id.tvHintMessage)
        public TextView tvHintMessage;

        @BindView(R.id.tvName)
        public TextView tvName;

        public TradeMsgVH(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for sent and received image cells, with spinner and failure icon for send state.
     */
    public class ImgMsgVH extends RecyclerView.ViewHolder {

        @BindView(R.id.imgfail)
        public View imgFailure;

        @BindView(R.id.imgUpload)
        public ImageView imgUpload;

        @BindView(R.id.progressBar)
        public View progressView;

        @BindView(R.id.tvDate)
        public TextView tvDate;

        public ImgMsgVH(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for sent and received text cells, with spinner and failure icon for send state.
     */
    public class TxtMsgVH extends RecyclerView.ViewHolder {

        @BindView(R.id.imgfail)
        public View imgFailure;

        @BindView(R.id.progressBar)
        public View progressView;

        @BindView(R.id.tvDate)
        public TextView tvDate;

        @BindView(R.id.tvMsg)
        public TextView tvMsg;

        public TxtMsgVH(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for view types the adapter does not render; it wraps a bare View with no content.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {

            super(view);
        }
    }
}

/*
 * Binds TradeMessageFragment to its layout. Every view here is looked up as required, so a missing
 * id or a wrong type throws during binding. Three views, send, upload and the item-info header,
 * get debounced click listeners and are also kept in this binder so unbind can detach them. The
 * rest are plain field assignments covering the input area, message list, item summary, alert
 * area, both action views and the toolbar.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PriceView;

public class TradeMessageFragment_ViewBinding implements Unbinder {

    public TradeMessageFragment_ViewBinding(final TradeMessageFragment target, View source) {
        View view;
        // The send button fills both the fragment's mBtnSend and this binder's sendButton; unbind
        // clears only the binder's copy and the listener.
        view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'onSendPressed'");
        target.mBtnSend = view;
        sendButton = view;
        // Debouncing means a fast double tap on send invokes onSendPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpload, "field 'mBtnUpload' and method 'onUploadPressed'");
        target.mBtnUpload = view;
        uploadButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadPressed();
            }
        });
        target.mEtInput = Utils.castView(Utils.findRequiredView(source, R.id.etInput, "field 'mEtInput'"), R.id.etInput, "field 'mEtInput'", EditText.class);
        target.mTvBlockInput = Utils.castView(Utils.findRequiredView(source, R.id.tvBlockInput, "field 'mTvBlockInput'"), R.id.tvBlockInput, "field 'mTvBlockInput'", TextView.class);
        target.mLoCannedText = Utils.castView(Utils.findRequiredView(source, R.id.loCannedText, "field 'mLoCannedText'"), R.id.loCannedText, "field 'mLoCannedText'", LinearLayout.class);
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Kept as a plain View with no cast, so any view type works for this id.
        target.mLoTradeInfoAndAlert = Utils.findRequiredView(source, R.id.loTradeInfoAndAlert, "field 'mLoTradeInfoAndAlert'");
        // The item-info header is clickable as a whole and calls onItemInfoClicked.
        view = Utils.findRequiredView(source, R.id.loItemInfo, "field 'mLoItemInfo' and method 'onItemInfoClicked'");
        target.mLoItemInfo = view;
        itemInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemInfoClicked();
            }
        });
        target.mImgItem = Utils.castView(Utils.findRequiredView(source, R.id.imgItem, "field 'mImgItem'"), R.id.imgItem, "field 'mImgItem'", ImageView.class);
        target.mLoImAlert = Utils.castView(Utils.findRequiredView(source, R.id.loImAlert, "field 'mLoImAlert'"), R.id.loImAlert, "field 'mLoImAlert'", LinearLayout.class);
        target.mTvImAlert = Utils.castView(Utils.findRequiredView(source, R.id.tvImAlert, "field 'mTvImAlert'"), R.id.tvImAlert, "field 'mTvImAlert'", TextView.class);
        target.mTvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'mTvItemName'"), R.id.tvItemName, "field 'mTvItemName'", TextView.class);
        target.mTvItemStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvItemStatus, "field 'mTvItemStatus'"), R.id.tvItemStatus, "field 'mTvItemStatus'", TextView.class);
        target.mPvItem = Utils.castView(Utils.findRequiredView(source, R.id.pvItem, "field 'mPvItem'"), R.id.pvItem, "field 'mPvItem'", PriceView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
        // The buyer action view binds its own children in its constructor during inflation, so by
        // the time it is found here its state layouts and buttons are already wired.
        target.mBuyerActionView = Utils.castView(Utils.findRequiredView(source, R.id.buyerActionView, "field 'mBuyerActionView'"), R.id.buyerActionView, "field 'mBuyerActionView'", TradeBuyerActionView.class);
        target.mSellerActionView = Utils.castView(Utils.findRequiredView(source, R.id.sellerActionView, "field 'mSellerActionView'"), R.id.sellerActionView, "field 'mSellerActionView'", TradeSellerActionView.class);
        // The sold and suspended labels are plain Views with no cast.
        target.mLblSold = Utils.findRequiredView(source, R.id.lblSold, "field 'mLblSold'");
        target.mLblSuspended = Utils.findRequiredView(source, R.id.lblSuspended, "field 'mLblSuspended'");
        // The cast targets the androidx Toolbar, so a platform Toolbar in the layout would fail
        // here.
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    /**
     * Only the three click listeners are detached; the fragment's view fields set above are left
     * as they are.
     */
    @Override
    @CallSuper
    public void unbind() {
        if (sendButton != null) {
            sendButton.setOnClickListener(null);
            sendButton = null;
        }
        if (uploadButton != null) {
            uploadButton.setOnClickListener(null);
            uploadButton = null;
        }
        if (itemInfoView != null) {
            itemInfoView.setOnClickListener(null);
            itemInfoView = null;
        }
    }

    /**
     * These three fields exist for unbind; each is null after it runs.
     */
    public View sendButton;

    public View uploadButton;

    public View itemInfoView;
}

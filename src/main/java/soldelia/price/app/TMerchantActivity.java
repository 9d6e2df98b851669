/*
 * Shows the shop list as an expandable list of merchant groups, with each group opened to its
 * merchants and an advertisement banner and legend as list headers. onResume starts
 * allShopsRunnable on a worker pool while no groups are loaded. The runnable posts to _handler,
 * which runs on the UI thread, closes wait dialog 100, and either stores the groups in
 * merchantGroups and binds MerchantExpandableAdapter or shows an error dialog. The adapter reads
 * merchantGroups directly on every call. Tapping a merchant row records its positions, sets view
 * stack 1 and starts the product loaders, and onBackPressed later uses those positions to restore
 * the header title.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TMerchantGroup;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

public class TMerchantActivity extends TMerchantProductActivity {

    
    private MerchantExpandableAdapter       merchantExpandableAdapter;
    private ExpandableListView              merchantExpandableListView;
    private TAdvertisementComponent         merchantAdvertisementHolder;
    
    /**
     * Group and child position of the merchant last tapped; onBackPressed at view stack 2 checks
     * both against the current lists before reading the merchant's name back into the header.
     */
    private int                             lastSelectedMerchantLevel   = 0;
    private int                             lastSelectedMerchantIndex   = 0;
    
    /**
     * Runs off the UI thread through TUtil.threadPoolExecute, so it only hands results to
     * _handler: what 2 carries the service's shop groups, and any exception sends what -1 with no
     * obj, which the handler turns into the network-problem text.
     */
    private Runnable allShopsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                final Message msg = new Message();
                msg.what = 2;
                msg.obj = new TPriceService().getAllShops();
                _handler.sendMessage(msg);
            } catch (Exception e) {
                TUtil.printException(e);
                Message msg = new Message();
                msg.what = -1;
                _handler.sendMessage(msg);
            }
        }
    };

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch views. Wait dialog 100 is closed for every message before either branch, so a failure
     * does not leave the spinner up.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeWaitDialog(100);
            // Any negative what is an error; the dialog cannot be cancelled and its only button
            // just dismisses it, leaving the list as it was.
            if (msg.what < 0) {
                String errmsg = (String)msg.obj;
                
                if (errmsg == null) {
                    errmsg = getResources().getString(R.string.networkproblem);
                }
                
                TUtil.printMessage("handler"+errmsg + " what: " + msg.what);
                final Dialog alertDialog = new Dialog(TMerchantActivity.this, R.style.TransparentDialog);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;          
                
                final View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
                TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
                tv.setText(errmsg);
                ((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


                ((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);


                alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TMerchantActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
                alertDialog.show();             
            } else {
                switch (msg.what) {
                    case 2:
                        // Clearing first means a null result leaves an empty list, so the empty
                        // view shows instead of stale groups.
                        merchantGroups.clear();
                        if (msg.obj != null) {
                            merchantGroups = (ArrayList<TMerchantGroup>) msg.obj;
                            if (merchantGroups.size() <= 0) TUtil.printMessage("merchantGroups is empty after server request.");
                        } else {
                            TUtil.printMessage("merchantGroups is null.");
                        }

                        if (merchantGroups == null) merchantGroups = new ArrayList<TMerchantGroup>();
                        
                        if (merchantExpandableListView == null) {
                            merchantExpandableListView  = (ExpandableListView)findViewById(R.id.merchantExpandableListView);
                            merchantExpandableListView.setEmptyView(findViewById(R.id.merchantExpandableListViewEmptyTextView));
                        }
                        
                        // Headers are added only on the first result, when there is neither a
                        // header nor an adapter, so they go in before the first setAdapter and
                        // later reloads do not stack duplicate banners.
                        if (merchantExpandableListView.getHeaderViewsCount() <= 0 && merchantExpandableListView.getAdapter() == null) {
                            merchantExpandableListView.addHeaderView(merchantAdvertisementHolder);
                            merchantExpandableListView.addHeaderView(getLayoutInflater().inflate(R.layout.merchantlegend, null));
                        }


                        // One adapter instance is reused; since it reads merchantGroups on each
                        // call, rebinding it after the list is replaced is enough to show the new
                        // data.
                        if (merchantExpandableAdapter == null) merchantExpandableAdapter = new MerchantExpandableAdapter();
                        
                        merchantExpandableListView.setAdapter(merchantExpandableAdapter);
                        

                        // Every group is expanded so merchants show without tapping a level
                        // heading; with an empty list the loop does nothing.
                        for(int i=0; i < merchantGroups.size(); i++) {
                            merchantExpandableListView.expandGroup(i);
                        }
                        
                        merchantExpandableAdapter.notifyDataSetChanged();
                        break;
    
                    default:
                        break;
                }
            }
        }
    };
    
    /**
     * Shared by the handler, adapter, offsetEntryVisibility and onBackPressed, all of which run on
     * the UI thread; a finished load replaces it rather than merging into it.
     */
    ArrayList<TMerchantGroup> merchantGroups = new ArrayList<TMerchantGroup>();
        
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView, and the layout is in place before super.onCreate runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.merchantall);
        
        super.onCreate(savedInstanceState);

        setHeader(getString(R.string.Shop));
        
        // Creates the advertisement component now so it exists before the first shop result adds
        // it as a list header.
        refreshMerchantAdvertisement();
    }


    @Override
    protected void onResume() {
        // Marks the shop tab as current: all tab colours and icons are reset, then this tab gets
        // black text and the dark shop icon.
        RadioButton merchantRadioButton = (RadioButton)findViewById(R.id.merchantRadioButton);
        merchantRadioButton.setChecked(true);
        clearMainTabTextColor();
        clearMainTabTopDrawables();
        merchantRadioButton.setTextColor(getResources().getColor(R.color.black));
        merchantRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_shop_dark, 0, 0);
        

        // Shops are fetched only while the list is empty, so loaded groups are reused on return,
        // while an empty server result means every resume tries again. Dialog 100 is the wait
        // dialog that _handler closes.
        if (merchantGroups == null || merchantGroups.size() <= 0) {
            showDialog(100);
            TUtil.threadPoolExecute(allShopsRunnable);
        }
    
        // View stack 0 is the shop list itself (a merchant tap sets 1), so the page view is logged
        // and the banner refreshed only when that list is showing.
        if (getViewStack() == 0) {
            TUtil.googleStatLogging(this, "merchant/index");
            
            // Attempt to sync merchant advertisement
            refreshMerchantAdvertisement();
        }
            
        super.onResume();
    }
    
    @Override
    protected void offsetEntryVisibility() {
        // Scrolls to the first row and re-expands every group; does nothing before the first
        // result has created the list view.
        if (merchantGroups != null && merchantExpandableListView != null) {
            merchantExpandableListView.setSelection(0);
            for(int i=0; i < merchantGroups.size(); i++) {
                merchantExpandableListView.expandGroup(i);
            }
        }
    }
    
    /**
     * Serves merchantGroups as levels with their merchants as children. Child and group lookups
     * that fall out of range return blank TMerchant or TMerchantGroup objects instead of throwing.
     */
    private class MerchantExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return (merchantGroups != null && groupPosition < merchantGroups.size() && merchantGroups.get(groupPosition).getMerchant() != null && childPosition < merchantGroups.get(groupPosition).getMerchant().size() ? merchantGroups.get(groupPosition).getMerchant().get(childPosition) : new TMerchant());
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Packs both positions: group 2, child 5 gives 20000 + 5 + 1 = 20006, while the
            // group's own id is 20000. The +1 keeps child 0 off its group's id, and ids stay
            // distinct while a group has fewer than 9999 children.
            return groupPosition * 10000 + childPosition + 1;
        }


        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View groupView = convertView;
            ChildViewHolder viewHolder;
            if (groupView == null) {
                groupView = getLayoutInflater().inflate(R.layout.merchantlevelitem, null);

                viewHolder = new ChildViewHolder();
                viewHolder.merchantLevelItemAsyncImageView = (AsyncImageView)groupView.findViewById(R.id.merchantLevelItemAsyncImageView);
                // Width comes from TUtil.getMeasuredOneQuarterScreenWidth and height is half of
                // it, so a width of 270 gives a 270 by 135 logo box.
                viewHolder.merchantLevelItemAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(TUtil.getMeasuredOneQuarterScreenWidth(TMerchantActivity.this), TUtil.getMeasuredOneQuarterScreenWidth(TMerchantActivity.this) / 2));
                viewHolder.merchantLevelItemAsyncImageView.setDefaultImageResource(R.drawable.price_logo_merchant);

                viewHolder.merchantLevelNameTextView = (TextView)groupView.findViewById(R.id.merchantLevelNameTextView);
                viewHolder.merchantLevelItemServiceCountTextView = (TextView)groupView.findViewById(R.id.merchantLevelItemServiceCountTextView);
                viewHolder.merchantLevelItemServiceCount30DaysTextView = (TextView)groupView.findViewById(R.id.merchantLevelItemServiceCount30DaysTextView);
                viewHolder.merchantProductImageTextView = (TextView)groupView.findViewById(R.id.merchantProductImageTextView);
                
                // The holder rides on the row's tag, so recycled rows skip the findViewById
                // lookups.
                groupView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder)groupView.getTag();
            }
            
            viewHolder.merchantLevelItemAsyncImageView.setImageCachePrefix("m");
                
            TMerchant _item;
            if (merchantGroups != null && groupPosition < merchantGroups.size() && merchantGroups.get(groupPosition).getMerchant() != null && childPosition < merchantGroups.get(groupPosition).getMerchant().size()) {
                _item   = merchantGroups.get(groupPosition).getMerchant().get(childPosition);
            } else {
                _item   = new TMerchant();
            }
            
            viewHolder.merchantLevelItemAsyncImageView.setUrl(_item.getImageUrl());
            viewHolder.merchantLevelNameTextView.setText(_item.getMerchantName());
            viewHolder.merchantLevelItemServiceCountTextView.setText(_item.getServiceCount());
            viewHolder.merchantLevelItemServiceCount30DaysTextView.setText(_item.getServiceCountIn30Day());            

            // Both listeners are reattached on every bind and capture this row's merchant, so a
            // recycled row never acts on the merchant it showed before.
            final TMerchant merchant = _item;
            viewHolder.merchantProductImageTextView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the details screen for this merchant, passing its id under the extra
                    // MERCHANTID and also storing it through setMerchantId.
                    setMerchantId(merchant.getMerchantId());

                    Intent _intent = new Intent();
                    _intent.setClass(TMerchantActivity.this, TMerchantDetailsActivity.class);
                    _intent.putExtra("merchantId".toUpperCase(), merchant.getMerchantId());
                    startActivity(_intent);
                    overridePendingTransition(R.anim.fadin, R.anim.fadout);
                }});
            
            groupView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Closes any open contact dialog, then switches to this merchant's products.
                    // The positions are kept for onBackPressed, the view stack goes to 1, the
                    // header shows the merchant name, and both product loaders start behind wait
                    // dialog 100.
                    if (shopContactInformationDialog != null && shopContactInformationDialog.isShowing()) shopContactInformationDialog.dismiss();
                    
                    TUtil.googleStatLogging(TMerchantActivity.this, "merchant/products");
                    
                    lastSelectedMerchantLevel = groupPosition;
                    lastSelectedMerchantIndex = childPosition;

    
                    setViewStack(1);
                    setMerchantId(merchant.getMerchantId());
                    shiftToProductList();
                    
                    setHeader(merchant.getMerchantName());

                    callAdapterNotifyDataSetChanged();
                    showDialog(100);
                    TUtil.threadPoolExecute(merchantProductRunnable);
                    TUtil.threadPoolExecute(merchantProductSortRunnable);
                }} );
            
            return groupView;
        }
        
        
        class ChildViewHolder {
            AsyncImageView  merchantLevelItemAsyncImageView;
            TextView        merchantLevelNameTextView;
            TextView        merchantLevelItemServiceCountTextView;
            TextView        merchantLevelItemServiceCount30DaysTextView;
            TextView        merchantProductImageTextView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose merchant list is null reports no children.
            return (merchantGroups != null && groupPosition < merchantGroups.size() && merchantGroups.get(groupPosition).getMerchant() != null? merchantGroups.get(groupPosition).getMerchant().size() : 0); 
        }


        @Override
        public Object getGroup(int groupPosition) {
            return (merchantGroups != null && groupPosition < merchantGroups.size() ? merchantGroups.get(groupPosition) : new TMerchantGroup());
        }


        @Override
        public int getGroupCount() {
            return (merchantGroups == null ? 0 : merchantGroups.size());
        }


        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition * 10000;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View groupView = convertView;
            GroupViewHolder viewHolder;
            if (groupView == null) {
                groupView = getLayoutInflater().inflate(R.layout.merchantlevel, null);

                viewHolder = new GroupViewHolder();
                viewHolder.merchantLevelTextView = (TextView)groupView.findViewById(R.id.merchantLevelNameTextView);
                groupView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder)groupView.getTag();
            }
            

            // Unlike the child path, this indexes merchantGroups without a range check, so it
            // relies on the list asking only for positions below getGroupCount.
            final TMerchantGroup _item = merchantGroups.get(groupPosition);

            viewHolder.merchantLevelTextView.setText(_item.getLevelName());

            lastSelectedMerchantLevel = groupPosition;
            // Even an empty click listener makes the heading consume taps, so tapping a heading
            // does not collapse its group.
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }} );
            
            return groupView;
        }

        class GroupViewHolder {
            TextView        merchantLevelTextView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    
    }
    
    /**
     * Reuses a single component, which is also the list's first header, so a refresh updates the
     * banner in place.
     */
    private void refreshMerchantAdvertisement(){
        TUtil.printMessage("TMerchantActivity refreshing.");

        if (merchantAdvertisementHolder == null) merchantAdvertisementHolder = new TAdvertisementComponent(TMerchantActivity.this);
        merchantAdvertisementHolder.refreshAdvertisementComponent();
    }
    
    
    @Override
    public void onBackPressed() {
        // Adjusts the header before deferring to the superclass. From stack 1 the title returns to
        // Shop and the banner refreshes. From stack 2 the header shows the last tapped merchant,
        // or null when the stored positions no longer fit the lists.
        switch (getViewStack()) {
            case 1:
                setHeader(getString(R.string.Shop));
                refreshMerchantAdvertisement();
                break;
    
            case 2:
                if (isMerchantProductDetailsNavigationRequired == false) displayMerchantDetailsButton();
                if (merchantGroups != null && lastSelectedMerchantLevel >= 0 && lastSelectedMerchantLevel < merchantGroups.size()) {
                    ArrayList<TMerchant> merchantList = merchantGroups.get(lastSelectedMerchantLevel).getMerchant();
                    if (merchantList != null && lastSelectedMerchantIndex >= 0 && lastSelectedMerchantIndex < merchantList.size()) {
                        TMerchant merchant = merchantList.get(lastSelectedMerchantIndex);
                        if (merchant != null) setHeader(merchant.getMerchantName()); else setHeader(null);
                    } else {
                        setHeader(null);
                    }
                } else {
                    setHeader(null);
                }
                break;
    
            default:
                break;
        }
        
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (shopContactInformationDialog != null && shopContactInformationDialog.isShowing()) shopContactInformationDialog.dismiss();

        super.onDestroy();
    }
    

}

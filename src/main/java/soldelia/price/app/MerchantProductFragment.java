/*
 * Shows one merchant's products as a paged list with sort and filter controls, and handles each
 * row's taps and popup menu. The merchant comes from the "merchant" argument.
 * MerchantProductAdapter loads pages of 30 from the list_merchant_product API using categoryId,
 * productType, query and sortKey; the sort popup and MerchantFilterDialog change these fields,
 * then clear the list and reload from the start. The adapter and a saved list state outlive the
 * view, so a recreated view gets the loaded rows and the scroll position back. activeDialog tracks
 * the sort popup so that back presses and the filter button can close it. chatService and
 * createChatState are used by the product menu listeners.
 */
package soldelia.price.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import soldelia.price.app.BackPressHandler;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.DefaultErrorListener;
import soldelia.price.util.EventTracker;
import soldelia.price.app.ListEvent;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.FilterResponseListener;
import soldelia.price.app.MerchantFilterDialog;
import soldelia.price.app.SortOptionDialog;
import soldelia.price.app.PopupDialog;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.GATracker;
import soldelia.price.util.MathUtils;
import soldelia.price.util.SortOptionLoader;
import soldelia.price.util.ProductTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.android.DispatchingAndroidInjector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import soldelia.price.dto.TListMerchantProductFilter;
import soldelia.price.dto.TListMerchantProductWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.dto.TPriceLabel;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.messenger.core.dto.ChatState;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingListView;
import soldelia.price.ui.PriceView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

public class MerchantProductFragment extends BaseFragment implements BackPressHandler, HasAndroidInjector {
    /**
     * Null when no "merchant" argument was given. In that case loadPage and the filter request do
     * nothing, and getTitle returns "".
     */
    public TMerchant merchant;
    public PagingListView<TProduct> pagingListView;
    public ListView listView;
    public MerchantProductAdapter adapter;
    /**
     * Scroll state saved in onDestroyView and applied once in onResume.
     */
    public Parcelable listState;
    public ViewGroup filterLayout, sortLayout;
    public TextView sortLabel;
    /**
     * Filter groups handed to MerchantFilterDialog as "categoryGroups". They are requested in
     * onActivityCreated only while this field is null.
     */
    public TListMerchantProductFilter filter;
    /**
     * Index of the current option in the "merchant_product" sort group. It is kept with the
     * adapter across view recreation, so the sort popup can reopen on it.
     */
    public int sortPosition = 0;
    /**
     * Sent with every page request, as empty strings when nothing has been chosen. query holds
     * either a brand id or a series, whichever the filter dialog set last.
     */
    public String categoryId = "", productType = "", query = "", sortKey = "";
    public static final int DEFAULT_INDEX = 0;

    public View sortView;
    public View emptyView;

    /**
     * Injected in onAttach and used by the product menu listeners to open chats.
     */
    @Inject public AppNavigator chatService;
    @Inject public DispatchingAndroidInjector<Object> injector;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle method reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getArguments()!=null && getArguments().containsKey( "merchant") ) {
            this.merchant = (TMerchant) getArguments().getSerializable("merchant");
        }

        // The screen view is sent once per fragment creation, not on each recreation of the view.
        if(getActivity() != null) GATracker.sendScreenView( getActivity(),
                GATracker.SCREEN_MERCHANT_PRODUCT, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_product, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The list and all controls are looked up again on each view creation, because the old
        // views are gone after onDestroyView.
        pagingListView = (PagingListView)rootView.findViewById(R.id.pagingListView);
        listView = pagingListView.getListView();
        sortView = rootView.findViewById( R.id.filter_merchant_product_sort );
        emptyView = rootView.findViewById(R.id.emptyView);
        sortLabel = getView().findViewById(R.id.tv_merchant_sort);
        sortLayout = (ViewGroup) rootView.findViewById( R.id.layout_merchant_sort);
        sortLayout.setOnClickListener(sortClickListener);
        filterLayout = (ViewGroup) rootView.findViewById( R.id.layout_merchant_filter);
        filterLayout.setOnClickListener(filterClickListener);

        pagingListView.setDivider(null);
        pagingListView.setDividerHeight(0);
        // Rows bound in getView report their products to this tracker, and onStop flushes it.
        priceLoader = new ProductTracker( App.instance);
        // The adapter is kept when the view is destroyed, so a recreated view is given the same
        // adapter with its loaded rows.
        boolean newAdapter = adapter==null;
        if( newAdapter ) adapter = new MerchantProductAdapter();
        pagingListView.setAdapter( adapter );
        emptyView.setVisibility(View.GONE);

        // With a new adapter, the first option of the stored "merchant_product" group becomes the
        // sort and sortPosition is 0. With the retained adapter, the option at sortPosition is
        // applied again so later pages keep the order of the rows already loaded. Without a group
        // or options, sortKey keeps its current value.
        TOptionGroup optionGroup = SortOptionLoader.getOptionGroup("merchant_product");
        if(optionGroup != null && !optionGroup.getOption().isEmpty()) {
            int index = newAdapter || sortPosition >= optionGroup.getOption().size() ? 0 : sortPosition;
            applySortOption(index, optionGroup.getOption().get(index));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // listView is set only after a view has been created. The scroll state is saved here
        // because the view is going away while the adapter keeps its rows.
        if( listView!=null ) {
            emptyView.setVisibility(View.GONE);
            listState = listView.onSaveInstanceState();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The state is cleared after one use, so a later resume with no view recreation leaves the
        // scroll position alone.
        if( listState!=null ) {
            listView.onRestoreInstanceState( listState );
            listState = null;
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filters are requested at most once per fragment instance, and only when an activity and
        // a merchant are present.
        if( filter==null ) {
            if(getActivity() != null && merchant != null) {
                TPhoneService.createSafely(this).listMerchantProductFilters(new FilterResponseListener(this), new DefaultErrorListener(getActivity()), merchant.getMerchantId());
            }
        }

    }

    @Override public void onStop() {
        super.onStop();
        if( priceLoader!=null ) priceLoader.flush();
    }

    @Override public String getTitle() {
        // Without a merchant the title is an empty string.
        return merchant == null ? "" : merchant.getMerchantName();
    }

    /**
     * An open sort popup is closed first so it never overlaps the filter dialog. Without a merchant
     * the dialog gets no merchant key (and no filter, as none is requested).
     */
    public View.OnClickListener filterClickListener = (View v) -> {
        // Only a SortOptionDialog is closed here; the filter dialog is never stored in
        // activeDialog.
        if(this.activeDialog instanceof SortOptionDialog) {
            if(!this.activeDialog.dismissed) {
                this.activeDialog.dismiss(false);
            }
        }
        MerchantFilterDialog dialog = new MerchantFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putString("merchantkey", merchant == null ? null : merchant.getMerchantId());
        bundle.putSerializable("categoryGroups", filter);
        dialog.setArguments(bundle);
        // The filter dialog reports category, brand and series choices to sortDialogListener,
        // which updates the request fields and reloads.
        dialog.filterListener = this.sortDialogListener;
        dialog.show(getChildFragmentManager(), MerchantFilterDialog.class.getName());
    };

    /**
     * The popup opens on the current sortPosition and is stored in activeDialog. handleBackPressed
     * and filterClickListener read it from there.
     */
    public View.OnClickListener sortClickListener = (View v) -> {
        SortOptionDialog.SortOptionListener listener = this.sortOptionListener;
        int position = sortPosition;
        SortOptionDialog dialog = new SortOptionDialog();
        dialog.listener = listener;
        dialog.groupKey = "merchant_product";
        dialog.selectedIndex = position;
        activeDialog = dialog;
        this.activeDialog.showAtView(getChildFragmentManager(), "SortOptionDialog", listView, 0);
    };

    /**
     * Returns true only when an open sort popup was closed by this press. Otherwise it returns
     * false and the activity goes on with its normal back handling.
     */
    public boolean handleBackPressed() {
        if (activeDialog instanceof  SortOptionDialog) {
            if (!activeDialog.dismissed) {
                activeDialog.dismiss(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the choices made in MerchantFilterDialog. Each callback sets one request field,
     * empties the adapter, turns the paging footer back on and reloads from the start, so rows
     * from the old filter never mix with the new ones.
     */
    public MerchantFilterDialog.FilterListener sortDialogListener = new MerchantFilterDialog.FilterListener() {
        @Override
        public void changeCategory(String primaryCat, String secondaryCat) {
            // Category and product type arrive as a pair, and query is left unchanged.
            categoryId = primaryCat;
            productType = secondaryCat;
            emptyView.setVisibility(View.GONE);
            adapter.clear();
            PagingListView.switchFooterState(pagingListView, true);
            pagingListView.refreshFromStart();
        }

        @Override
        public void selectBrand(String brandId) {
            // Brand and series share query, so choosing one replaces the other.
            query = brandId;
            emptyView.setVisibility(View.GONE);
            adapter.clear();
            PagingListView.switchFooterState(pagingListView, true);
            pagingListView.refreshFromStart();
        }

        @Override
        public void changeSeries(String series) {
            query = series;
            adapter.clear();
            PagingListView.switchFooterState(pagingListView, true);
            pagingListView.refreshFromStart();
        }
    };

    public ProductTracker priceLoader;
    /**
     * The option is applied before the reload, so the new request already carries the new sortKey.
     */
    public SortOptionDialog.SortOptionListener sortOptionListener = new SortOptionDialog.SortOptionListener(){
        @Override public void select(String propgroupId, int selectIndex, TOption item) {
            applySortOption(selectIndex, item);

            adapter.clear();
            PagingListView.switchFooterState(pagingListView, true);
            emptyView.setVisibility(View.GONE);
            pagingListView.refreshFromStart();
        }
    };

    /**
     * Stores the index, then derives sortKey and the label from the option. A null option or one
     * with an empty id clears sortKey and shows the default sort label, so the next page request
     * sends sort_by as "". sortLabel must already be found, which limits callers to the time after
     * onViewCreated.
     */
    public final void applySortOption(int selectIndex, TOption item) {
        this.sortPosition = selectIndex;
        if(item == null || !AppUtils.isNotEmpty(item.getOptionId())) {
            sortKey = "";
            sortLabel.setText(getString(R.string.pr_merchant_product_sort));
        } else {
            sortKey = item.getOptionId();
            sortLabel.setText(AppUtils.formatText(item.getOptionName()));
        }
    }

    /**
     * Pages come from loadPage and rows from getView. The fragment's filter and sort fields are
     * read each time a request is built, so a change only needs a refresh from the start.
     */
    public class MerchantProductAdapter extends PagingListView.SimplePagingAdapter<TProduct> {
        // the fragment this adapter belongs to, read by the product menu listeners
        public final MerchantProductFragment fragment = MerchantProductFragment.this;

        /**
         * Without an activity or a merchant, no request is made and loadCallback is not called.
         */
        @Override public void loadPage(int pageIdx, PagingListView.LoadCallback<TProduct> loadCallback) {
            if(getActivity() != null && merchant != null) {
                TPhoneService service = TPhoneService.createSafely(this);
                Response.Listener responseListener = new Response.Listener() {
                    @Override public void onResponse(Object response) {
                        TListMerchantProductWrapper responseWrapper = (TListMerchantProductWrapper)response;
                        // The empty view is attached only once a response arrives.
                        pagingListView.setEmptyView(emptyView);
                        // A missing wrapper or missing product block counts as a failed load.
                        if( responseWrapper==null || responseWrapper.getMerchantProduct()==null) {
                            loadCallback.onLoadFailed();
                        } else {
                            ArrayList<TProduct> merchantProduct = responseWrapper.getMerchantProduct().getProducts();
                            LinkedHashMap<String,String> params = new LinkedHashMap<>();
                            params.put("i", merchant.getMerchantId());
                            params.put("vt", "1");
                            EventTracker tracker = new EventTracker(App.instance);
                            ListEvent.Builder eventBuilder = new ListEvent.Builder();
                            // The source type is "s" when the merchant's level is empty and "ss"
                            // otherwise; getView uses the same rule for each row.
                            eventBuilder.sourceType = TextUtils.isEmpty(merchant.getLevel()) ? "s" : "ss";
                            eventBuilder.page = pageIdx + "";
                            // An absent product list is counted as "0".
                            eventBuilder.count = merchantProduct != null ? "" + merchantProduct.size() : "0";
                            eventBuilder.sessionHash = responseWrapper.getMerchantProduct().getSessionHash();
                            eventBuilder.params = params;
                            tracker.send(eventBuilder.build());
                            // An empty page calls showEmptyView. emptyView is made visible only
                            // when the empty page is page 1, so an empty later page leaves the
                            // loaded rows without that view.
                            if( merchantProduct == null || merchantProduct.isEmpty() ) {
                                if( pageIdx==1 ) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                pagingListView.showEmptyView();
                            } else {
                                // The sort bar is shown once any page brings rows.
                                sortView.setVisibility( View.VISIBLE );
                                loadCallback.onLoadSucceeded(merchantProduct);

                                // From the second page on, showBanner sends the merchant product
                                // screen view again.
                                if(pageIdx > 1){
                                    showBanner(MerchantProductFragment.this);
                                }

                                // A page shorter than 30 rows is treated as the last one. A full
                                // page of 30 leaves paging open; a page of 29 adds its rows and
                                // then calls showEmptyView.
                                if( merchantProduct.size() < 30) pagingListView.showEmptyView();
                            }

                        }
                    }
                };
                DefaultErrorListener errorListener = new DefaultErrorListener( getActivity() );
                Map<String, String> requestParams = TPhoneService.createParams();
                requestParams.put("class", "merchant");
                requestParams.put("action", "list_merchant_product");
                // merchant is known to be non-null here because of the check at the top of
                // loadPage.
                requestParams.put("merchant_id", merchant.getMerchantId());
                requestParams.put("category_id", categoryId);
                requestParams.put("product_type", productType);
                requestParams.put("query", query);
                requestParams.put("sort_by", sortKey);
                requestParams.put("page_no", pageIdx + "");
                // This size must match the 30 in the short-page check inside the response
                // listener, or paging stops too early or never stops.
                requestParams.put("page_size", "30");
                TPhoneService.ApiRequest request = service.new ApiRequest<>(service.baseUrl,
                        TListMerchantProductWrapper.class, requestParams, responseListener, errorListener);
                // The result arrives later through responseListener, or through errorListener on
                // failure.
                TPhoneService.getRequestQueue().add(request);
            }
        }

        /**
         * Reuses the row's ViewHolder from the view tag. Each visibility is set on every call, so
         * a recycled row never keeps state from its previous product.
         */
        @Override public View getView(int position, View view, ViewGroup parent) {
            MerchantProductAdapter.ViewHolder holder;
            if( view==null ) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.cell_merchant_product, parent, false);
                holder = new MerchantProductAdapter.ViewHolder(view);
                view.setTag(holder);
            }
            else {
                holder = (MerchantProductAdapter.ViewHolder)view.getTag();
            }
            final TProduct product = (TProduct) getItem(position);
            if(product != null) {
                // Each bind sends the product id, merchant id and the same "s"/"ss" source type as
                // loadPage to priceLoader.
                ProductTracker.Params trackParams = new ProductTracker.Params();
                trackParams.productId = product.getProductId();
                trackParams.sourceType = TextUtils.isEmpty(merchant.getLevel()) ? "s" : "ss";
                trackParams.merchantId = merchant.getMerchantId();
                priceLoader.track(trackParams);
            }

            if( merchant!=null && product!=null ) {
                // The listener is set only when both merchant and product exist. A recycled row
                // without them keeps the listener from its earlier bind.
                holder.itemView.setOnClickListener(v -> {
                    Fragment fragment = MerchantProductFragment.this;
                    Fragment detailFragment = AppNavigator.productDetail(product, null);
                    ((BaseActivity) fragment.getActivity()).pushFragment(fragment, detailFragment, true);
                });
            }
            // With no image URL, the placeholder is set directly so that a recycled row does not
            // show the previous product's cover.
            if( !TextUtils.isEmpty(product.getImageUrl()) ) {
                FragmentActivity activity = MerchantProductFragment.this.getActivity();
                Objects.requireNonNull(activity);
                Glide.with(activity).load(product.getImageUrl()).placeholder(R.drawable.placeholder_item)
                        .into( holder.imgCover);
            } else {
                holder.imgCover.setImageResource( R.drawable.placeholder_item);
            }
            holder.tvProductName.setText(AppUtils.formatProductName( product, true));
            // The discount is parsed with 0L as the fallback value. Any value that is not above 0
            // shows the regular prices without originals.
            long discount = MathUtils.parseLong(product.getDiscount(), 0L);
            // When discounted, the main PriceView shows the discounted price and the original
            // PriceView shows the regular price. Whether a price line shows is decided by the
            // regular price, and both original containers are made visible first. "HK$" is
            // stripped, so "HK$1,299" is shown as "1,299".
            if(discount > 0){
                holder.loOriginalPriceHong.setVisibility(View.VISIBLE);
                holder.loOriginalPriceWater.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(product.getHongPriceDisplay())){
                    holder.loPvHong.setVisibility(View.VISIBLE);
                    holder.pvHong.setPrice(product.getDiscountHongPriceDisplay().replace("HK$",""));
                    holder.pvOriginalPriceHong.setPrice(product.getHongPriceDisplay().replace("HK$",""));
                }else{
                    holder.loPvHong.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(product.getWaterPriceDisplay())){
                    holder.loPvWater.setVisibility(View.VISIBLE);
                    holder.pvWater.setPrice(product.getDiscountWaterPriceDisplay().replace("HK$",""));
                    holder.pvOriginalPriceWater.setPrice(product.getWaterPriceDisplay().replace("HK$",""));
                }else{
                    holder.loPvWater.setVisibility(View.GONE);
                }
            }else{
                // Without a discount, both original-price containers are hidden and the main views
                // show the regular prices.
                holder.loOriginalPriceHong.setVisibility(View.GONE);
                holder.loOriginalPriceWater.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(product.getHongPriceDisplay())){
                    holder.loPvHong.setVisibility(View.VISIBLE);
                    holder.pvHong.setPrice(product.getHongPriceDisplay().replace("HK$",""));
                }else{
                    holder.loPvHong.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(product.getWaterPriceDisplay())){
                    holder.loPvWater.setVisibility(View.VISIBLE);
                    holder.pvWater.setPrice(product.getWaterPriceDisplay().replace("HK$",""));
                }else{
                    holder.loPvWater.setVisibility(View.GONE);
                }
            }

            // The same left and bottom margins are applied to the Hong and Water label images.
            int margin = (int) MerchantProductFragment.this.getResources().getDimension(R.dimen.merchant_product_label_marginLeft);
            int marginBotton = (int) MerchantProductFragment.this.getResources().getDimension(R.dimen.merchant_product_label_marginBottom);
            TPriceLabel priceLabel = AppUtils.getPriceLabel(product.getCategoryId(), "H");
            // The label size comes from the image's width and height, with 0 replaced by 60, then
            // quartered and rounded before dp conversion. A width of 60 becomes 15dp, and 90
            // becomes 23dp because 22.5 rounds up.
            if(priceLabel != null && priceLabel.getImage() != null && !TextUtils.isEmpty(priceLabel.getImage().getUrl())) {
                int width = MathUtils.parseInt(priceLabel.getImage().getWidth());
                int height = MathUtils.parseInt(priceLabel.getImage().getHeight());
                if (width == 0){
                    width = 60;
                }
                if (height == 0) {
                    height = 60;
                }
                width = AppStrings.dpToPx(MerchantProductFragment.this.getActivity(), Math.round(((float)width)/4f));
                height = AppStrings.dpToPx(MerchantProductFragment.this.getActivity(), Math.round(((float)height)/4f));

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(margin, 0, 0, marginBotton);
                holder.imgPriceLabelHong.setLayoutParams(layoutParams);
                holder.imgPriceLabelHong.setVisibility(View.VISIBLE);
                Context context = MerchantProductFragment.this.getContext();
                Objects.requireNonNull(context);
                Glide.with(context).load(priceLabel.getImage().getUrl()).into(holder.imgPriceLabelHong);
            } else {
                holder.imgPriceLabelHong.setVisibility(View.GONE);
            }

            // The Water label follows the same sizing and margins as the Hong label above.
            priceLabel = AppUtils.getPriceLabel(product.getCategoryId(), "W");
            if(priceLabel != null && priceLabel.getImage() != null && !TextUtils.isEmpty(priceLabel.getImage().getUrl())) {
                int width = MathUtils.parseInt(priceLabel.getImage().getWidth());
                int height = MathUtils.parseInt(priceLabel.getImage().getHeight());
                if (width == 0){
                    width = 60;
                }
                if (height == 0) {
                    height = 60;
                }
                width = AppStrings.dpToPx(MerchantProductFragment.this.getActivity(), Math.round(((float)width)/4f));
                height = AppStrings.dpToPx(MerchantProductFragment.this.getActivity(), Math.round(((float)height)/4f));

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(margin, 0, 0, marginBotton);
                holder.imgPriceLabelWater.setLayoutParams(layoutParams);
                holder.imgPriceLabelWater.setVisibility(View.VISIBLE);
                Context context = MerchantProductFragment.this.getContext();
                Objects.requireNonNull(context);
                Glide.with(context).load(priceLabel.getImage().getUrl()).into(holder.imgPriceLabelWater);
            } else {
                holder.imgPriceLabelWater.setVisibility(View.GONE);
            }

            // Both up-tag views follow one per-category flag and are shown only when it is "1".
            if("1".equals(AppUtils.getUpTagFlag(product.getCategoryId()))){
                holder.imgUpTagHong.setVisibility(View.VISIBLE);
                holder.imgUpTagWater.setVisibility(View.VISIBLE);
            } else {
                holder.imgUpTagHong.setVisibility(View.GONE);
                holder.imgUpTagWater.setVisibility(View.GONE);
            }

            // The button's visibility depends on AppUtils.isMoreButtonHidden, but its click
            // listener is set in both cases.
            if( AppUtils.isMoreButtonHidden(product) ) {
                holder.btnMore.setVisibility(View.GONE);
            } else {
                holder.btnMore.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind captures this row's holder and product, replacing the
            // one from the row's previous product.
            holder.btnMore.setOnClickListener(new MerchantProductFragment$MerchantProductAdapter$ProductMenuClickListener(this, holder, product));
            return view;
        }

        /**
         * The fields are filled by ButterKnife.bind through
         * MerchantProductFragment$MerchantProductAdapter$ViewHolder_ViewBinding, and every bound
         * view must exist in cell_merchant_product.
         */
        public class ViewHolder {
            @BindView(R.id.itemView) public View itemView;
            @BindView(R.id.imgCover) public ImageView imgCover;
            @BindView(R.id.imgPriceLabelWater) public ImageView imgPriceLabelWater;
            @BindView(R.id.imgPriceLabelHong) public ImageView imgPriceLabelHong;
            @BindView(R.id.tvProductName) public TextView tvProductName;
            @BindView(R.id.loPvHong) public View loPvHong;
            @BindView(R.id.loPvWater) public View loPvWater;
            @BindView(R.id.imgUpTagHong) public View imgUpTagHong;
            @BindView(R.id.imgUpTagWater) public View imgUpTagWater;
            @BindView(R.id.btnMore) public View btnMore;
            @BindView(R.id.loOriginalPriceHong) public View loOriginalPriceHong;
            @BindView(R.id.loOriginalPriceWater) public View loOriginalPriceWater;
            @BindView(R.id.pvHong) public PriceView pvHong;
            @BindView(R.id.pvWater) public PriceView pvWater;
            @BindView(R.id.pvOriginalPriceHong) public PriceView pvOriginalPriceHong;
            @BindView(R.id.pvOriginalPriceWater) public PriceView pvOriginalPriceWater;

            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Set only by sortClickListener, so it holds the last sort popup shown, which may already be
     * dismissed.
     */
    public PopupDialog activeDialog;

    /**
     * Builds the chat context for a product enquiry from the product id, the merchant id, the
     * formatted product name and the quotation's Hong and Water prices. The immediate chat and
     * LoginCallback both use it, so either path opens the same context.
     */
    public final ChatState createChatState(TProduct product, TQuotation quotation){
        return new ChatState("QUOTATION_ENQUIRY",
                product.getProductId(),
                "RB",
                quotation.getMerchantId(),
                AppUtils.formatProductName(product,false).toString(),
                quotation.getHongPrice(),
                quotation.getWaterPrice());
    }

    /**
     * Sends the merchant product screen view, but only while the fragment is attached. loadPage
     * calls it for each page after the first.
     */
    public static void showBanner(MerchantProductFragment fragment){
        if(fragment.getActivity() != null) {
            GATracker.sendScreenView( fragment.getActivity(),
                    GATracker.SCREEN_MERCHANT_PRODUCT, null, null);
        }
    }
}

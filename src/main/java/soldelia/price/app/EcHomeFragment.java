/*
 * Shop home fragment. It builds an EcHomeViewModel through a factory with a new EcHomeRepository,
 * observes its loading flag and home data, and shows the rows in a vertical RecyclerView. showHome
 * fills the shared rows list. RowAdapter turns each row into a banner holder or a horizontal
 * product list, and that list's ProductAdapter shows either feed products or recently viewed
 * products from HistoryManager. Tapping a product opens EcDetailFragment through a BaseActivity
 * host, and the lifecycle callbacks report view readiness and visibility to the view model.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.ecHome.EcFeatureBannerListViewHolder;
import soldelia.price.app.ecHome.EcProductListViewHolder;
import soldelia.price.app.ecHome.EcRecentProductListViewHolder;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.app.ecommerce.home.EcHomeRepository;
import soldelia.price.app.ecommerce.home.EcHomeViewModel;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TEcFeatureBannerRow;
import soldelia.price.dto.TEcProductRow;
import soldelia.price.dto.TFeatureHistoryRow;
import soldelia.price.dto.TFeatureRow;
import soldelia.price.dto.TListEcHome;
import soldelia.price.dto.TListEcHomeWrapper;
import soldelia.price.dto.TProduct;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.util.HistoryManager;

/**
 * Page 0 of the shop tab: the shop's home (EcHomeViewModel), its banner row and its product rows,
 * and the products recently viewed on this device. A tap on a product opens its detail page.
 */
public class EcHomeFragment extends Fragment {
    /**
     * Set by the parent before the view is created; when present, it is given the RecyclerView
     * once that exists.
     */
    public EcomProductListMainFragment.RecyclerScrollDelegate scrollDelegate;
    public EcHomeViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * Shared by showHome and RowAdapter. The adapter reads it by position, so every change must be
     * followed by a notify call.
     */
    public final List<TFeatureRow> rows = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_home, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RowAdapter());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory ignores modelClass and always builds an EcHomeViewModel. The provider is
        // scoped to this fragment, so the same instance survives configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new EcHomeViewModel(new EcHomeRepository());
            }
        }).get(EcHomeViewModel.class);
        final View progressView = view.findViewById(R.id.progressView);
        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again for the next one.
        viewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                progressView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.homeWrapper.observe(getViewLifecycleOwner(), new Observer<TListEcHomeWrapper>() {
            @Override
            public void onChanged(TListEcHomeWrapper wrapper) {
                // wrapper is used without a null check, so the LiveData must never emit null.
                showHome(wrapper.getListEcHome());
            }
        });
        // The RecyclerView is handed over only after its layout manager and adapter are set.
        if (scrollDelegate != null) {
            scrollDelegate.onRecyclerReady(recyclerView);
        }
        // Called last, once both observers are registered.
        viewModel.setViewCreated(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility follows onResume and onPause, so the view model knows when the page is on
        // screen.
        viewModel.setVisibleToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.setVisibleToUser(false);
    }

    /** The banner row first, then the feed's product rows and the recently viewed row. */
    void showHome(TListEcHome home) {
        // Each call rebuilds the list from scratch; a null home leaves it empty.
        rows.clear();
        if (home != null && home.getBanner() != null) {
            rows.add(home.getBanner());
        }
        if (home != null && home.getEcList() != null) {
            for (TFeatureRow row : home.getEcList()) {
                // Only product rows and history rows are kept from the feed, because RowAdapter
                // has holders only for these and the banner.
                if (row instanceof TEcProductRow || row instanceof TFeatureHistoryRow) {
                    rows.add(row);
                }
            }
        }
        // The whole list was replaced, so the adapter is refreshed in full.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The detail page opens only in a BaseActivity host, with "EC_HOME" as newInstance's second
     * argument; any other host ignores the tap.
     */
    void openProduct(String productId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(this, EcDetailFragment.newInstance(productId, "EC_HOME"), true);
        }
    }

    class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            TFeatureRow row = rows.get(position);
            // Type 0 is the banner, 1 a feed product row and 2 anything else, which after
            // showHome's filter can only be the history row.
            return row instanceof TEcFeatureBannerRow ? 0 : row instanceof TEcProductRow ? 1 : 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new EcFeatureBannerListViewHolder(inflater.inflate(R.layout.cell_ec_banner_list, parent, false));
            }
            // Types 1 and 2 share one layout with a horizontal inner list; they differ only in
            // holder class.
            View view = inflater.inflate(R.layout.cell_ec_product_list, parent, false);
            RecyclerView list = view.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            return viewType == 1 ? new EcProductListViewHolder(view) : new EcRecentProductListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TFeatureRow row = rows.get(position);
            if (holder instanceof EcFeatureBannerListViewHolder) {
                ((EcFeatureBannerListViewHolder) holder).bind((TEcFeatureBannerRow) row);
            } else if (holder instanceof EcProductListViewHolder) {
                // The feed row's items become ProductAdapter's first argument, so the adapter
                // shows TProduct data.
                TEcProductRow productRow = (TEcProductRow) row;
                ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(productRow.title);
                ((EcProductListViewHolder) holder).recyclerView.setAdapter(new ProductAdapter(productRow.items, null));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(((TFeatureHistoryRow) row).title);
                // The recently viewed products are read from HistoryManager at every bind, so a
                // rebound row shows the current history.
                List<EcomProductDetail> recent = new HistoryManager(getActivity()).getEcProducts();
                // With no recent products the row is hidden but keeps its place in rows.
                holder.itemView.setVisibility(recent.isEmpty() ? View.GONE : View.VISIBLE);
                ((EcRecentProductListViewHolder) holder).recyclerView.setAdapter(new ProductAdapter(null, recent));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /** One row's products: the feed's (TProduct) or the recently viewed ones (EcomProductDetail). */
    class ProductAdapter extends RecyclerView.Adapter<EcProductListViewHolder.ProductViewHolder> {
        /**
         * Exactly one of products and details is non-null; products wins in both bind and count.
         */
        final List<TProduct> products;
        final List<EcomProductDetail> details;

        ProductAdapter(List<TProduct> products, List<EcomProductDetail> details) {
            this.products = products;
            this.details = details;
        }

        @NonNull
        @Override
        public EcProductListViewHolder.ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EcProductListViewHolder.ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_ec_home_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EcProductListViewHolder.ProductViewHolder holder, int position) {
            // id is final because the click listener below captures it.
            final String id;
            String name;
            String price;
            String image;
            if (products != null) {
                TProduct product = products.get(position);
                id = product.getProductId();
                name = product.getName();
                price = product.getHongPriceDisplay();
                image = product.getImageUrl();
            } else {
                EcomProductDetail product = details.get(position);
                id = product.getId();
                name = product.getName();
                price = product.getSellingPriceDisplay();
                image = product.getImagePath();
            }
            ((TextView) holder.itemView.findViewById(R.id.tvProductName)).setText(name);
            ((TextView) holder.loPrice.findViewById(R.id.tvPrice)).setText(price);
            ((FadeInImageView) holder.itemView.findViewById(R.id.imgProduct)).loadImage(image, R.drawable.placeholder_transparent);
            // A new listener is set at every bind, so a recycled cell opens the product it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProduct(id);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts whichever list is in use, matching the choice made in onBindViewHolder.
            return products != null ? products.size() : details.size();
        }
    }
}

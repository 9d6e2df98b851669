/*
 * Shows the rows of one result type and drives its view model. onCreate picks the view model class
 * from the type argument and hands it the parent pager's keyword and shared repository, so this
 * fragment must live inside a SearchPagerFragment. The view observes the search list, copying its
 * items into a local list for the adapter, and the refreshing flag. Scrolling to the last row asks
 * for the next page, a pull refreshes, and the sort dialog reloads in the chosen order. The
 * pager's visibility hints are passed on to the view model.
 */
package soldelia.price.app.searchresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.BaseActivity;
import soldelia.price.app.MerchantDetailFragment;
import soldelia.price.app.R;
import soldelia.price.app.SortOptionDialog;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.app.searchresult.ec.SearchEcProductsViewModel;
import soldelia.price.app.searchresult.merchant.SearchMerchantsViewModel;
import soldelia.price.app.searchresult.news.SearchNewsViewModel;
import soldelia.price.app.searchresult.product.SearchProductsViewModel;
import soldelia.price.app.searchresult.trade.SearchTradeProductsViewModel;
import soldelia.price.app.trade.TradeProductDetailsFragment;
import soldelia.price.base.dto.TOption;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TradeItem;
import soldelia.price.ui.PriceView;
import soldelia.price.util.FeatureGate;
import soldelia.price.util.MemberManager;

/**
 * One tab of the search results: the rows of its type loaded so far (its Search*ViewModel), the
 * next page when the list is scrolled to its end, all again on a pull or in another sort order (the
 * config's search sort options). A row opens its page.
 */
public class SearchItemsFragment extends Fragment {

    public static final String ARG_TYPE = "ARG_TYPE";
    /**
     * The product detail is instantiated from this class name through the fragment factory, so
     * renaming that class breaks opening products only at run time.
     */
    private static final String PRODUCT_DETAIL_FRAGMENT = "soldelia.price.app.ProductDetailPagerFragment";

    /**
     * Typed by the tab; the observer in onViewCreated casts it so its items can be read as plain
     * objects.
     */
    public SearchItemsViewModel<?> viewModel;
    public String type;
    /**
     * A copy of the search list's items, taken under the list's lock; the adapter and the scroll
     * check read only this copy.
     */
    private final List<Object> rows = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The position last picked in the sort dialog, passed back to the dialog when it opens again;
     * it starts at 0.
     */
    private int sortIndex;

    public static SearchItemsFragment newInstance(String type) {
        SearchItemsFragment fragment = new SearchItemsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, the tab shows products.
        type = requireArguments().getString(ARG_TYPE, "P");
        // This throws if the parent is not a SearchPagerFragment. The keyword and repository come
        // from the parent, so all tabs of one search share one repository.
        SearchPagerFragment pager = (SearchPagerFragment) requireParentFragment();
        final String keyword = pager.keyword;
        final SearchRepository repository = pager.repository;
        // ViewModelProvider keeps the view model across configuration changes, so the factory runs
        // only when this fragment has none yet; every type is requested as SearchItemsViewModel.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                switch (type) {
                    case "E":
                        return (T) new SearchEcProductsViewModel(keyword, repository);
                    case "T":
                        return (T) new SearchTradeProductsViewModel(keyword, repository);
                    case "M":
                        return (T) new SearchMerchantsViewModel(keyword, repository);
                    case "N":
                        return (T) new SearchNewsViewModel(keyword, repository);
                    default:
                        // Every type other than E, T, M and N, including P, gets the products view
                        // model, the only one that also takes the member manager and feature gate.
                        return (T) new SearchProductsViewModel(keyword, repository,
                                MemberManager.getInstance(requireContext()), FeatureGate.getInstance(requireContext()));
                }
            }
        }).get(SearchItemsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_items, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.searchRefresh);
        final View empty = view.findViewById(R.id.searchEmpty);
        final RecyclerView list = view.findViewById(R.id.searchList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_search_result, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final Object row = rows.get(position);
                // Product rows show the price view in place of the detail text; every other row
                // shows its detail and hides the price.
                boolean product = row instanceof TProduct;
                ((TextView) holder.itemView.findViewById(R.id.searchRowTitle)).setText(title(row));
                ((TextView) holder.itemView.findViewById(R.id.searchRowDetail)).setText(product ? null : detail(row));
                holder.itemView.findViewById(R.id.searchRowDetail).setVisibility(product ? View.GONE : View.VISIBLE);
                holder.itemView.findViewById(R.id.searchRowPrice).setVisibility(product ? View.VISIBLE : View.GONE);
                ((PriceView) holder.itemView.findViewById(R.id.searchRowPrice)).setPrice(product ? ((TProduct) row).getMinHongPrice() : null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // row is the item bound at this position; a rebind replaces the listener
                        // with one for the new item.
                        open(row);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is loaded only when one exists (fewer rows than the total), no
                // load is running and the last row is visible. With 20 of 45 rows and row 19 on
                // screen, this asks for page 2.
                SearchList<?> searchList = viewModel.searchList.getValue();
                if (searchList != null && searchList.hasMore() && !Boolean.TRUE.equals(viewModel.loading.getValue())
                        && layoutManager.findLastVisibleItemPosition() >= rows.size() - 1) {
                    viewModel.loadList();
                }
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });
        ((SearchItemsViewModel<Object>) viewModel).searchList.observe(getViewLifecycleOwner(), new Observer<SearchList<Object>>() {
            @Override
            public void onChanged(SearchList<Object> searchList) {
                // The list is swapped wholesale and the adapter fully redrawn. The lock matches
                // the one the repository takes while filling the same items on its background
                // thread.
                rows.clear();
                synchronized (searchList) {
                    rows.addAll(searchList.items);
                }
                adapter.notifyDataSetChanged();
                // The empty view shows exactly when the copied list has no rows.
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        view.findViewById(R.id.searchSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the last chosen position; picking an option stores it and asks
                // the view model to reload in that order.
                SortOptionDialog.newInstance("search_properties_single", new SortOptionDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, TOption option) {
                        sortIndex = position;
                        viewModel.sortBy(option);
                    }
                }, sortIndex).show(getChildFragmentManager(), "SortOptionDialog");
            }
        });
        viewModel.refreshing.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refreshing) {
                // A null value counts as not refreshing.
                refresh.setRefreshing(Boolean.TRUE.equals(refreshing));
            }
        });
        // Tells the view model the list is ready, after all observers are attached.
        viewModel.setViewCreated(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreate has made the view model, so the hint is passed
        // on only once the view model exists.
        if (viewModel != null) {
            viewModel.setVisibleToUser(isVisibleToUser);
        }
    }

    /**
     * Chooses the title by row class; a row of none of the four other classes is read as a news
     * item.
     */
    private String title(Object row) {
        if (row instanceof TProduct) {
            return ((TProduct) row).getName();
        } else if (row instanceof EcomProductDetail) {
            return ((EcomProductDetail) row).getName();
        } else if (row instanceof TradeItem) {
            return ((TradeItem) row).getItemName();
        } else if (row instanceof TMerchant) {
            return ((TMerchant) row).getMerchantName();
        }
        return ((TNewsItem) row).getTitle();
    }

    /**
     * Products never reach this method, because the binder passes null for them; the last case
     * again reads the row as news.
     */
    private String detail(Object row) {
        if (row instanceof EcomProductDetail) {
            return ((EcomProductDetail) row).getSellingPriceDisplay();
        } else if (row instanceof TradeItem) {
            return ((TradeItem) row).getItemPriceDisplay();
        } else if (row instanceof TMerchant) {
            return ((TMerchant) row).getHeadofficeAddress();
        }
        return ((TNewsItem) row).getDesc();
    }

    /**
     * A product opens its detail (ProductDetailPagerFragment, by name), a shop product, second-hand item or
     * merchant its page in the host's stack; a news item its article.
     */
    private void open(Object row) {
        // Every branch except news needs a BaseActivity host to push the page onto the parent
        // fragment's stack; without one, a tap does nothing.
        if (row instanceof TProduct && getActivity() instanceof BaseActivity) {
            TProduct product = (TProduct) row;
            // Marks where the product was opened from before it is serialized into the arguments.
            product.setLandingFrom("Search Result");
            Bundle args = new Bundle();
            args.putSerializable("ARGS_PRODUCT", product);
            Fragment detail = getParentFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), PRODUCT_DETAIL_FRAGMENT);
            detail.setArguments(args);
            ((BaseActivity) getActivity()).openFragment(getParentFragment(), detail, true);
        } else if (row instanceof EcomProductDetail && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(getParentFragment(), EcDetailFragment.newInstance(((EcomProductDetail) row).getId(), "Search Result"), true);
        } else if (row instanceof TradeItem && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(getParentFragment(), TradeProductDetailsFragment.newInstance(((TradeItem) row).getItemId()), true);
        } else if (row instanceof TMerchant && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(getParentFragment(), MerchantDetailFragment.newInstance(((TMerchant) row).getMerchantId(), "", false), true);
        } else if (row instanceof TNewsItem) {
            // News opens a separate activity with the article id, whatever the host.
            startActivity(new Intent(requireContext(), NewsDetailActivity.class).putExtra(NewsDetailActivity.EXTRA_NEWS_ID, ((TNewsItem) row).getNewsId()));
        }
    }
}

/*
 * Builds the results pager for one keyword. onCreate records the keyword in the search history,
 * creates the repository that its tab fragments reach through the public fields, and creates a
 * view model that runs the search. The view model's result lists become the tabs, replaced
 * wholesale whenever a new list arrives. Its selected index moves the pager once that tab exists.
 */
package soldelia.price.app.searchresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.R;
import soldelia.price.util.SearchHistory;

/**
 * The results of one search in the main screen: a tab per type (products, shop products, trade
 * items, merchants, news) with its count once the search has answered, opened on the tab of the
 * search type ({@link SearchPagerViewModel}). The tabs share one {@link SearchRepository}.
 */
public class SearchPagerFragment extends BaseToolbarFragment {

    public static final String ARG_KEYWORD = "ARG_KEYWORD";
    public static final String ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE";
    public static final String ARG_HOT_KEYWORD = "ARG_HOT_KEYWORD";

    public SearchRepository repository;
    public SearchPagerViewModel viewModel;
    public String keyword;
    /**
     * The tabs' lists in display order; the adapter's count, titles and tab fragments all read
     * from this list.
     */
    private final List<SearchResultList<?>> tabs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = requireArguments().getString(ARG_KEYWORD, "");
        final String type = requireArguments().getString(ARG_SEARCH_TYPE, "P");
        // Whether the keyword came from the hot list; the repository sends this flag with every
        // request.
        final boolean hot = requireArguments().getBoolean(ARG_HOT_KEYWORD);
        repository = new SearchRepository(requireContext());
        // Every keyword that opens results goes into the history before the search answers, so the
        // search screen's recent list includes it.
        SearchHistory.getInstance(requireContext()).addQuery(keyword);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SearchPagerViewModel(keyword, type, hot, repository);
            }
        }).get(SearchPagerViewModel.class);
    }

    @Override
    public String getTitleText() {
        return keyword;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.searchTabs);
        final ViewPager pager = view.findViewById(R.id.searchPager);
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager call setUserVisibleHint on its tabs,
        // which SearchItemsFragment passes to its view model.
        final FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each tab fragment gets only its type; it reads the keyword and repository from
                // this fragment.
                return SearchItemsFragment.newInstance(tabs.get(position).type);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle(tabs.get(position));
            }
        };
        pager.setAdapter(adapter);
        // The tabs follow the pager's adapter and take their titles from getPageTitle.
        tabLayout.setupWithViewPager(pager);
        viewModel.searchResults.observe(getViewLifecycleOwner(), new Observer<List<SearchResultList<?>>>() {
            @Override
            public void onChanged(List<SearchResultList<?>> lists) {
                tabs.clear();
                tabs.addAll(lists);
                // The tab layout rebuilds its tabs when the adapter changes, so new counts appear
                // in the titles.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.selectedIndex.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // An index outside the current tabs is ignored, for example 2 while there are no
                // tabs yet; a valid index jumps without animation.
                if (index != null && index >= 0 && index < tabs.size()) {
                    pager.setCurrentItem(index, false);
                }
            }
        });
    }

    /** "Products", or "Products (3)" once the count is known. */
    public String tabTitle(SearchResultList<?> list) {
        int res;
        switch (list.type) {
            case "E":
                res = R.string.pr_search_tab_ec;
                break;
            case "T":
                res = R.string.pr_search_tab_trade;
                break;
            case "M":
                res = R.string.pr_search_tab_merchant;
                break;
            case "N":
                res = R.string.pr_search_tab_news;
                break;
            default:
                res = R.string.pr_search_tab_product;
                break;
        }
        // pr_search_tab_count formats the type name with the count; a null count means the search
        // has not answered yet.
        return list.count == null ? getString(res) : getString(R.string.pr_search_tab_count, getString(res), list.count);
    }
}

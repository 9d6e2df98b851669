/*
 * Builds the home screen from HomeViewModel's live data. onViewCreated finds the views once, wires
 * the search tap and pull-to-refresh, and registers observers that each redraw their own part when
 * the value changes. A new feature page redraws both the banner pager and the row list from
 * scratch, so a reload never stacks old views under new ones. The loading state drives the
 * progress view and stops the refresh spinner, and a pull asks the view model to reload by handing
 * it an InitEvent.
 */
package soldelia.price.app.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.MainActivity;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.dto.FeatureBanner;
import soldelia.price.dto.FeatureBannerList;
import soldelia.price.dto.HomeThemeConfig;
import soldelia.price.dto.TData;
import soldelia.price.dto.TFeatureBannerItem;
import soldelia.price.dto.TFeatureBannerRow;
import soldelia.price.dto.TFeatureHistoryRow;
import soldelia.price.dto.TFeatureNewsRow;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TFeatureProductRow;
import soldelia.price.dto.TFeatureRow;
import soldelia.price.dto.TListFeatureHomePage;
import soldelia.price.dto.TProduct;
import soldelia.price.event.InitEvent;
import soldelia.price.ui.HomeBannerView;
import soldelia.price.ui.PriceView;
import soldelia.price.util.AppHelper;

/**
 * The home page the main screen shows first: the search box (its hint is the search placeholder
 * of the app config; a tap opens the search screen) on the theme's header colour, a loading
 * indicator while the feature page loads, the page's top banners (HomeBannerView) and its rows in
 * order: a banner row's banners, a product row's products (a tap opens the product), a news row's
 * articles (a tap opens the article), the history row's title. Pulling down reloads the page. Its
 * state comes from HomeViewModel.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated; reading it before then gives null.
     */
    public HomeViewModel viewModel;

    @Override
    public int getTitleRes() {
        return R.string.pr_side_menu_price;
    }

    @Override
    public String getScreenName() {
        return "/home";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView search = view.findViewById(R.id.home_search);
        final View progress = view.findViewById(R.id.home_progress);
        final View header = view.findViewById(R.id.home_header);
        final HomeBannerView banner = view.findViewById(R.id.home_banner);
        final LinearLayout rows = view.findViewById(R.id.home_rows);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.home_refresh);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is named by a class-name string, so renaming that class breaks
                // this tap only at run time.
                startActivity(new Intent().setClassName(requireContext(), "soldelia.price.app.search.SacActivity"));
            }
        });
        // The factory ignores the requested class and always returns the component's home view
        // model; ViewModelProvider keeps that instance for the fragment across configuration
        // changes, so the component is asked only on first creation.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) App.getAppComponent().homeViewModel();
            }
        }).get(HomeViewModel.class);
        // The observers use the view's lifecycle, so they stop when the view is destroyed while
        // the fragment lives on, and are registered again with the new view.
        viewModel.searchPlaceholder.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String placeholder) {
                // A null or empty placeholder falls back to the built-in search hint.
                search.setHint(placeholder == null || placeholder.isEmpty() ? getString(R.string.pr_search) : placeholder);
            }
        });
        viewModel.isLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // A null value counts as not loading.
                progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
                if (!Boolean.TRUE.equals(loading)) {
                    // Stopping the swipe spinner here covers both a pull-to-refresh and a load
                    // started elsewhere.
                    refresh.setRefreshing(false);
                }
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs through the view model's own event handler; the spinner stops
                // through the isLoading observer once it ends.
                viewModel.onEventMainThread(new InitEvent());
            }
        });
        viewModel.themeConfig.observe(getViewLifecycleOwner(), new Observer<HomeThemeConfig>() {
            @Override
            public void onChanged(HomeThemeConfig theme) {
                try {
                    // A missing theme or colour code leaves the header transparent.
                    header.setBackgroundColor(theme == null || TextUtils.isEmpty(theme.getHeaderColorCode())
                            ? Color.TRANSPARENT : Color.parseColor(theme.getHeaderColorCode()));
                } catch (IllegalArgumentException e) {
                    // Color.parseColor throws IllegalArgumentException for a code it cannot read,
                    // such as "#12", which also leaves the header transparent.
                    header.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        viewModel.featureHomePage.observe(getViewLifecycleOwner(), new Observer<TListFeatureHomePage>() {
            @Override
            public void onChanged(TListFeatureHomePage page) {
                // A null page hides the banners and empties the rows.
                showBanners(banner, page == null ? null : page.getBanner());
                showRows(rows, page == null ? null : page.getFeatureList());
            }
        });
    }

    /** Each banner is a page showing its image as a link to its target, which the banner view hands to MainActivity. */
    private void showBanners(HomeBannerView bannerView, FeatureBannerList banners) {
        // Each page carries a data URI holding an inline HTML document that wraps the image in a
        // link, plus the raw target URL and the title.
        ArrayList<TData> pages = new ArrayList<>();
        if (banners != null && banners.getData() != null) {
            for (FeatureBanner b : banners.getData()) {
                // htmlEncode escapes quotes and angle brackets so the values stay inside their
                // attributes; String.valueOf turns a missing URL or image path into the text
                // "null".
                String html = "<html><body style=\"margin:0\"><a href=\"" + TextUtils.htmlEncode(String.valueOf(b.getTargetUrl()))
                        + "\"><img src=\"" + TextUtils.htmlEncode(String.valueOf(b.getImagePath())) + "\" width=\"100%\"></a></body></html>";
                // Uri.encode percent-encodes the whole document so it can sit inside the data URI.
                pages.add(new TData("data:text/html;charset=utf-8," + Uri.encode(html), b.getTargetUrl(), b.getTitle()));
            }
        }
        // An empty list hides the pager, and setData still gets the empty list so old pages are
        // dropped.
        bannerView.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        bannerView.setData(pages);
    }

    private void showRows(LinearLayout rows, List<TFeatureRow> featureRows) {
        // Views from the previous page are removed first; rows are then added in the order the
        // page lists them.
        rows.removeAllViews();
        if (featureRows == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(rows.getContext());
        for (TFeatureRow row : featureRows) {
            if (row instanceof TFeatureBannerRow) {
                // Banner rows have no title; each item becomes a full-width image that keeps its
                // aspect ratio through adjustViewBounds.
                for (final TFeatureBannerItem item : ((TFeatureBannerRow) row).getItems()) {
                    ImageView image = new ImageView(rows.getContext());
                    image.setAdjustViewBounds(true);
                    AppHelper.loadImage(image, item.getImageUrl(), R.drawable.placeholder_transparent, false);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The banner's target URL becomes MainActivity's data, marked with
                            // source "fromInternal".
                            startActivity(new Intent(v.getContext(), MainActivity.class).putExtra("source", "fromInternal")
                                    .setData(Uri.parse(item.getTargetUrl())));
                        }
                    });
                    rows.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else if (row instanceof TFeatureProductRow) {
                addTitle(rows, ((TFeatureProductRow) row).title);
                List<TProduct> products = ((TFeatureProductRow) row).items;
                // A product row with a null item list shows only its title.
                for (final TProduct product : products == null ? new ArrayList<TProduct>() : products) {
                    View cell = inflater.inflate(R.layout.cell_home_product, rows, false);
                    AppHelper.loadImage((ImageView) cell.findViewById(R.id.home_product_image), product.getImageUrl(),
                            R.drawable.placeholder_transparent, false);
                    ((TextView) cell.findViewById(R.id.home_product_name)).setText(product.getName());
                    ((PriceView) cell.findViewById(R.id.home_product_price)).setPrice(product.getMinHongPrice());
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) requireActivity()).openFragment(HomeFragment.this,
                                    ProductDetailPagerFragment.newInstanceByProduct(product), true);
                        }
                    });
                    rows.addView(cell);
                }
            } else if (row instanceof TFeatureNewsRow) {
                addTitle(rows, ((TFeatureNewsRow) row).title);
                List<TNewsItem> news = ((TFeatureNewsRow) row).items;
                for (final TNewsItem item : news == null ? new ArrayList<TNewsItem>() : news) {
                    TextView text = new TextView(rows.getContext());
                    text.setText(item.getTitle());
                    // Padding here and in addTitle is in pixels, so it does not scale with screen
                    // density.
                    text.setPadding(0, 8, 0, 8);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the news id is passed on to the detail screen.
                            startActivity(new Intent(v.getContext(), NewsDetailActivity.class)
                                    .putExtra(NewsDetailActivity.EXTRA_NEWS_ID, item.getNewsId()));
                        }
                    });
                    rows.addView(text);
                }
            } else if (row instanceof TFeatureHistoryRow) {
                // History rows show only their title; row types not matched above add nothing.
                addTitle(rows, ((TFeatureHistoryRow) row).title);
            }
        }
    }

    private static void addTitle(LinearLayout rows, String title) {
        TextView text = new TextView(rows.getContext());
        text.setText(title);
        // setTextSize takes scaled pixels, so titles follow the user's font size; the padding
        // leaves more room above than below to separate sections.
        text.setTextSize(17);
        text.setPadding(0, 24, 0, 8);
        rows.addView(text);
    }
}

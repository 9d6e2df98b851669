/*
 * Shows a product's specification area as up to three inner tabs: basic attributes, an HTML spec
 * page and the product website. setupTabs builds the tabs lazily. It runs from onActivityCreated
 * and from setUserVisibleHint, but acts only when the page is visible and the pager has no adapter
 * yet, so setup happens once. tabCount, computed in setupTabs, drives SpecPagerAdapter's count,
 * and isSpecAvailable decides what position 1 shows. When only one tab would remain, the tab strip
 * is hidden and the attribute fragment is placed directly in the container.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.app.SpecTabSelectedListener;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CategoryRepository;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import soldelia.price.dto.TCategory;
import soldelia.price.dto.TProduct;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public class ProductDetailSpecMainFragment extends Fragment {

    public String pageSource;
    public boolean pendingLoad;
    public int tabCount;
    public boolean userVisible;
    public TProduct product;
    /**
     * Shows the view stub on the first onActivityCreated only; both that method and setupTabs
     * clear this flag.
     */
    public boolean firstLoad = true;

    @BindView(R.id.tabLayout) public TabLayout mTabLayout;
    @BindView(R.id.viewPager) public ViewPager mViewPager;
    @BindView(R.id.viewStub) public ViewStub mViewStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.fragment_product_main_spec, container, false);
        ButterKnife.bind(this, r);
        return r;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewStub.setVisibility(firstLoad ? View.VISIBLE : View.GONE);
        firstLoad = false;

        setupTabs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The hint can arrive before onCreateView binds the pager, so setupTabs waits;
        // onActivityCreated calls it again after binding.
        if (mViewPager != null) {
            setupTabs();
        }
    }

    public boolean isSpecAvailable() {
        if (product == null) return false;
        // True only when specStatus equals S, ignoring case; a null product or an empty status
        // gives false.
        return AppUtils.isNotEmpty(product.getSpecStatus()) && (product.getSpecStatus() == null ? "" : product.getSpecStatus()).equalsIgnoreCase("S");
    }

    public void setupTabs() {
        if (userVisible && mViewPager.getAdapter() == null) {
            mViewStub.setVisibility(View.GONE);
            firstLoad = false;

            // Starts at three and drops one each for a missing spec and a missing URL. A missing
            // spec with a URL gives 2 (basic, website), both missing gives 1, and a null product
            // keeps 3.
            tabCount = 3;
            if (product != null) {
                // 規格、網頁(如有)
                tabCount = isSpecAvailable() ? tabCount : tabCount - 1;
                tabCount = AppUtils.isNotEmpty(product.getProductUrl()) ? tabCount : tabCount - 1;
            }
            if (tabCount > 1) {
                mTabLayout.setVisibility(View.VISIBLE);
                // A limit of two keeps all pages alive while switching, since there are at most
                // three.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.setAdapter(new SpecPagerAdapter(getChildFragmentManager()));
                mTabLayout.setupWithViewPager(mViewPager);
                mTabLayout.addOnTabSelectedListener(new SpecTabSelectedListener(this));
            } else {
                mTabLayout.setVisibility(View.GONE);
                // With one tab, the attribute page is swapped into the container directly.
                // Allowing state loss lets the commit run even after state has been saved.
                if (getChildFragmentManager() != null && getActivity() != null) {
                    ProductDetailAttriButeFragment fragment = new ProductDetailAttriButeFragment();
                    fragment.product = product;
                    if (!fragment.isAdded()) {
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.container, fragment, ProductDetailAttriButeFragment.TAG);
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    public class SpecPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built from string resources when the adapter is created, so the fragment must be
         * attached at that point.
         */
        public String[] tabTitles = new String[]{
                getString(R.string.pr_product_detail_spec_header_tab_basic),
                getString(R.string.pr_product_detail_spec_header_tab_detail),
                getString(R.string.pr_product_detail_spec_header_tab_website)
        };

        public SpecPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 is the website tab when no spec exists. Otherwise it is the spec tab,
            // titled with the category's spec tag name when that is present.
            if (position == 1) {
                if (!isSpecAvailable()) return tabTitles[2];
                if (product == null) return getString(R.string.pr_product_detail_spec_header_tab_detail);
                String tagName = getString(R.string.pr_product_detail_spec_header_tab_detail);
                String categoryId = product.getCategoryId();
                TCategory category = CategoryRepository.getCategoryById(categoryId == null ? "" : categoryId);
                if (category != null && AppUtils.isNotEmpty(category.getProductSpecTagName())) {
                    tagName = category.getProductSpecTagName();
                }
                return tagName;
            } else {
                return tabTitles[position];
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    ProductDetailAttriButeFragment fragment = new ProductDetailAttriButeFragment();
                    fragment.product = product;
                    return fragment;
                }
                case 1:
                    // Matches getPageTitle: the spec HTML when available, otherwise the website
                    // page that takes its slot.
                    if (isSpecAvailable()) {
                        return ProductDetailWebViewFragment.newInstance(ProductDetailWebViewFragment.Type.HTML, product);
                    } else {
                        return createDefaultFragment();
                    }
                default:
                    // Reached at position 2, which exists only when tabCount is 3.
                    return createDefaultFragment();
            }
        }

        public Fragment createDefaultFragment() {
            // A .pdf or .PDF URL opens the PDF viewer; any other URL, including an empty one, goes
            // to the URL web view.
            String url = product != null && product.getProductUrl() != null ? product.getProductUrl() : "";
            if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
                PdfNewWebViewFragment fragment = new PdfNewWebViewFragment();
                fragment.url = url;
                return fragment;
            } else {
                return ProductDetailWebViewFragment.newInstance(ProductDetailWebViewFragment.Type.URL, product);
            }
        }
    }

}

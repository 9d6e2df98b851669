/*
 * Hosts a two-page pager of ReferralBuyQuotationTypeFragment forms, each built from this
 * fragment's public fields. The creator must therefore set those fields before the view is
 * created. Registering the callback as a page-change listener lets the quotation page follow
 * swipes between the forms.
 */
package soldelia.price.app.quotation.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import soldelia.price.app.R;
import soldelia.price.app.ReferralBuyMainFragment.EntryPoint;
import soldelia.price.app.ReferralBuyQuotationTypeFragment;
import soldelia.price.app.ReferralBuyQuotationTypeFragment.ReferralBuyType;
import soldelia.price.app.ReferralWrapperFragment;
import soldelia.price.app.referralBuy.QuotationCallback;
import soldelia.price.dto.TOrderDetail;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotation;
import soldelia.price.navigation.NavigationHost;
import soldelia.price.ui.DynamicViewPager;

/**
 * The guest's referral forms, one a page: page 0 the guest's own form, page 1 the member login
 * (the page index is the form's ReferralBuyType ordinal). The quotation page's callback hears
 * which page shows.
 */
public class ProductListFragment extends ReferralWrapperFragment {
    public NavigationHost host;
    public TOrderDetail orderDetail;
    public QuotationCallback callback;
    public TProduct product;
    public TQuotation quotation;
    /**
     * Copied onto each form's entryPoint as the form is built.
     */
    public EntryPoint entrySource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_referral_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DynamicViewPager pager = view.findViewById(R.id.viewPager);
        // The child fragment manager ties the forms to this fragment's life.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown form resumed; the other form
        // stays started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called for each page when it is first needed. Both forms get the same order
                // detail, host, product and quotation and the 0 argument; only the type differs,
                // GUEST at position 0 and NOT_LOGIN at any other position.
                ReferralBuyQuotationTypeFragment form = ReferralBuyQuotationTypeFragment.newInstance(orderDetail, 0,
                        position == 0 ? ReferralBuyType.GUEST : ReferralBuyType.NOT_LOGIN, host, product, quotation);
                form.entryPoint = entrySource;
                return form;
            }

            @Override
            public int getCount() {
                // Fixed at two; getItem and getPageTitle treat every position other than 0 as the
                // login page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.pr_referral_buy_guest : R.string.pr_loginform_login);
            }
        });
        // Without a callback the pager still works, but no one hears page changes.
        if (callback != null) {
            pager.addOnPageChangeListener(callback);
        }
    }

    /**
     * Looks the view up afresh on every call. It returns null while there is no view, that is,
     * before onCreateView or after the view is destroyed.
     */
    public View _$_findCachedViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}

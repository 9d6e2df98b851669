/*
 * Tests MerchantProductFragment hosted in MainActivity against the stub server.
 * openMerchantProducts starts the stub and waits for SortOptionLoader to finish, so the
 * merchant_product group that tests select from is loaded. It then pushes the fragment with a
 * serialized merchant argument. Tests call the fragment's listeners directly and poll with
 * StartPathSupport.waitFor until the adapter shows each reload. The stub is stopped after each
 * test.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import soldelia.price.util.SortOptionLoader;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant's products in the main screen: the list, a category filter, a sort, and a quotation from a row's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantProductFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Golden Digital's product page, opened in the main screen once the sort options are loaded. */
    private static MerchantProductFragment openMerchantProducts() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // A one-element array lets the lambda set a flag the waiting condition can read.
        boolean[] sorts = new boolean[1];
        SortOptionLoader.load(RuntimeEnvironment.getApplication(), reply -> sorts[0] = true, null);
        assertTrue(StartPathSupport.waitFor(() -> sorts[0]));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TMerchant merchant = new TMerchant();
        merchant.setMerchantId("1001");
        merchant.setMerchantName("Golden Digital");
        MerchantProductFragment fragment = new MerchantProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("merchant", merchant);
        fragment.setArguments(args);
        // Pushed with a null source fragment. Its list loads afterwards, so callers wait on the
        // adapter rather than reading it at once.
        activity.pushFragment(null, fragment, true);
        return fragment;
    }

    @Test
    public void listFilterSortAndQuotation() throws Exception {
        MerchantProductFragment fragment = openMerchantProducts();

        // Merchant 1001 has three products in the stub. The filter must exist too, because the
        // category change below goes through the fragment's listener.
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 3 && fragment.filter != null));
        MainActivity activity = (MainActivity) fragment.getActivity();
        assertEquals("Golden Digital", activity.toolbar.getTitle().toString());

        // the filter dialog's cameras category leaves one product
        fragment.sortDialogListener.changeCategory("c2", "P");
        // Polls because changeCategory triggers a reload, not an immediate change of the adapter.
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter.getCount() == 1));
        assertEquals("p3", fragment.adapter.getItem(0).getProductId());

        // back to all products, dearest first
        fragment.sortDialogListener.changeCategory("", "");
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter.getCount() == 3));
        // Option index 2 of the merchant_product group sorts price high to low. After it, p3 comes
        // first and the sort label shows that option's text.
        TOptionGroup sortGroup = SortOptionLoader.getOptionGroup("merchant_product");
        fragment.sortOptionListener.select("merchant_product", 2, sortGroup.getOption().get(2));
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter.getCount() == 3 && "p3".equals(fragment.adapter.getItem(0).getProductId())));
        assertEquals("Price (high to low)", fragment.sortLabel.getText().toString());

        // a product without referral buying: its menu's quotation entry shows the merchant's quotation
        TProduct phone14 = fragment.adapter.getItem(2);
        assertEquals("p2", phone14.getProductId());
        // The row is inflated straight from the adapter with the list as parent, giving a real
        // btnMore to click. The popup it shows is then fetched from ShadowPopupMenu, and its
        // quotation item is sent through the popup's own listener.
        android.view.View row = fragment.adapter.getView(2, null, fragment.listView);
        row.findViewById(R.id.btnMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_referralOrQuote));
        // The quotation opens as a child fragment tagged QuotationDetailFragment, carrying the
        // merchant name and the discounted price display.
        assertTrue(StartPathSupport.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("QuotationDetailFragment") != null));
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("QuotationDetailFragment");
        assertEquals("Golden Digital", ((QuotationDetailFragment) shown).detail.getMerchantName());
        assertEquals("HK$4,900", ((QuotationDetailFragment) shown).detail.getDiscountHongPriceDisplay());
    }

    @Test
    public void sortStaysWhenThePageComesBack() throws Exception {
        MerchantProductFragment fragment = openMerchantProducts();
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 3));
        MainActivity activity = (MainActivity) fragment.getActivity();

        // dearest first, then another page over it and back: the rows kept and the sort agree
        TOptionGroup sortGroup = SortOptionLoader.getOptionGroup("merchant_product");
        fragment.sortOptionListener.select("merchant_product", 2, sortGroup.getOption().get(2));
        assertTrue(StartPathSupport.waitFor(() -> fragment.adapter.getCount() == 3 && "p3".equals(fragment.adapter.getItem(0).getProductId())));
        // Another page goes over this one and is popped, so the fragment's view is rebuilt. The
        // later checks prove that the adapter order, the stored sortKey and the label all still
        // agree on option 2.
        activity.pushFragment(fragment, new Fragment(), true);
        // Commits the push first, so popBackStackImmediate has an entry to pop.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(StartPathSupport.waitFor(() -> fragment.getView() != null));
        assertEquals("p3", fragment.adapter.getItem(0).getProductId());
        assertEquals(sortGroup.getOption().get(2).getOptionId(), fragment.sortKey);
        assertEquals("Price (high to low)", fragment.sortLabel.getText().toString());
    }

    @Test
    public void filterButtonWithoutAMerchantOpensTheFilterDialog() throws Exception {
        // No merchant argument is set here. Tapping the filter layout must still show
        // MerchantFilterDialog, looked up by its class name as the child fragment tag.
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MerchantProductFragment fragment = new MerchantProductFragment();
        activity.pushFragment(null, fragment, true);
        assertTrue(StartPathSupport.waitFor(() -> fragment.getView() != null));

        fragment.filterLayout.performClick();
        // A dialog fragment is added through a pending transaction, so the transaction is flushed
        // before the lookup.
        fragment.getChildFragmentManager().executePendingTransactions();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag(MerchantFilterDialog.class.getName()) != null);
    }
}

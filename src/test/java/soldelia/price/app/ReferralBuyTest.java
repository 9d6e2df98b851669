package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import soldelia.price.app.quotation.list.ProductListFragment;
import soldelia.price.app.referralBuy.ReferralBuyQuotationMainFragment;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral buy as a merchant's product menu opens it: the quotation, the guest's form, a refused number, the buy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReferralBuyTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void guestReferralBuy() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TMerchant merchant = new TMerchant();
        merchant.setMerchantId("1001");
        merchant.setMerchantName("Golden Digital");
        MerchantProductFragment merchantPage = new MerchantProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("merchant", merchant);
        merchantPage.setArguments(args);
        activity.pushFragment(null, merchantPage, true);
        assertTrue(StartPathSupport.waitFor(() -> merchantPage.adapter != null && merchantPage.adapter.getCount() == 3));

        // the referral entry of a product the merchant sells by referral
        int row = 0;
        while (!"p1".equals(merchantPage.adapter.getItem(row).getProductId())) row++;
        merchantPage.adapter.getView(row, null, merchantPage.listView).findViewById(R.id.btnMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_referralOrQuote));
        shadowOf(Looper.getMainLooper()).idle();
        ReferralBuyMainFragment dialog = (ReferralBuyMainFragment) activity.getSupportFragmentManager().findFragmentByTag("ReferralBuyFragment");
        assertEquals(ReferralBuyMainFragment.EntryPoint.MERCHANT_PRODUCT_LIST, dialog.entryPoint);
        assertTrue(StartPathSupport.waitFor(() -> dialog.getChildFragmentManager().findFragmentById(R.id.contentLayout) != null));
        ReferralBuyQuotationMainFragment page = (ReferralBuyQuotationMainFragment) dialog.getChildFragmentManager().findFragmentById(R.id.contentLayout);
        assertTrue(StartPathSupport.waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.layoutBottom) != null));
        assertEquals("Pear Phone 15", page.mTvProduct.getText().toString());
        assertEquals("Golden Digital", page.mTvMerchant.getText().toString());
        assertEquals(2, page.mListView.getAdapter().getCount());

        // a guest gets the guest's form (page 0) beside the member login
        ProductListFragment forms = (ProductListFragment) page.getChildFragmentManager().findFragmentById(R.id.layoutBottom);
        assertTrue(StartPathSupport.waitFor(() -> guestForm(forms) != null && guestForm(forms).getView() != null));
        View form = guestForm(forms).getView();
        // the mobile field, touched, offers the phone number hint picker; the number picked fills it
        form.findViewById(R.id.editText2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        guestForm(forms).onActivityResult(2323, Activity.RESULT_OK, new Intent()
                .putExtra("com.google.android.gms.credentials.Credential", new Credential.Builder("+85291234567").build()));
        assertEquals("91234567", ((EditText) form.findViewById(R.id.editText2)).getText().toString());
        ((EditText) form.findViewById(R.id.editText1)).setText("Chan Tai Man");
        ((EditText) form.findViewById(R.id.editText2)).setText("12345");
        page.mTvSubmit.performClick();
        assertEquals(activity.getString(R.string.pr_referral_buy_dialog_message_no_mobile), ShadowToast.getTextOfLatestToast());

        // a verified number and the Hong Kong price: the buy is sent and its reference shown
        ((EditText) form.findViewById(R.id.editText2)).setText("61234567");
        page.mListView.performItemClick(page.mListView.getChildAt(0), 0, 0);
        assertEquals("H", page.priceType);
        page.mTvSubmit.performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName()) != null));
        ReferralBuyResultDialog result = (ReferralBuyResultDialog) activity.getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName());
        assertEquals("RB000003", result.referralBuy.getId());
        assertEquals("Pear Phone 15", result.referralBuy.getProductName());
        assertEquals("61234567", StubServer.data("p11").getAsJsonArray("referral_orders").get(2).getAsJsonObject().get("tel").getAsString());
    }

    private static ReferralBuyQuotationTypeFragment guestForm(ProductListFragment forms) {
        for (Fragment f : forms.getChildFragmentManager().getFragments()) {
            if (f instanceof ReferralBuyQuotationTypeFragment
                    && ((ReferralBuyQuotationTypeFragment) f).referralType == ReferralBuyQuotationTypeFragment.ReferralBuyType.GUEST) {
                return (ReferralBuyQuotationTypeFragment) f;
            }
        }
        return null;
    }
}

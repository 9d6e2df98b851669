/*
 * Drives the referral buy inside a running MainActivity against the stub server. openReferralBuy
 * pushes a merchant page and waits for its products, then opens p1's menu entry and waits until
 * the referral dialog's quotation page and its form container exist. Tests fill the guest or
 * member form, pick a price row and submit, then check the toast, the result dialog, and the
 * orders the server recorded. Every test must assign main, because tearDown destroys it without a
 * null check before resetting the login and stopping the server.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import soldelia.price.app.quotation.list.ProductListFragment;
import soldelia.price.app.referralBuy.ReferralBuyQuotationMainFragment;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TReferralBuyWrapper;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TWebViewUrl;
import soldelia.price.ui.TPureInAppBrowserActivity;
import soldelia.price.util.AppConfigStore;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral buy as a merchant's product menu opens it: the quotation, the guest's form, a refused number, the buy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReferralBuyTest {

    /**
     * The controller is kept so tearDown can end the activity's lifecycle.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // the screen is closed, so its pages leave the event bus before the next test
        main.pause().stop().destroy();
        // Resetting the login keeps the member logged in by memberBuysOnceAndIsShownTheRecord from
        // turning later tests' forms into member forms.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    @Test
    public void guestReferralBuy() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ReferralBuyQuotationMainFragment page = openReferralBuy(activity);
        // a guest gets the guest's form (page 0) beside the member login
        ProductListFragment forms = (ProductListFragment) page.getChildFragmentManager().findFragmentById(R.id.layoutBottom);
        // The form fragments are added asynchronously, so the test waits for both the guest
        // fragment and its view.
        assertTrue(StartPathSupport.waitFor(() -> guestForm(forms) != null && guestForm(forms).getView() != null));
        View form = guestForm(forms).getView();
        // the mobile field, touched, offers the phone number hint picker; the number picked fills it
        form.findViewById(R.id.editText2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        // The picker's result is delivered by hand with the request code the form handles. The
        // credential "+85291234567" fills the field as "91234567", without the leading +852.
        guestForm(forms).onActivityResult(2323, Activity.RESULT_OK, new Intent()
                .putExtra("com.google.android.gms.credentials.Credential", new Credential.Builder("+85291234567").build()));
        assertEquals("91234567", ((EditText) form.findViewById(R.id.editText2)).getText().toString());
        ((EditText) form.findViewById(R.id.editText1)).setText("Chan Tai Man");
        ((EditText) form.findViewById(R.id.editText2)).setText("12345");
        page.mTvSubmit.performClick();
        // "12345" is refused at submit with the no-mobile toast, and no buy is sent.
        assertEquals(activity.getString(R.string.pr_referral_buy_dialog_message_no_mobile), ShadowToast.getTextOfLatestToast());

        // a verified number and the Hong Kong price: the buy is sent and its reference shown
        ((EditText) form.findViewById(R.id.editText2)).setText("61234567");
        // Clicking row 0 selects price type "H". Row 1 in the member test gives "W".
        page.mListView.performItemClick(page.mListView.getChildAt(0), 0, 0);
        assertEquals("H", page.priceType);
        page.mTvSubmit.performClick();
        // The result dialog appears only after the server answers, and it is found by its class
        // name used as the tag.
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName()) != null));
        ReferralBuyResultDialog result = (ReferralBuyResultDialog) activity.getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName());
        assertEquals("RB000003", result.referralBuy.getId());
        assertEquals("Pear Phone 15", result.referralBuy.getProductName());
        // The new order is third in the server's referral_orders, index 2; the member test and the
        // history count of 3 rely on the same starting two.
        assertEquals("61234567", StubServer.data("referral").getAsJsonArray("referral_orders").get(2).getAsJsonObject().get("tel").getAsString());
    }

    /** The merchant page's product menu opens the referral buy of p1; its quotation page once loaded. */
    static ReferralBuyQuotationMainFragment openReferralBuy(MainActivity activity) throws Exception {
        // The stub serves three products for merchant 1001.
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
        // Idling the main looper commits the dialog's fragment transaction before it is looked up
        // by the tag "ReferralBuyFragment".
        shadowOf(Looper.getMainLooper()).idle();
        ReferralBuyMainFragment dialog = (ReferralBuyMainFragment) activity.getSupportFragmentManager().findFragmentByTag("ReferralBuyFragment");
        assertEquals(ReferralBuyMainFragment.EntryPoint.MERCHANT_PRODUCT_LIST, dialog.entryPoint);
        assertTrue(StartPathSupport.waitFor(() -> dialog.getChildFragmentManager().findFragmentById(R.id.contentLayout) != null));
        ReferralBuyQuotationMainFragment page = (ReferralBuyQuotationMainFragment) dialog.getChildFragmentManager().findFragmentById(R.id.contentLayout);
        assertTrue(StartPathSupport.waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.layoutBottom) != null));
        assertEquals("Pear Phone 15", page.mTvProduct.getText().toString());
        assertEquals("Golden Digital", page.mTvMerchant.getText().toString());
        // The quotation offers two price rows, which the tests pick by index.
        assertEquals(2, page.mListView.getAdapter().getCount());

        return page;
    }

    @Test
    public void guestFormTakesAnEmptyNumberPick() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ReferralBuyQuotationMainFragment page = openReferralBuy(activity);
        ProductListFragment forms = (ProductListFragment) page.getChildFragmentManager().findFragmentById(R.id.layoutBottom);
        assertTrue(StartPathSupport.waitFor(() -> guestForm(forms) != null && guestForm(forms).getView() != null));
        EditText mobile = guestForm(forms).getView().findViewById(R.id.editText2);
        // the hint picker answers with no number picked: the field stays as it was
        String before = mobile.getText().toString();
        // A result with no Credential extra must leave the field unchanged.
        guestForm(forms).onActivityResult(2323, Activity.RESULT_OK, new Intent());
        assertEquals(before, mobile.getText().toString());
    }

    @Test
    public void resultDialogKeepsItsBuyWhenTheScreenIsRecreated() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        TReferralBuyWrapper response = new Gson().fromJson("{\"order\":{\"id\":\"RB000009\",\"product_name\":\"Pear Phone 15\"}}", TReferralBuyWrapper.class);
        ReferralBuyResultDialog.newInstance(response).show(activity.getSupportFragmentManager(), ReferralBuyResultDialog.class.getName());
        // The dialog transaction is committed before recreate; afterwards it is looked up in the
        // new activity's fragment manager and still carries its order.
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        ReferralBuyResultDialog shown = (ReferralBuyResultDialog) main.get().getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName());
        assertEquals("RB000009", shown.referralBuy.getId());
        assertTrue(shown.getDialog().isShowing());
    }

    @Test
    public void memberBuysOnceAndIsShownTheRecord() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        boolean[] loggedIn = {false};
        // The failure callback is null, so a failed login shows up only as the waitFor timing out.
        LoginManager.getInstance(activity).passwordLogin("alice", "secret1", false, response -> loggedIn[0] = true, null);
        assertTrue(StartPathSupport.waitFor(() -> loggedIn[0]));
        ReferralBuyQuotationMainFragment page = openReferralBuy(activity);

        // a member's own form, with the member's verified mobile, sends the buy at once
        ReferralBuyQuotationTypeFragment form = (ReferralBuyQuotationTypeFragment) page.getChildFragmentManager().findFragmentById(R.id.layoutBottom);
        // A logged-in member gets the LOGINED form, pre-filled with the member's mobile and
        // disabled, so the submit needs no number pick.
        assertEquals(ReferralBuyQuotationTypeFragment.ReferralBuyType.LOGINED, form.referralType);
        EditText mobile = form.getView().findViewById(R.id.editText2);
        assertEquals("91234567", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        page.mListView.performItemClick(page.mListView.getChildAt(1), 1, 1);
        page.mTvSubmit.performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ReferralBuyResultDialog.class.getName()) != null));
        assertEquals("W", StubServer.data("referral").getAsJsonArray("referral_orders").get(2).getAsJsonObject().get("price_type").getAsString());

        // the same buy again is refused ("805"); the member goes on to the records, the new one first
        page.mTvSubmit.performClick();
        // ProgressDialog is itself an AlertDialog, so the wait skips it and waits for a dialog
        // that has a negative button.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() instanceof android.app.AlertDialog
                && !(StartPathSupport.latestShownDialog() instanceof android.app.ProgressDialog)
                && ((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) != null));
        ((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StartPathSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReferralHistoryFragment));
        ReferralHistoryFragment history = (ReferralHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(StartPathSupport.waitFor(() -> history.pagingListView != null && history.pagingListView.getAdapter() != null
                && history.pagingListView.getAdapter().getCount() == 3));
        // The history lists three records, with the new RB000003 first.
        assertEquals("RB000003", history.pagingListView.getAdapter().getItem(0).getId());
    }

    @Test
    public void userGuideOpensInThePureBrowser() throws Exception {
        String base = StubServer.start();
        StartPathSupport.useApi(base);
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The current config is saved here and restored in finally, so the guide URL set below
        // does not outlive this test.
        TAppConfig saved = AppConfigStore.getAppConfig(activity);
        TAppConfig config = new TAppConfig();
        TWebViewUrl urls = new TWebViewUrl();
        urls.setUserGuide(base + "img/guide.png?page=referral");
        config.setWebViewUrl(urls);
        AppConfigStore.save(activity, config);
        try {
            ReferralBuyQuotationMainFragment page = openReferralBuy(activity);
            ReferralBuyMainFragment dialog = (ReferralBuyMainFragment) page.getParentFragment();
            // The toolbar action action_referral_item_1 opens the user guide configured above.
            dialog.getToolbar().getMenu().performIdentifierAction(R.id.action_referral_item_1, 0);
            Intent guide = shadowOf(activity).getNextStartedActivity();
            assertEquals(TPureInAppBrowserActivity.class.getName(), guide.getComponent().getClassName());
            TPureInAppBrowserActivity browser = Robolectric.buildActivity(TPureInAppBrowserActivity.class, guide).setup().get();
            // The browser appends the app language to the configured URL as ui_lang before loading
            // it.
            assertEquals(base + "img/guide.png?page=referral&ui_lang=" + soldelia.price.util.AppUtils.getLanguage(activity),
                    shadowOf((android.webkit.WebView) browser.findViewById(R.id.inAppwebView)).getLastLoadedUrl());
            // The back button is hidden in this browser.
            assertEquals(View.GONE, browser.findViewById(R.id.goBackButton).getVisibility());
        } finally {
            AppConfigStore.save(activity, saved);
        }
    }

    private static ReferralBuyQuotationTypeFragment guestForm(ProductListFragment forms) {
        return form(forms, ReferralBuyQuotationTypeFragment.ReferralBuyType.GUEST);
    }

    private static ReferralBuyQuotationTypeFragment form(ProductListFragment forms, ReferralBuyQuotationTypeFragment.ReferralBuyType type) {
        // Returns the first child form of the given type, or null while none has been added, which
        // the waitFor checks rely on.
        for (Fragment f : forms.getChildFragmentManager().getFragments()) {
            if (f instanceof ReferralBuyQuotationTypeFragment
                    && ((ReferralBuyQuotationTypeFragment) f).referralType == type) {
                return (ReferralBuyQuotationTypeFragment) f;
            }
        }
        return null;
    }
}

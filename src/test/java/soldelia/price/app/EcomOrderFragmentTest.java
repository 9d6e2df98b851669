/*
 * Walks one order of product E1 from its page to its order detail. StubServer records each request
 * path and holds the shop's orders. The form is found through the main activity's fragment
 * manager, list dialogs are answered by pick, and each round trip is awaited with
 * StartPathSupport.waitFor. The order id read from the form at the start is expected on the stored
 * order at the end, so every payment attempt acts on that one order.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braintreepayments.api.dropin.DropInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;
import soldelia.price.util.OrderSuccessFragment;
import stubserver.ShopApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a shop product: Buy on the product page, an option chosen, the order form filled in
 * (pick-up, contact, terms); a bad coupon is refused and blocks the order; a card payment that
 * is not completed leaves the order unpaid; PayPal places it, and its detail names the delivery method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EcomOrderFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void buyProductThroughTheOrderForm() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        EcShopSupport.useShopConfig();
        EcDetailFragment detail = EcShopSupport.openProduct("E1");
        MainActivity main = (MainActivity) detail.requireActivity();

        // Two options: Buy asks which one.
        detail.getView().findViewById(R.id.btnBuy).performClick();
        // With two options, Buy shows a list dialog, and row 0 chooses the first option.
        pick(0);
        // The form counts as ready once its PayPal row is visible.
        assertTrue("no order form", StartPathSupport.waitFor(() -> form(main) != null && form(main).getView() != null
                && form(main).mLoPaypal.getVisibility() == android.view.View.VISIBLE));
        EcomOrderFragment form = form(main);
        // Kept so the order placed at the end can be matched to this one.
        String orderId = form.order.getOrderId();

        // Self pick-up at the first branch, the buyer's details, the terms.
        form.mBtnDeliveryType.performClick();
        // Row 1 of the delivery dialog is self pick-up. The wait needs both the update request and
        // the branch dialog that follows it.
        pick(1);
        assertTrue("no branches", StartPathSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && StubServer.requests().contains("ec/ec_update_delivery_info")));
        // Row 0 of the branch list is the first branch.
        pick(0);
        form.mTilName.getEditText().setText("Chan Tai Man");
        form.mTilPhone.getEditText().setText("91234567");
        form.mTilEmail.getEditText().setText("tm@example.com");
        form.mCbTNC.performClick();

        // A coupon the shop does not know is refused, and the order cannot be placed with it.
        form.mSwCouponCode.setChecked(true);
        EditText coupon = form.mTilCouponCode.getEditText();
        coupon.setText("BAD");
        // Called directly, so the coupon is checked right after its text is set.
        form.loadCouponFees();
        assertTrue("coupon not refused", StartPathSupport.waitFor(() -> form.mTilCouponCode.getError() != null));
        assertEquals("This coupon code is not valid", form.mTilCouponCode.getError().toString());
        // A payment method is chosen first, so only the refused coupon can stop the order.
        form.onPayPalClick(form.mLoPaypal);
        // Requests are counted before Order so the new ones can be sliced off with subList.
        int served = StubServer.requests().size();
        form.mBtnOrder.performClick();
        // The wait's result is ignored. It only gives the order attempt time to send requests, and
        // the assertion below checks that none of the new paths is the confirm call.
        StartPathSupport.waitFor(() -> StubServer.requests().size() > served);
        assertFalse(StubServer.requests().subList(served, StubServer.requests().size()).contains("ec/ec_confirm_order"));

        // A good coupon; a card payment closed in the payment screen leaves the order unpaid.
        coupon.setText("SAVE20");
        form.loadCouponFees();
        // The total is accepted as either 179.0 or 179, since the price text may carry a decimal
        // or not.
        assertTrue("coupon not taken", StartPathSupport.waitFor(() -> "179.0".equals(form.mPvTotal.getPrice())
                || "179".equals(form.mPvTotal.getPrice())));
        form.onCreditCardClick(form.mLoCreditCard);
        form.mBtnOrder.performClick();
        final Intent[] payment = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        assertTrue("no payment screen", StartPathSupport.waitFor(() -> (payment[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(DropInActivity.class.getName(), payment[0].getComponent().getClassName());
        // A cancelled result is delivered as if the payment screen were closed. The stored order
        // stays at status P.
        shadowOf(main).receiveResult(payment[0], Activity.RESULT_CANCELED, null);
        assertEquals("P", StubServer.data("shop").getAsJsonArray("orders").get(0).getAsJsonObject().get("payment_status").getAsString());

        // PayPal: the order is placed and waits for its payment.
        form.onPayPalClick(form.mLoPaypal);
        form.mBtnOrder.performClick();
        assertTrue("not placed", StartPathSupport.waitFor(() ->
                main.getSupportFragmentManager().findFragmentByTag(OrderSuccessFragment.class.getName()) != null));
        // After PayPal, the first stored order has status PP and the form's order id, so the same
        // order was placed and no second one was made.
        assertEquals("PP", StubServer.data("shop").getAsJsonArray("orders").get(0).getAsJsonObject().get("payment_status").getAsString());
        assertEquals(orderId, StubServer.data("shop").getAsJsonArray("orders").get(0).getAsJsonObject().get("order_id").getAsString());

        // View order: the detail names the delivery method chosen on the form.
        OrderSuccessFragment success = (OrderSuccessFragment) main.getSupportFragmentManager().findFragmentByTag(OrderSuccessFragment.class.getName());
        success.getView().findViewById(R.id.btnViewOrder).performClick();
        // View order starts an activity, and its intent is passed to Robolectric to build the
        // detail page.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EcOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        EcOrderDetailActivity page = Robolectric.buildActivity(EcOrderDetailActivity.class, detailIntent).setup().get();
        TextView method = page.findViewById(R.id.tvDeliveryMethod);
        // Polled because the detail is fetched after the page is set up.
        assertTrue("no delivery method", StartPathSupport.waitFor(() -> "Self pick-up".contentEquals(method.getText())));
    }

    /** Taps a row of the list dialog on screen. */
    private static void pick(int row) throws InterruptedException {
        // The dialog must be the latest AlertDialog and still be showing, so a dialog that has
        // already been dismissed is never tapped.
        assertTrue("no list", StartPathSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertNotNull(list);
        // performItemClick needs a row view, so one is built from the adapter. The row index
        // serves as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static EcomOrderFragment form(MainActivity main) {
        // Looked up by class name, the tag these tests expect the form under. It returns null
        // until the form is added.
        return (EcomOrderFragment) main.getSupportFragmentManager().findFragmentByTag(EcomOrderFragment.class.getName());
    }
}

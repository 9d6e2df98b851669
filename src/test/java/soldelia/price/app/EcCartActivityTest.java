/*
 * Tests the shop's cart and checkout against StubServer. The first test seeds one item into the
 * server's cart, raises its quantity in EcCartActivity, then builds each next screen by hand from
 * the intent the previous screen started. Checkout sends nothing while its fields are empty. With
 * them filled it starts the DropInActivity payment screen, and a cancelled result from that screen
 * leads to EcCheckoutErrorActivity. The second test opens a product without specs through
 * EcShopSupport and puts one of its options into the cart from the option list.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braintreepayments.api.dropin.DropInActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.ecommerce.cart.EcCartActivity;
import soldelia.price.app.ecommerce.checkout.EcCheckoutActivity;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.app.ecommerce.manage.EcCheckoutErrorActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart (as the shop tab's cart button opens it): its items and quantity, the checkout of it,
 * which refuses empty details, and an unfinished payment ending on the checkout error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EcCartActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void cartCheckoutAndUnpaidCheckoutError() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        JsonObject item = new JsonObject();
        item.addProperty("ec_option_id", "E2-1");
        item.addProperty("ec_product_id", "E2");
        item.addProperty("product_name", "Phone Case");
        item.addProperty("option_name", "Clear");
        item.addProperty("quantity", "1");
        // Prices are strings with their currency; one item at HK$88 gives the HK$176 total once
        // the quantity goes from 1 to 2.
        item.addProperty("item_total_price", "HK$88");
        // The item is added to the server's cart before EcCartActivity is built, so the first load
        // includes it.
        StubServer.data("shop").getAsJsonObject("cart").getAsJsonArray("items").add(item);

        EcCartActivity cart = Robolectric.buildActivity(EcCartActivity.class).setup().get();
        LinearLayout items = cart.findViewById(R.id.loItems);
        assertTrue("no cart", StartPathSupport.waitFor(() -> items.getChildCount() == 1));
        items.getChildAt(0).findViewById(R.id.btnAdd).performClick();
        TextView total = cart.findViewById(R.id.tvTotal);
        // contentEquals compares straight with the CharSequence from getText; polling covers the
        // total being updated after the click.
        assertTrue("quantity not changed", StartPathSupport.waitFor(() -> "HK$176".contentEquals(total.getText())));

        cart.findViewById(R.id.btnCheckout).performClick();
        // Robolectric records started activities without launching them, so the checkout is built
        // from this intent.
        Intent checkoutIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(EcCheckoutActivity.class.getName(), checkoutIntent.getComponent().getClassName());
        EcCheckoutActivity checkout = Robolectric.buildActivity(EcCheckoutActivity.class, checkoutIntent).setup().get();
        // Waits for the checkout fragment's view model to hold an order value, which shows the
        // order has loaded.
        assertTrue("no checkout", StartPathSupport.waitFor(() -> checkout.checkoutFragment.mViewModel.order.getValue() != null));
        assertEquals("HK$176", ((TextView) checkout.findViewById(R.id.tvTotal)).getText().toString());

        // Nothing filled in: refused, nothing sent.
        View pay = checkout.findViewById(R.id.btnPay);
        // The request count before the click; an unchanged count afterwards shows the refusal sent
        // nothing.
        int served = StubServer.requests().size();
        pay.performClick();
        // An error set on the name field marks the refusal.
        assertNotNull(((EditText) checkout.findViewById(R.id.etName)).getError());
        assertEquals(served, StubServer.requests().size());

        ((EditText) checkout.findViewById(R.id.etName)).setText("Chan Tai Man");
        ((EditText) checkout.findViewById(R.id.etPhone)).setText("91234567");
        ((EditText) checkout.findViewById(R.id.etEmail)).setText("tm@example.com");
        ((EditText) checkout.findViewById(R.id.etAddress)).setText("1 Nathan Road");
        pay.performClick();
        // With every field filled, the name field's error is cleared.
        assertNull(((EditText) checkout.findViewById(R.id.etName)).getError());
        final Intent[] payment = new Intent[1];
        // The payment screen starts only after a request returns, so it is awaited and kept in
        // payment[0], since getNextStartedActivity consumes it.
        assertTrue("no payment screen", StartPathSupport.waitFor(() -> (payment[0] = shadowOf(checkout).getNextStartedActivity()) != null));
        assertEquals(DropInActivity.class.getName(), payment[0].getComponent().getClassName());
        // The total is the order's, with the home delivery fee (HK$30) it charges.
        assertEquals("HK$206", ((TextView) checkout.findViewById(R.id.tvTotal)).getText().toString());

        // The payment screen closed without paying: the checkout error page says so.
        shadowOf(checkout).receiveResult(payment[0], Activity.RESULT_CANCELED, null);
        // receiveResult hands RESULT_CANCELED with no data to the checkout as if the payment
        // screen had returned, and the checkout answers by starting the error page.
        Intent errorIntent = shadowOf(checkout).getNextStartedActivity();
        assertEquals(EcCheckoutErrorActivity.class.getName(), errorIntent.getComponent().getClassName());
        EcCheckoutErrorActivity error = Robolectric.buildActivity(EcCheckoutErrorActivity.class, errorIntent).setup().get();
        // The expected text is read from the string resource, so the check holds whatever that
        // text is.
        assertEquals(checkout.getString(R.string.pr_outlet_payment_unfinished),
                ((TextView) error.findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void productWithoutSpecsGoesIntoTheCart() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // The shop config is set first; openProduct then gives the detail fragment of product E1.
        EcShopSupport.useShopConfig();
        EcDetailFragment detail = EcShopSupport.openProduct("E1");

        // No specs: Add to cart offers the options; the one tapped goes into the cart.
        detail.getView().findViewById(R.id.btnAddToCart).performClick();
        // ProgressDialog extends AlertDialog, so it is excluded in order to wait past the loading
        // indicator for the option list.
        assertTrue("no options", StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() instanceof android.app.AlertDialog
                && !(StartPathSupport.latestShownDialog() instanceof android.app.ProgressDialog)));
        ListView options = ((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getListView();
        // A real row view is built from the adapter for position 1, so a click handler that reads
        // the view gets one; the second option is picked.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        // The server's cart must hold exactly one item, the option just chosen.
        assertTrue("not added", StartPathSupport.waitFor(() -> StubServer.data("shop").getAsJsonObject("cart").getAsJsonArray("items").size() == 1));
        EcCartActivity cart = Robolectric.buildActivity(EcCartActivity.class).setup().get();
        LinearLayout items = cart.findViewById(R.id.loItems);
        assertTrue("not in the cart", StartPathSupport.waitFor(() -> items.getChildCount() == 1));
        // A fresh cart screen loads that single item and shows its HK$199 total.
        assertEquals("HK$199", ((TextView) cart.findViewById(R.id.tvTotal)).getText().toString());
    }
}

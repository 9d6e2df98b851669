/*
 * Sets up the shop tests. useShopConfig parses a fixed JSON config into TAppConfig, saves it and
 * then has AppConfigHolder update from the same context. openProduct builds a main screen, shows a
 * product page in it and waits until that page's view model holds the product detail. Call
 * useShopConfig before openProduct so the page is built under that config.
 */
package soldelia.price.app;

import android.content.Context;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.dto.TAppConfig;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppConfigStore;

import static org.junit.Assert.assertTrue;

/** The shop tests' app config (cart and the enhanced menu pages on, every payment method on) and product page. */
final class EcShopSupport {

    private EcShopSupport() {
    }

    static void useShopConfig() {
        Context context = RuntimeEnvironment.getApplication();
        TAppConfig config = new Gson().fromJson("{\"marketplace\":{\"shopping_cart\":\"1\",\"list_loading_enhance\":\"1\"},"
                + "\"braintree_credit_card\":{\"turn_on\":\"1\",\"turn_on_kount\":\"0\"},\"braintree_google_pay\":{\"turn_on\":\"1\"},"
                + "\"paypal\":{\"turn_on\":\"1\"}}", TAppConfig.class);
        // The store is written before the holder is updated, so the update reads this config and
        // not an older one.
        AppConfigStore.save(context, config);
        AppConfigHolder.update(context);
    }

    /** The shop's page of product {@code productId} in a new main screen, once its detail has loaded. */
    static EcDetailFragment openProduct(String productId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcDetailFragment detail = EcDetailFragment.newInstance(productId, "EC");
        main.showFragment(detail, true);
        // The view model is null until the fragment sets it up, so it is checked before its live
        // data is read. If the wait times out, the test fails with "no detail".
        assertTrue("no detail", StartPathSupport.waitFor(() -> detail.viewModel != null
                && detail.viewModel.getProductDetailLiveData().getValue() != null));
        return detail;
    }
}

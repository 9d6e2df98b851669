package soldelia.price.app;

import android.content.Context;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import soldelia.price.dto.TAppConfig;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppConfigStore;

/** The shop tests' app config: cart and the enhanced menu pages on, every payment method on. */
final class EcShopSupport {

    private EcShopSupport() {
    }

    static void useShopConfig() {
        Context context = RuntimeEnvironment.getApplication();
        TAppConfig config = new Gson().fromJson("{\"marketplace\":{\"shopping_cart\":\"1\",\"list_loading_enhance\":\"1\"},"
                + "\"braintree_credit_card\":{\"turn_on\":\"1\",\"turn_on_kount\":\"0\"},\"braintree_google_pay\":{\"turn_on\":\"1\"},"
                + "\"paypal\":{\"turn_on\":\"1\"}}", TAppConfig.class);
        AppConfigStore.save(context, config);
        AppConfigHolder.update(context);
    }
}

/*
 * Lazily creates one WeChat API object from the application context, so the static field holds no
 * screen; later contexts are ignored.
 */
package soldelia.price.util;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API object, created once.
 */
public final class WeChatApiProvider {
    private static IWXAPI api;

    private WeChatApiProvider() {
    }

    public static synchronized IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null, false);
        }
        return api;
    }
}

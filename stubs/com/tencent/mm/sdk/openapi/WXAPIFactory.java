// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory from the old WeChat SDK (libammsdk.jar),
// which is not published on Maven. The API it creates records the registered app id, counts WeChat
// as installed when the package com.tencent.mm is (it is not on this machine), hands requests and
// responses to that package as an activity intent carrying them in its extras, and reads the same
// extras back from the intents WeChat sends to the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXAPIFactory {

    /** The WeChat package the messages go to. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The API level a WeChat that is present reports. */
    public static final int SUPPORTED_API = 0x22100001;

    private WXAPIFactory() {
    }

    /**
     * The checkSignature flag is ignored here; the real factory then verifies the WeChat package's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    private static final class LocalWXAPI implements IWXAPI {
        private final Context context;
        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context == null ? null : context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Any installed WeChat counts here; the real check also compares its API level.
            return isWXAppInstalled();
        }

        @Override
        public int getWXAppSupportAPI() {
            return isWXAppInstalled() ? SUPPORTED_API : 0;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null) {
                return false;
            }
            // Only these two types are read; any other type gives false, unlike the real API.
            switch (extras.getInt(BaseReq.KEY_TYPE, 0)) {
                case ShowMessageFromWX.TYPE: {
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.fromBundle(extras);
                    handler.onReq(req);
                    return true;
                }
                case SendMessageToWX.TYPE: {
                    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                    return true;
                }
                default:
                    return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Bundle extras = new Bundle();
            req.toBundle(extras);
            return send(extras);
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            return send(extras);
        }

        private boolean send(Bundle extras) {
            if (!isWXAppInstalled()) {
                return false;
            }
            extras.putString("_wxapi_app_id", appId);
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}

/*
 * Entry activity that receives intents from the WeChat SDK and reacts to the callbacks. Both
 * onCreate and onNewIntent pass their intent to handleIntent, which gives it to the IWXAPI from
 * WeChatApiProvider; the SDK then calls onReq or onResp on this activity. A type-4 request whose
 * media object is a WXAppExtendObject has its extInfo JSON parsed into WXShare and forwarded to
 * MainActivity as an action and extras. A response shows a toast chosen by its error code. After
 * dispatch the activity finishes, so it never stays on screen.
 */
package soldelia.price.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import soldelia.price.util.WeChatApiProvider;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.WXParam;
import soldelia.price.dto.WXShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // Lets the WeChat SDK dispatch the incoming intent to onReq/onResp.
    public final void handleIntent(Intent intent) {
        IWXAPI api = WeChatApiProvider.getApi(this);
        if (api != null) {
            // Any Exception or Error thrown while the SDK dispatches is swallowed, and the
            // finish() call below is then skipped.
            try {
                api.handleIntent(intent, this);
                // onReq and onResp may already have called finish() during dispatch, so the check
                // avoids finishing a second time.
                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception e) {
            } catch (Error e2) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The splash layout is set before dispatch, so it is what shows while the SDK callback
        // runs.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Type-4 requests are cast to ShowMessageFromWX.Req. Type 2 is accepted but does nothing,
        // and the activity is then closed by handleIntent.
        if (req.getType() == 4) {
            ShowMessageFromWX.Req showMsgReq = (ShowMessageFromWX.Req) req;
            Gson gson = new Gson();
            WXAppExtendObject obj = null;
            WXShare wxShare = null;
            // Only a non-null message whose media object is a WXAppExtendObject is parsed. Any
            // other media, or extInfo that Gson cannot parse, leaves wxShare null.
            if (!(showMsgReq.message == null || showMsgReq.message.mediaObject == null || !(showMsgReq.message.mediaObject instanceof WXAppExtendObject))) {
                obj = (WXAppExtendObject) showMsgReq.message.mediaObject;
                try {
                    wxShare = (WXShare) gson.fromJson(obj.extInfo, WXShare.class);
                } catch (Exception e) {
                }
            }
            WXParam wxShareParam = null;
            if (wxShare != null) {
                wxShareParam = wxShare.getParam();
            }
            // An empty WXShare stands in when parsing failed, so getAction() can still be called
            // below; the param extra is then left out.
            if (wxShare == null) {
                wxShare = new WXShare();
            }
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("source", "fromInternal");
            i.setAction(wxShare.getAction());
            // The extra keys are upper-cased at runtime to "WXSHAREACTION" and "WXSHAREPARAM", so
            // readers of the intent must use those exact keys.
            i.putExtra("WXShareAction".toUpperCase(), wxShare.getAction());
            if (wxShareParam != null) {
                i.putExtra("WXShareParam".toUpperCase(), wxShareParam);
            }
            // NEW_TASK is needed to start an activity from this short-lived entry point. CLEAR_TOP
            // brings an existing MainActivity to the front and drops any activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            overridePendingTransition(17432576, 17432577);
        } else if (req.getType() == 2) {
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = R.string.errcode_success;
        // Maps the SDK error code to a message: -4 gives deny, -2 gives cancel, 0 gives success,
        // and every other value gives unknown.
        switch (resp.errCode) {
            case -4:
                result = R.string.errcode_deny;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case 0:
                result = R.string.errcode_success;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(17432576, 17432577);
    }
}

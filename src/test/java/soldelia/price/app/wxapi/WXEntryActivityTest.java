/*
 * Robolectric tests of WXEntryActivity, the screen WeChat starts with either a request or a
 * response written into the intent's extras. Each test builds a real SDK object, writes it into a
 * Bundle with toBundle exactly as WeChat would, and starts the activity with it. An opened message
 * is expected to forward its app data to MainActivity as extras. A share result is expected to
 * show a toast and close the screen without starting anything.
 */
package soldelia.price.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.dto.WXParam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat hands the app a message the member opened, or the result of a share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXEntryActivityTest {

    /**
     * setup() runs create, start and resume, so the activity has already read the extras and acted
     * on them when deliver returns.
     */
    private static WXEntryActivity deliver(Bundle fromWeChat) {
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(fromWeChat)).setup().get();
    }

    @Test
    public void anOpenedShareLeadsToTheMainScreenWithItsActionAndAddress() {
        // the app data of a share (as the share dialog writes it), shown from WeChat
        WXAppExtendObject data = new WXAppExtendObject();
        // The app data is a JSON text with an action and a param object holding a url; the test
        // expects both to arrive as MainActivity extras.
        data.extInfo = "{\"version\":\"price_app\",\"action\":\"show_url\",\"param\":{\"url\":\"https://www.shop.example/p/1\"}}";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(data);
        Bundle bundle = new Bundle();
        // toBundle writes the request under the SDK's own keys, so the activity reads it as it
        // would from WeChat.
        req.toBundle(bundle);

        WXEntryActivity activity = deliver(bundle);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("show_url", main.getStringExtra("WXSHAREACTION"));
        assertEquals("https://www.shop.example/p/1", ((WXParam) main.getSerializableExtra("WXSHAREPARAM")).getUrl());
        assertTrue(activity.isFinishing());

        // unreadable app data still opens the main screen, with no action or parameters
        data.extInfo = "{not json";
        // The same bundle is reused; toBundle writes the same keys again, so the new extInfo
        // replaces the old one.
        req.toBundle(bundle);
        main = shadowOf(deliver(bundle)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // On unreadable data the action extra is an empty string, not null, and no param is
        // attached.
        assertEquals("", main.getStringExtra("WXSHAREACTION"));
        assertNull(main.getSerializableExtra("WXSHAREPARAM"));
    }

    @Test
    public void aShareResultIsToldAndTheScreenCloses() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The test expects errCode -2 to produce the "Cancelled" toast.
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);

        WXEntryActivity activity = deliver(bundle);

        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A response only shows a toast and finishes, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

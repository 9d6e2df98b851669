/*
 * Shows DlgShareFragment over MainActivity with a news item and checks where each share button
 * leads. WeChat is made present by installing its package into Robolectric's package manager. With
 * it installed, the WeChat button starts an intent to that package carrying the title, description
 * and link, and the dialog goes away. Without it, a prompt offers the store instead. The
 * other-apps button starts a chooser around an ACTION_SEND intent, and the Facebook button, with
 * no Facebook login, closes the dialog and starts nothing.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.dto.TNewsItem;
import soldelia.price.util.AppUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share dialog over the main screen, sharing a news article as the article page does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DlgShareFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static DlgShareFragment showShare(MainActivity main) {
        TNewsItem item = new TNewsItem();
        item.setNewsId("801");
        item.setTitle("New phones this week");
        item.setDesc("A look at the week's new phones.");
        // The first argument is news; the texts checked below use news wording and
        // AppUtils.newsShareUrl for this id.
        DlgShareFragment dialog = DlgShareFragment.newInstance("news", item);
        // show only commits the fragment; idling the main looper runs the commit, so getView() is
        // not null when the dialog is returned.
        dialog.show(main.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void installWeChat(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 700;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Installed before MainActivity starts; the other test skips this, so there WeChat is
        // absent.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void anArticleIsSentToAWeChatChat() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        installWeChat(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        DlgShareFragment dialog = showShare(main);
        dialog.getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareWechatNormal).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the application's shadow rather than the activity's, because that is where the
        // WeChat intent is recorded.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        // The title gains a [Price] prefix for WeChat, while the description is passed on
        // unchanged.
        assertEquals("[Price] New phones this week", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("A look at the week's new phones.", toWeChat.getStringExtra("_wxobject_description"));
        assertEquals(AppUtils.newsShareUrl("801"), toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Either state counts as closed: isRemoving means dismissal has begun but has not yet
        // finished.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void otherAppsGetTheLinkAndAMissingWeChatIsOfferedFromTheStore() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        showShare(main).getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareOther).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("News: New phones this week", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title, a newline, then the article link.
        assertEquals("New phones this week\n" + AppUtils.newsShareUrl("801"), send.getStringExtra(Intent.EXTRA_TEXT));

        // Facebook: without a Facebook login the link waits for one (none completes here); the dialog closes
        DlgShareFragment facebook = showShare(main);
        facebook.getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareFacebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!facebook.isAdded());
        // No activity was started, because the link waits for a Facebook login that never
        // completes here.
        assertNull(shadowOf(main).getNextStartedActivity());

        // WeChat is not installed: the store is offered and nothing is sent
        showShare(main).getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareWechatMoment).performClick();
        // The prompt is a framework android.app.AlertDialog, the type this file imports, found as
        // the latest dialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The neutral button is the store choice; its intent's data names the WeChat package.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.tencent.mm", shadowOf(main).getNextStartedActivity().getDataString());
    }
}

/*
 * Robolectric tests drive the news screens against a StubServer: the news list, an article shown
 * in a WebView, its comment list, and the add-comment form. The form must refuse an empty comment.
 * It then sends one once a member session exists. Each next screen is built from the intent the
 * previous one started. The static login flag the test sets is cleared in tearDown.
 */
package soldelia.price.app;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.base.util.TUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old news tab: the list, an article, its comments and a new comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldNewsTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // The test sets TUtil.isLogin directly, so it is cleared here for the tests that follow.
        TUtil.isLogin = false;
    }

    /**
     * The article is checked through the HTML last passed to loadDataWithBaseURL, read from the
     * WebView's shadow. It counts as shown once that data contains the given text.
     */
    static boolean articleShown(android.app.Activity activity, String text) throws InterruptedException {
        WebView page = activity.findViewById(R.id.newsDetailWebView);
        return StartPathSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(text));
    }

    @Test
    public void anArticleItsCommentsAndANewCommentWhichMustNotBeEmpty() throws Exception {
        TNewsActivity news = Robolectric.buildActivity(TNewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.newsListView);
        assertTrue("no news", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        list.getAdapter().getView(1, null, list).performClick(); // the headline, after the advertisement
        // Any paragraph tag in the loaded HTML shows that the article body arrived.
        assertTrue("no article", articleShown(news, "<p>"));

        news.findViewById(R.id.mainHeaderActionTextView).performClick();
        Intent comments = shadowOf(news).getNextStartedActivity();
        TNewsCommentActivity commentList = Robolectric.buildActivity(TNewsCommentActivity.class, comments).setup().get();
        ListView rows = commentList.findViewById(R.id.newsCommentListView);
        assertTrue("no comments", StartPathSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));

        // Setting the flag directly skips the login dialog, so the header action opens the
        // add-comment form.
        TUtil.isLogin = true;
        commentList.findViewById(R.id.mainHeaderActionTextView).performClick();
        Intent add = shadowOf(commentList).getNextStartedActivity();
        TAddNewsCommentActivity form = Robolectric.buildActivity(TAddNewsCommentActivity.class, add).setup().get();
        // The form's title comes from the NEWSTITLE extra of the intent that started it.
        assertEquals(add.getStringExtra("NEWSTITLE"), ((TextView) form.findViewById(R.id.addNewsCommentTitleTextView)).getText().toString());
        form.findViewById(R.id.mainHeaderActionTextView).performClick();
        // Sending with the text still empty shows the newsDetailsCommentAddNoCommentEntered
        // message.
        assertTrue(TOldMemberTest.messageShown(form.getString(R.string.newsDetailsCommentAddNoCommentEntered)) != null);

        // comments are for members: the stub's session of this device
        new soldelia.price.base.service.TPriceService(form).confirmLogin("tester", "3001", "c2VjcmV0");
        ((EditText) form.findViewById(R.id.addNewsCommentEditText)).setText("Still too dear");
        form.findViewById(R.id.mainHeaderActionTextView).performClick();
        // The posted comment must appear among the StubServer's stored news rows.
        assertTrue("no comment", TOldQuotationTest.reportStored("news", "comment_content", "Still too dear"));
    }
}

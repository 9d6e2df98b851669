/*
 * Drives the old review screens under Robolectric against a local stub server: the reviews list,
 * the add-review form, the rating screen and the enlarged picture. setUp fetches product 1001
 * through TPriceService and passes it in the "CURRENTPRODUCT" extra, so each test opens the
 * screens on that product. Lists and forms fill asynchronously, so most steps poll with
 * StartPathSupport.waitFor. The static helpers combine so a test can seed the stub data, open and
 * page the list, then fill and send the form. Results are checked through the stub server's stored
 * data and request log as well as through the views.
 */
package soldelia.price.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import greendroid.util.GDUtils;
import greendroid.widget.AsyncImageView;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TProductReview;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old product reviews and ratings, opened with the product as the product layer sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldReviewTest {

    /**
     * Intent that opens the review screens on product 1001; it is rebuilt in setUp before each
     * test.
     */
    private Intent withProduct;

    @Before
    public void setUp() throws Exception {
        // The API is pointed at the freshly started stub server before anything is fetched from it
        // on the next line.
        StartPathSupport.useApi(StubServer.start());
        TProduct product = new TPriceService(RuntimeEnvironment.getApplication()).getProductList("1001").getProduct().get(0);
        withProduct = new Intent().putExtra("CURRENTPRODUCT", product);
        // Tests start logged in, so clicking the header action starts the add-review form at once;
        // the login test clears this flag itself.
        TUtil.isLogin = true;
    }

    @After
    public void tearDown() {
        // TUtil.isLogin is static and outlives the test, so it is reset here rather than left set
        // for tests that run later in the same process.
        StubServer.stop();
        TUtil.isLogin = false;
    }

    /** Gives every rating row of the form the mark 8. */
    static void rateAll(LinearLayout rows) {
        // Children without a markRatingBar are skipped, and every bar found gets the same mark.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RatingBar bar = rows.getChildAt(i).findViewById(R.id.markRatingBar);
            if (bar != null) {
                bar.setRating(8);
            }
        }
    }

    /**
     * The form builds its rows after setup returns, so callers wait on this before rating. A
     * rating bar in the last child is taken as the sign that the rows are all in place. Returns
     * waitFor's result, which is true once that condition holds.
     */
    static boolean ratingRows(LinearLayout rows) throws InterruptedException {
        return StartPathSupport.waitFor(() -> rows.getChildCount() > 0
                && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.markRatingBar) != null);
    }

    @Test
    public void reviewsListAndAReviewIsAdded() throws Exception {
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        // A count above 1 means at least one review row past the list header, and getView(1) below
        // is the first review.
        assertTrue("no reviews", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        TextView comment = list.getAdapter().getView(1, null, list).findViewById(R.id.commentValueTextView);
        assertEquals("Fast and the battery lasts all day.", comment.getText().toString());

        reviews.findViewById(R.id.mainHeaderActionTextView).performClick();
        // Robolectric records the started intent but does not launch the screen, so the form is
        // built from that intent by hand.
        Intent add = shadowOf(reviews).getNextStartedActivity();
        TAddReviewActivity form = Robolectric.buildActivity(TAddReviewActivity.class, add).setup().get();
        LinearLayout rows = form.findViewById(R.id.addReviewRootLinearLayout);
        assertTrue("no rating rows", ratingRows(rows));
        form.findViewById(R.id.mainHeaderActionTextView).performClick();
        // Sending before a use time is chosen must be refused with the noUsetime message; this is
        // checked before writeReview fills the form.
        assertTrue(TOldMemberTest.messageShown(form.getString(R.string.noUsetime)) != null);

        writeReview(form, rows);
        // reportStored looks in the stub server's "reviews" data for a row whose comment is the
        // text writeReview typed.
        assertTrue("no review", TOldQuotationTest.reportStored("reviews", "comment", "Good value"));
    }

    /** Fills the review form with marks, a use time, answers and texts ("Good value") and sends it. */
    static void writeReview(TAddReviewActivity form, LinearLayout rows) {
        rateAll(rows);
        // The use-time button opens a dialog, and clicking its second row (index 1) picks a
        // criterion; the spinner is set separately after that.
        form.findViewById(R.id.useTimeButton).performClick();
        TOldCatalogueTest.click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.criteriaDialogListView), 1);
        Spinner usetime = form.findViewById(R.id.useTimeSpinner);
        usetime.setSelection(5);
        // Spinner selection callbacks are posted to the main looper, so it is idled to deliver
        // them before the rest of the form is filled and sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RadioGroup) form.findViewById(R.id.familiarRadioGroup)).check(R.id.familiarMediumRadioButton);
        ((RadioGroup) form.findViewById(R.id.recommendRadioGroup)).check(R.id.recommendGoodRadioButton);
        ((EditText) form.findViewById(R.id.ideaEditText)).setText("Good value");
        ((EditText) form.findViewById(R.id.advpointEditText)).setText("Screen");
        ((EditText) form.findViewById(R.id.disadvpointEditText)).setText("Weight");
        // The same header action that opened the form now sends it, after marks, use time,
        // familiarity, recommendation and texts are all set.
        form.findViewById(R.id.mainHeaderActionTextView).performClick();
    }

    /** Adds copies of 1001's review, newer than it, until 1001 has {@code total} reviews. */
    static void seedReviews(int total) {
        // This changes the stub server's live data, so it must run after setUp has started the
        // server and before the reviews screen loads.
        JsonArray all = StubServer.data().getAsJsonArray("reviews");
        // Starting at 2 counts the existing review as the first. seedReviews(15) adds 14 copies,
        // with ids 7102 to 7115 and comments "Review 2" to "Review 15"; a total of 1 or less adds
        // none.
        for (int i = 2; i <= total; i++) {
            // deepCopy keeps each copy separate, so setting its id and comment leaves the original
            // review unchanged.
            JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("review_id", String.valueOf(7100 + i));
            copy.addProperty("comment", "Review " + i);
            all.add(copy);
        }
    }

    static long reviewPagesAsked() {
        // Counts the logged requests for the review list, one for each page fetched.
        return StubServer.requests().stream().filter("xml:review/list_product_review"::equals).count();
    }

    @Test
    public void theLastRowLaidOutTwiceLoadsTheNextPageOnce() throws Exception {
        seedReviews(15); // two pages of ten
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        assertTrue("no reviews", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        ListAdapter adapter = list.getAdapter();
        int last = adapter.getCount() - 1;
        // Asking twice for the last row's view mimics a list that lays out its last row twice;
        // each call could start the next-page load, and the test checks that only one load
        // happens.
        adapter.getView(last, null, list);
        adapter.getView(last, null, list);
        assertTrue("not all loaded", StartPathSupport.waitFor(() -> adapter.getCount() - list.getHeaderViewsCount() == 15));
        // The pause and idle give a duplicate page request time to arrive and be logged before the
        // count. Two requests mean the first page plus a single load of the second.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, reviewPagesAsked());
        assertEquals(15, adapter.getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void theReviewAfterAFullFirstPageStillLoads() throws Exception {
        seedReviews(11); // one more than a page of ten
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        assertTrue("no reviews", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        ListAdapter adapter = list.getAdapter();
        // Only the last row of the first ten is asked for, which must fetch the eleventh review.
        adapter.getView(adapter.getCount() - 1, null, list);
        // The original review ends up last, after the ten copies, so its comment at the end proves
        // that the second page was appended.
        assertTrue("the last review is missing", StartPathSupport.waitFor(() -> adapter.getCount() - list.getHeaderViewsCount() == 11
                && "Fast and the battery lasts all day.".equals(((TProductReview) adapter.getItem(adapter.getCount() - 1)).getComment())));
    }

    @Test
    public void aReviewAddedAfterPagingShowsFirst() throws Exception {
        seedReviews(15); // two pages of ten
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        assertTrue("no reviews", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        ListAdapter adapter = list.getAdapter();
        // The list is paged to all 15 reviews first, so the new review has to be placed ahead of
        // pages that are already loaded.
        adapter.getView(adapter.getCount() - 1, null, list);
        assertTrue("not all loaded", StartPathSupport.waitFor(() -> adapter.getCount() - list.getHeaderViewsCount() == 15));

        reviews.findViewById(R.id.mainHeaderActionTextView).performClick();
        Intent add = shadowOf(reviews).getNextStartedActivity();
        TAddReviewActivity form = Robolectric.buildActivity(TAddReviewActivity.class, add).setup().get();
        LinearLayout rows = form.findViewById(R.id.addReviewRootLinearLayout);
        assertTrue("no rating rows", ratingRows(rows));
        writeReview(form, rows);
        assertTrue("no review", StartPathSupport.waitFor(form::isFinishing));
        // Delivers the form's result to the reviews screen with code 301. The new review must then
        // appear at the first position after the header.
        shadowOf(reviews).receiveResult(add, 301, null);
        assertTrue("the new review is not first", StartPathSupport.waitFor(() ->
                "Good value".equals(((TProductReview) adapter.getItem(list.getHeaderViewsCount())).getComment())));
    }

    /** Stands for the platform, which refuses a network call made on the main thread. */
    static ProxySelector refusingTheMainThread(ProxySelector platform) {
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // The check compares against the main looper's thread, so calls from any
                // background thread pass through to the wrapped selector.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // HTTP connections made through java.net ask the default ProxySelector before
                    // connecting, so this fails any such request started on the main thread.
                    throw new NetworkOnMainThreadException();
                }
                return platform.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException failure) {
                // Connection failures are passed to the wrapped selector unchanged.
                platform.connectFailed(uri, address, failure);
            }
        };
    }

    @Test
    public void reviewsAreRatedOffTheMainThread() throws Exception {
        // Two reviews are seeded, so rows 1 and 2 each hold one.
        seedReviews(2);
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        assertTrue("no reviews", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
        ListAdapter adapter = list.getAdapter();
        // The wait below reads this object, so the vote has to update the very item that the
        // adapter holds.
        TProductReview first = (TProductReview) adapter.getItem(1);
        ProxySelector platform = ProxySelector.getDefault();
        // The selector is installed only after the list has loaded, so only the vote requests are
        // checked against the main thread.
        ProxySelector.setDefault(refusingTheMainThread(platform));
        try {
            adapter.getView(1, null, list).findViewById(R.id.commentOKCountTextView).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkButton).performClick();
            // The worthy count must reach "3" on this review, which shows that the vote's request
            // ran off the main thread and its result came back.
            assertTrue("not rated worthy", StartPathSupport.waitFor(() -> "3".equals(first.getWorthy())));

            TProductReview second = (TProductReview) adapter.getItem(2);
            adapter.getView(2, null, list).findViewById(R.id.commentNotOKCountTextView).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkButton).performClick();
            assertTrue("not rated unworthy", StartPathSupport.waitFor(() -> "1".equals(second.getUnworthy())));
        } finally {
            // Restores the platform selector even when an assertion fails, since ProxySelector's
            // default is global to the process.
            ProxySelector.setDefault(platform);
        }
    }

    @Test
    public void aProductWithoutReviewsOpensItsEmptyReviews() throws Exception {
        // Product 1005 is fetched here in place of withProduct.
        TProduct product = new TPriceService(RuntimeEnvironment.getApplication()).getProductList("1005").getProduct().get(0);
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, new Intent().putExtra("CURRENTPRODUCT", product)).setup().get();
        ListView list = reviews.findViewById(R.id.userReviewListView);
        // An adapter whose count equals the header count holds no reviews.
        assertTrue("no empty list", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount()));
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.emptyUserReviewTextView).getVisibility());
    }

    @Test
    public void aReviewAfterALoginIsSignedWithTheMembersName() throws Exception {
        Robolectric.buildActivity(TOpeningActivity.class).setup(); // the old start, which takes the device id
        // The flag is cleared after the opening screen, so the add-review button goes through the
        // login first.
        TUtil.isLogin = false;
        TReviewsActivity reviews = Robolectric.buildActivity(TReviewsActivity.class, withProduct).setup().get();
        reviews.findViewById(R.id.mainHeaderActionTextView).performClick();
        TOldMemberTest.logIn("tester", "pass1234");
        // Waits for both the login flag and the intent that the reviews screen starts after the
        // login.
        assertTrue("not logged in", StartPathSupport.waitFor(() -> TUtil.isLogin && shadowOf(reviews).peekNextStartedActivity() != null));

        TAddReviewActivity form = Robolectric.buildActivity(TAddReviewActivity.class, shadowOf(reviews).getNextStartedActivity()).setup().get();
        LinearLayout rows = form.findViewById(R.id.addReviewRootLinearLayout);
        assertTrue("no rating rows", ratingRows(rows));
        writeReview(form, rows);
        // The stored review must carry the logged-in member's name.
        assertTrue("not signed", TOldQuotationTest.reportStored("reviews", "member_name", "tester"));
    }

    @Test
    public void aRatingNeedsEveryMarkAndThePictureOpensLarge() throws Exception {
        TRatingActivity rating = Robolectric.buildActivity(TRatingActivity.class, withProduct).setup().get();
        LinearLayout rows = rating.findViewById(R.id.reportRatingLinearLayout);
        assertTrue("no rating rows", ratingRows(rows));
        rating.findViewById(R.id.addRatingButton).performClick();
        // Sending with no marks set must be refused with the pleaseratefirst message.
        assertTrue(TOldMemberTest.messageShown(rating.getString(R.string.pleaseratefirst)) != null);
        rateAll(rows);
        rating.findViewById(R.id.addRatingButton).performClick();
        // After every bar is rated, the rating is stored for product 1001.
        assertTrue("no rating", TOldQuotationTest.reportStored("product_ratings", "product_id", "1001"));

        // The picture screen is opened by hand with the enlarged URL, and the product name serves
        // as its title.
        Intent image = new Intent().putExtra("URLENLARGED", StubServer.baseUrl() + "img/p.png").putExtra("PRODUCTNAME", "Acme Phone X");
        TInAppImageActivity large = Robolectric.buildActivity(TInAppImageActivity.class, image).setup().get();
        assertEquals("Acme Phone X", ((TextView) large.findViewById(R.id.inAppImageTitleTextView)).getText().toString());
        large.findViewById(R.id.inAppGoBackButton).performClick();
        // The back button only finishes the screen.
        assertTrue(large.isFinishing());
    }

    @Test
    public void aCachedThumbnailShowsWhileTheLargePictureLoads() throws Exception {
        String thumb = StubServer.baseUrl() + "img/p-thumb.png";
        String enlarged = StubServer.baseUrl() + "img/p.png";
        // A 7 by 7 bitmap is used, so its width tells it apart from anything else the view could
        // show.
        Bitmap cached = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        GDUtils.getImageCache(RuntimeEnvironment.getApplication()).put(thumb, cached, "p");
        StubServer.stop(); // offline: the thumbnail can come only from the cache

        Intent image = new Intent().putExtra("URLTHUMB", thumb).putExtra("URLENLARGED", enlarged).putExtra("PRODUCTNAME", "Acme Phone X");
        TInAppImageActivity large = Robolectric.buildActivity(TInAppImageActivity.class, image).setup().get();
        AsyncImageView picture = large.findViewById(R.id.inAppAsyncImageView);
        // The view points at the enlarged picture, yet with the server down it still shows the
        // cached thumbnail, the 7-wide bitmap.
        assertEquals(enlarged, picture.getUrl());
        assertEquals(7, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
}

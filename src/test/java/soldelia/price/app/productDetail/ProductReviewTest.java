/*
 * Covers a product's reviews tab against the stub server: the review list, the sort dialog, and
 * the review form. The form refuses a submit without a rating and, given a rating, posts the
 * review after a confirm dialog. openReviewTab opens product 1001's pager straight from the main
 * screen and moves it to page 3. form and dialog look up the form and the sort dialog by tag in
 * child fragment managers and return null until those are usable, so waitFor can poll them. Review
 * texts are read from the tvExpand views through ProductDetailTest.rows.
 */
package soldelia.price.app.productDetail;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.PDReviewFragment;
import soldelia.price.app.PDReviewSubmitFragment;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.service.TPhoneService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A product's reviews: the list, its sorting, and rating and reviewing it (a review without a rating is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProductReviewTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void reviewsListAndANewReview() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        ProductDetailPagerFragment pager = openReviewTab(main);
        assertTrue("no reviews", TestSupport.waitFor(() ->
                ProductDetailTest.rows(main, R.id.recyclerView, R.id.tvExpand).contains("Fast and the battery lasts all day.")));

        // The floating action button adds the review form as a child fragment of the pager, tagged
        // with its class name; the wait also needs the form's rating list to be loaded.
        main.findViewById(R.id.fab).performClick();
        assertTrue("no review form", TestSupport.waitFor(() -> form(pager) != null && form(pager).getView() != null
                && form(pager).listProductRating != null));
        PDReviewSubmitFragment form = form(pager);
        // A first submit with no rating is refused, and only the caption changes, to the
        // please-select-rating message.
        form.getView().findViewById(R.id.tvSubmit).performClick();
        assertEquals(main.getString(R.string.pr_product_review_please_select_rating),
                ((TextView) form.getView().findViewById(R.id.tvCaption)).getText().toString());

        TestSupport.waitFor(() -> true); // the submit button takes one tap a frame
        // The rating is chosen through the form's own star listener instead of by touching the
        // star views.
        form.starListener.onStarSelectionChange(4, 5);
        ((EditText) form.getView().findViewById(R.id.etComment)).setText("Good value for the price.");
        form.getView().findViewById(R.id.tvSubmit).performClick();
        // With a rating and a comment, submit opens a confirm dialog. Its positive button sends
        // the review, after which the form is removed and the new text appears in the list.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("the review was not posted", TestSupport.waitFor(() -> !form.isAdded()
                && ProductDetailTest.rows(main, R.id.recyclerView, R.id.tvExpand).contains("Good value for the price.")));
    }

    @Test
    public void latestReviewsComeNewestFirst() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        // A one-element array lets the reply lambda set a flag that the test can read.
        boolean[] posted = {false};
        // The review is posted through the service before the page opens, so the list's first load
        // already holds it beside the stub's older review.
        TPhoneService.getInstance(main).rateAndReviewProduct(reply -> posted[0] = true, null, "1001", "4", "Too heavy for me.", "", false);
        assertTrue(TestSupport.waitFor(() -> posted[0]));
        ProductDetailPagerFragment pager = openReviewTab(main);
        assertTrue("no reviews", TestSupport.waitFor(() ->
                ProductDetailTest.rows(main, R.id.recyclerView, R.id.tvExpand).contains("Too heavy for me.")));
        // The reviews tab is the PDReviewFragment among the pager's child fragments, and get
        // throws if there is none.
        PDReviewFragment reviews = (PDReviewFragment) pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PDReviewFragment).findFirst().get();

        // the better rated (older) review first by rating, the newer one first by latest
        sortBy(reviews, 1);
        assertTrue(TestSupport.waitFor(() -> ProductDetailTest.rows(main, R.id.recyclerView, R.id.tvExpand).startsWith("Fast and the battery")));
        sortBy(reviews, 0);
        assertTrue(TestSupport.waitFor(() -> ProductDetailTest.rows(main, R.id.recyclerView, R.id.tvExpand).startsWith("Too heavy for me.")));
    }

    /** Picks option {@code index} in the review list's sort dialog. */
    private static void sortBy(PDReviewFragment reviews, int index) throws Exception {
        reviews.requireView().findViewById(R.id.loSorting).performClick();
        assertTrue(TestSupport.waitFor(() -> dialog(reviews) != null));
        ListView options = ((AlertDialog) dialog(reviews).getDialog()).getListView();
        // In the two sorts this class uses, index 0 puts the newest review first and index 1
        // orders by rating.
        options.performItemClick(null, index, index);
    }

    private static DialogFragment dialog(PDReviewFragment reviews) {
        DialogFragment f = (DialogFragment) reviews.getChildFragmentManager().findFragmentByTag("SortOptionDialog");
        // A fragment whose dialog is not yet created or showing counts as absent, so sortBy never
        // reads the list view too early.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private static PDReviewSubmitFragment form(ProductDetailPagerFragment pager) {
        Fragment f = pager.getChildFragmentManager().findFragmentByTag(PDReviewSubmitFragment.class.getName());
        return (PDReviewSubmitFragment) f;
    }

    /** Product 1001's page opened from the home page, on its reviews tab. */
    private static ProductDetailPagerFragment openReviewTab(MainActivity main) throws InterruptedException {
        main.openFragment(null, ProductDetailPagerFragment.newInstanceByProductId("1001", "Homepage"), true);
        assertTrue("no review tab", TestSupport.waitFor(() -> ProductDetailTest.current(main).getView() != null
                && ((ViewPager) ProductDetailTest.current(main).requireView().findViewById(R.id.viewPager)).getAdapter() != null));
        ProductDetailPagerFragment pager = (ProductDetailPagerFragment) ProductDetailTest.current(main);
        // Page 3 of the pager is the reviews tab, matching the Reviews title at tab index 3.
        pager.mViewPager.setCurrentItem(3);
        return pager;
    }
}

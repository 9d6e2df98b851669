/*
 * Checks a merchant's review page in MainActivity against stub reviews. It covers the list and the
 * rating chart, a like that raises the count once the server confirms it, and a second vote on the
 * same review that is never sent. The fragment's loaded flag, reviews list and views are read
 * directly. The RecyclerView is measured and laid out by hand, because view holders only exist for
 * rows a layout pass has placed.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.dto.TMerchant;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A merchant's reviews in the main screen: the list and rating chart from the server, a like, and a second vote refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantReviewFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void reviewsChartAndLike() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TMerchant merchant = new TMerchant();
        merchant.setMerchantId("1001");
        merchant.setMerchantName("Golden Digital");
        MerchantReviewFragment fragment = MerchantReviewFragment.newInstance(merchant);
        activity.openFragment(null, fragment, true);

        // loaded and three reviews together mean the list and the chart both come from the same
        // finished load.
        assertTrue(StartPathSupport.waitFor(() -> fragment.loaded && fragment.reviews.size() == 3));
        assertEquals("Golden Digital", fragment.tvProduct.getText().toString());
        // The chart's average is shown to two decimals: 4.00 over the stub's three reviews, one of
        // them five stars.
        assertEquals("4.00", ((TextView) fragment.mLoChart.findViewById(R.id.tvRatingAvg)).getText().toString());
        assertEquals("1", ((TextView) fragment.mLoChart.findViewById(R.id.tvStar5)).getText().toString());
        RecyclerView list = fragment.recyclerView;
        // 480 by 4000 pixels is room enough for the first row; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        // Position 0 is the newest review, written by Cat.
        assertEquals("Cat", ((TextView) newest.itemView.findViewById(R.id.tvUser)).getText().toString());

        // like the newest review: its count goes up once the server has taken the vote
        newest.itemView.findViewById(R.id.loGd).performClick();
        // isLiked only turns true after the server's reply, and worthy then reads 1.
        assertTrue(StartPathSupport.waitFor(() -> fragment.reviews.get(0).isLiked()));
        assertEquals("1", fragment.reviews.get(0).getWorthy());

        // a second vote on the same review is not sent
        int requests = StubServer.requests().size();
        // The request count before and after the dislike tap is the same, so the vote never left
        // the app, and unworthy stays 0.
        newest.itemView.findViewById(R.id.loBad).performClick();
        assertEquals(requests, StubServer.requests().size());
        assertEquals("0", fragment.reviews.get(0).getUnworthy());
    }
}

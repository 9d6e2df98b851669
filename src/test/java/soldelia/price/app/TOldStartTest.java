package soldelia.price.app;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's start: TOpeningActivity, push and WeChat re-entry, the tab bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldStartTest {

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void openingGoesToTheNewsAfterTwoSecondsAndTheNewsListLoads() throws Exception {
        TOpeningActivity opening = Robolectric.buildActivity(TOpeningActivity.class).setup().get();
        assertEquals(null, shadowOf(opening).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(opening).getNextStartedActivity();
        assertEquals(TNewsActivity.class.getName(), next.getComponent().getClassName());

        TNewsActivity news = Robolectric.buildActivity(TNewsActivity.class, next).setup().get();
        ListView list = news.findViewById(R.id.newsListView);
        assertTrue("no news", StartPathSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
    }
}

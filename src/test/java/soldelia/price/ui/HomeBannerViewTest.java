/*
 * Feeds the home banner two banners parsed from JSON, then plays WebView progress and link
 * callbacks through Robolectric shadows. These checks show when the pager auto scrolls and where a
 * tapped link goes. The pager moves only after every page has reported enough progress, and a link
 * opens the main screen carrying extras for that page.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.MainActivity;
import soldelia.price.dto.TData;
import soldelia.price.util.TUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home banner: one WebView page per banner, auto scroll once every page has loaded, a tapped link opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerViewTest {

    @Test
    public void pagesLoadThenScrollAndLinksOpenTheMainScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBannerView banner = new HomeBannerView(activity);
        activity.setContentView(banner);
        ArrayList<TData> data = new ArrayList<>();
        Gson gson = new Gson();
        data.add(gson.fromJson("{\"webview_url\":\"http://127.0.0.1/banner/1\",\"target_url\":\"/fortress/1\",\"title\":\"One\"}", TData.class));
        data.add(gson.fromJson("{\"webview_url\":\"http://127.0.0.1/banner/2\",\"target_url\":\"/club/2\",\"title\":\"Two\"}", TData.class));
        banner.setData(data);
        // Runs anything setData left queued on the main looper before the pages are looked up.
        ShadowLooper.idleMainLooper();

        List<WebView> pages = TUtil.findWebViews(banner);
        assertEquals(2, pages.size());
        WebView first = pages.get(0), second = pages.get(1);
        assertEquals("http://127.0.0.1/banner/1", shadowOf(first).getLastLoadedUrl());
        assertEquals("http://127.0.0.1/banner/2", shadowOf(second).getLastLoadedUrl());

        // one page loaded, the other only part way: the banner stays put
        shadowOf(first).getWebChromeClient().onProgressChanged(first, 100);
        shadowOf(second).getWebChromeClient().onProgressChanged(second, 80);
        // Two seconds pass with one page at 80 and the pager is still on its first item, so 80
        // does not count as loaded.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getViewPager().getCurrentItem());

        // every page past 80 percent: auto scroll moves on after one interval
        shadowOf(second).getWebChromeClient().onProgressChanged(second, 90);
        // Once the second page reports 90, exactly one scroll interval moves the pager to item 1.
        ShadowLooper.idleMainLooper(banner.getViewPager().getInterval(), TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getViewPager().getCurrentItem());

        // a link tapped in the second page opens the main screen with that page's extras
        assertTrue(shadowOf(second).getWebViewClient().shouldOverrideUrlLoading(second, "https://shop.example/club/2"));
        // Returning true means the WebView does not load the link itself; the banner starts an
        // activity instead, read back here from the shadow.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // 0 is only the fallback for a missing extra, so the 2 must come from the banner.
        assertEquals(2, opened.getIntExtra("the_club_index", 0));
        assertEquals("https://shop.example/club/2", opened.getStringExtra("the_club_url"));
    }
}

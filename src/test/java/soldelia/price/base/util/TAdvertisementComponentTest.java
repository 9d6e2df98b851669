/*
 * Robolectric test of TAdvertisementComponent, set up as the old news screen uses it: a static
 * TUtil.adConfig lists the ad sources, and refreshAdvertisementComponent fills the banner's slot.
 * The slot first holds an AdView. Once the main looper runs and no ad is filled, it is replaced by
 * a WebView loading the web ad's URL with the group and keywords appended. After that page
 * finishes, a timer hides the slot. tearDown clears the static config and stops the stub server so
 * that nothing leaks into other tests.
 */
package soldelia.price.base.util;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.base.dto.TAd;
import soldelia.price.base.dto.TAdConfig;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old screens' ad banner, built and refreshed as TNewsActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TAdvertisementComponentTest {

    @After
    public void tearDown() {
        TUtil.adConfig = null;
        StubServer.stop();
    }

    /**
     * Builds one ad entry from its source, its share as text and its URL.
     */
    private static TAd ad(String source, String percentage, String url) {
        TAd ad = new TAd();
        ad.setSource(source);
        ad.setPercentage(percentage);
        ad.setUrl(url);
        return ad;
    }

    @Test
    public void admobWithoutFillFallsBackToTheWebAdWhichHidesAfterItsTime() throws Exception {
        String webAdUrl = StubServer.start() + "ads/banner4mobile.php?btype=sb&device=android&from=app";
        TAdConfig config = new TAdConfig();
        config.addAd(ad("admob", "1.0", ""));
        // The web ad's URL points at the stub, so loading it needs no network.
        config.addAd(ad("webad", "0.5", webAdUrl));
        TUtil.adConfig = config;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TAdvertisementComponent banner = new TAdvertisementComponent(activity);
        activity.setContentView(banner);
        // Of these arguments, "12" and "phone" appear in the web ad's URL below; "x1" does not.
        banner.refreshAdvertisementComponent(TAdvertisementComponent.TOP, "12", "x1", "phone", true);
        LinearLayout slot = banner.findViewById(R.id.advertisementComponentLinearLayout);
        assertTrue(slot.getChildAt(0) instanceof AdView);

        shadowOf(activity.getMainLooper()).idle();  // the AdView stand-in reports no fill
        WebView webAd = (WebView) slot.getChildAt(0);
        // The expected URL adds fid=0, gid=12 and keywords=phone to the configured URL.
        String expected = webAdUrl + "&fid=0&gid=12&keywords=phone";
        assertEquals(expected, shadowOf(webAd).getLastLoadedUrl());

        shadowOf(webAd).getWebViewClient().onPageFinished(webAd, expected);
        // The looper is idled to 1 ms short of 5 seconds after the page finished, and the slot is
        // still shown.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(View.VISIBLE, slot.getVisibility());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1));
        // One more millisecond, 5000 in all, hides the slot.
        assertEquals(View.GONE, slot.getVisibility());
    }
}

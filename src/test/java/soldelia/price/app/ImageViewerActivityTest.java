/*
 * Drives the full-screen picture viewer through the intent extras its callers send, and checks the
 * paging fragment it puts in R.id.container. Each test builds the activity through setup() with a
 * Bundle of extras. It then reads the ViewPager out of that fragment to check the page count and
 * the landing page. The stub server only supplies image addresses, and it is stopped after every
 * test.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import soldelia.price.dto.TGallery;
import soldelia.price.util.ImageGalleryFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The full-screen picture viewer, opened as the article, product and trade pages open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ImageViewerActivityTest {

    @After
    public void tearDown() {
        // Each test calls StubServer.start() itself, so stopping it here frees the server for the
        // next test even when an assertion fails first.
        StubServer.stop();
    }

    private static ImageViewerActivity open(Bundle extras) {
        return Robolectric.buildActivity(ImageViewerActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    private static ViewPager pagerOf(ImageViewerActivity activity) {
        // pagerOf(mixed) below uses this same cast, so the mixed fragment has to be an
        // ImageGalleryFragment too; with no fragment in the container this throws
        // NullPointerException.
        return ((ImageGalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).pager;
    }

    @Test
    public void anArticlesPictureOpensFullScreen() throws Exception {
        // as the news article sends a tapped picture: one address, landing on it
        Bundle extras = new Bundle();
        // A single String, not a list, goes under INTENT_IMAGE_URLS here, so the viewer has to
        // accept both forms; the count of 1 below shows it becomes one page.
        extras.putSerializable("INTENT_IMAGE_URLS", StubServer.start() + "img/news/1.png");
        extras.putInt("INTENT_LANDING_POSITION", 0);

        ViewPager pager = pagerOf(open(extras));

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aListLandsOnItsPositionAndVideosJoinThePicturesOrNothingIsShown() throws Exception {
        String img = StubServer.start() + "img/";
        Bundle extras = new Bundle();
        extras.putSerializable("INTENT_IMAGE_URLS", new ArrayList<>(Arrays.asList(img + "1.png", img + "2.png", img + "3.png")));
        extras.putInt("INTENT_LANDING_POSITION", 2);
        // Landing position 2 of three addresses selects the last page.
        assertEquals(2, pagerOf(open(extras)).getCurrentItem());

        TGallery picture = new TGallery();
        picture.setImagePath(img + "1.png");
        TGallery video = new TGallery();
        video.setVideoPath("https://www.youtube.com/watch?v=abcdefghijk");
        extras = new Bundle();
        extras.putSerializable("INTENT_IMAGE_AND_YOUTUBE", new ArrayList<>(Arrays.asList(picture, video)));
        extras.putInt("INTENT_LANDING_POSITION", 1);
        ImageViewerActivity mixed = open(extras);
        assertTrue(mixed.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ImageAndYouTubeFragment);
        assertEquals(1, pagerOf(mixed).getCurrentItem());

        // With no extras at all, nothing is added to the container.
        assertNull(open(new Bundle()).getSupportFragmentManager().findFragmentById(R.id.container));
    }
}

/*
 * Reads XML strings through CommonXMLHandler.updateByInputStream bound to AdRoot and checks the
 * object it returns. read encodes the text as UTF-8 and passes the application context, which is
 * the same path a downloaded feed takes. The cases show that elements the model does not know are
 * skipped at any level, and that a feed without a tracker makes reading throw.
 */
package com.elmefen;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import soldelia.price.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** How AdControl's feed reader takes an ad feed (Simple XML, read leniently). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommonXMLHandlerTest {

    private static CommonXMLHandler.AdRoot read(String xml) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a new AdRoot from the stream; any parse exception propagates to the test.
        return new CommonXMLHandler().updateByInputStream(CommonXMLHandler.AdRoot.class, context,
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void unknownElementsAreSkippedButTheTrackerIsRequired() throws Exception {
        CommonXMLHandler.AdRoot ad = read("<ad><server>7</server>"
                + "<tracker><view_tracker_url>http://127.0.0.1/v</view_tracker_url></tracker>"
                + "<banner><banner_type>bannerad</banner_type><bannerid>42</bannerid><banner_width>320</banner_width>"
                + "<banner_height>50</banner_height><extra>1</extra></banner>"
                + "<expended_content><expended_content_type>weblink</expended_content_type></expended_content></ad>");
        assertEquals("http://127.0.0.1/v", ad.tracker.view_tracker_url);
        // The banner_type text maps onto the ContentType constant of the same name.
        assertEquals(CommonXMLHandler.AdRoot.Banner.ContentType.bannerad, ad.banner.getBannerType());
        assertEquals(42, ad.banner.bannerid);
        assertEquals(50, ad.banner.banner_height);
        // The feed's "weblink" comes back as the external constant, so getExpendedContentType
        // translates the value rather than matching a constant by name.
        assertEquals(CommonXMLHandler.AdRoot.ExpendedContent.ContentType.external,
                ad.expended_content.getExpendedContentType());

        // Any exception passes; the check is only that reading does not succeed.
        try {
            read("<ad><banner><bannerid>42</bannerid></banner></ad>");
            fail("a feed without a tracker was read");
        } catch (Exception expected) {
            // the tracker element is required
        }
    }
}

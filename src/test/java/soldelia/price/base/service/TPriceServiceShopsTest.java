/*
 * Robolectric tests of TPriceService's review, bookmark and ordering calls against the stub XML
 * API. setUp points the legacy base URL at the stub and sets one device id in both KeyStore and
 * TUtil before the service is built. Each test chains calls whose state lives in the stub between
 * requests: a posted review, a login session, a telephone that must be verified before ordering,
 * and a price that can change between the detail and the order. Some failures come back as
 * TPriceException, and others as an error status in the reply.
 */
package soldelia.price.base.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.comm.TCommUtilForum;
import soldelia.price.base.dto.TListFavouriteProduct;
import soldelia.price.base.dto.TListProductReview;
import soldelia.price.base.dto.TOrder;
import soldelia.price.base.dto.TOrderDetail;
import soldelia.price.base.dto.TProductReview;
import soldelia.price.base.dto.TVerifyTel;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.util.TUtil;
import stubserver.StubServer;
import stubserver.XmlShops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The old screens' review, bookmark and ordering calls of TPriceService against the stub XML API. */
@RunWith(RobolectricTestRunner.class)
public class TPriceServiceShopsTest {

    private TPriceService service;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xmlBase = StubServer.start() + "xml/";
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TCommUtilForum.PREF_LEGACY_API_BASE_URL, xmlBase).commit();
        // Both static ids get the same value, since the rule of one review per device is checked
        // against it.
        KeyStore.UUID = TUtil.UUID = "device-1";
        service = new TPriceService(context);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void postedReviewShowsInTheNextListOncePerDevice() throws Exception {
        assertEquals("0", service.getProductReiew("1003", "1").getTotal());

        // The arguments used here are product "1003", a duration of "3"/"M", recommend "1", the
        // comment, pros, cons and five scores.
        service.reviewProduct(null, "1003", "3", "M", "1", "0", "Light & quick", "Weight", "Small screen",
                new ArrayList<>(Arrays.asList("4", "5", "3", "4", "5")));

        TListProductReview list = service.getProductReiew("1003", "1");
        assertEquals("1", list.getTotal());
        TProductReview review = list.getProductReview().get(0);
        assertEquals("Light & quick", review.getComment());
        // The duration "3" with "M" is shown as "3 months".
        assertEquals("3 months", review.getDurationDisplay());
        assertEquals("Highly recommended", review.getRecommendDisplay());
        assertEquals("5", review.getRating5());
        // The scores 4, 5, 3, 4 and 5 sum to 21, and 21 divided by 5 gives the average 4.2;
        // rating5 is the fifth score, 5.
        assertEquals("4.2", review.getRatingAvg());
        try {
            // Every field differs from the first review, yet the call is still refused, so the
            // rule depends on the device and the product only.
            service.reviewProduct(null, "1003", "1", "Y", "0", "2", "Again", "", "", new ArrayList<>(Arrays.asList("3")));
            fail("a second review from the same device was taken");
        } catch (TPriceException e) {
            assertEquals("You have already reviewed this product.", e.getMessage());
        }
    }

    @Test
    public void bookmarksNeedTheLoginAndFollowAddAndRemove() throws Exception {
        try {
            // Without a login, listing bookmarks throws TPriceException.
            service.getBookmarkProducts("1");
            fail("bookmarks listed without a login");
        } catch (TPriceException expected) {
        }
        assertFalse(service.confirmLogin("tester", "3001", "wrong"));
        // Only the right third argument logs in; the wrong one returns false without throwing.
        assertTrue(service.confirmLogin("tester", "3001", "c2VjcmV0"));

        assertEquals("success", service.addFavoriteProduct("1005").getType());
        assertEquals("success", service.addFavoriteProduct("1007").getType());
        TListFavouriteProduct list = service.getBookmarkProducts("1");
        assertEquals("2", list.getTotal());
        // 1007, added last, is listed first.
        assertEquals("1007", list.getProduct().get(0).getProductId());
        // The price $8,499 belongs to 1005.
        assertEquals("$8,499", list.getProduct().get(1).getLastPriceDisplay());

        // Two ids joined by a comma are removed in one call.
        assertEquals("success", service.removeFavoriteProduct("1007,1005").getType());
        assertEquals("0", service.getBookmarkProducts("1").getTotal());
    }

    @Test
    public void orderWaitsForTheVerifiedTelephone() throws Exception {
        TOrderDetail detail = service.getOrderDetail("1001", "1");
        assertEquals("Acme Store", detail.getMerchantName());
        try {
            // The four-digit number is refused with an exception; the eight-digit number below is
            // accepted.
            service.verifyTelephone("Chan", "1234", "3");
            fail("a malformed number was taken");
        } catch (TPriceException expected) {
        }

        TVerifyTel verifyTel = service.verifyTelephone("Chan", "91234567", "3");
        // The reply gives the number the member has to call to verify.
        assertEquals("55550100", verifyTel.getVerifyMethodTel());
        // An order before verification is refused as an error status, not as an exception.
        TOrder refused = service.orderProduct("1001", "1", true, "Chan", "91234567", detail.getPriceChangeCheck());
        assertEquals("error", refused.getStatus().getType());
        assertEquals("error", service.reVerifyTelephone("Chan", "91234567", "3").getType());

        // verificationCall records a call from that number in the stub, which then counts it as
        // verified.
        XmlShops.verificationCall("91234567");
        assertEquals("success", service.reVerifyTelephone("Chan", "91234567", "3").getType());
        // Once verified, verifyTelephone returns null.
        assertNull(service.verifyTelephone("Chan", "91234567", "3"));
        TOrder order = service.orderProduct("1001", "1", true, "Chan", "91234567", detail.getPriceChangeCheck());
        assertEquals("success", order.getStatus().getType());
        assertEquals("$5,899", order.getAmount());
        // The transaction number is P followed by six digits.
        assertTrue(order.getTransactionNo().matches("P\\d{6}"));
    }

    @Test
    public void orderIsRefusedWhenThePriceChangedAfterTheDetail() throws Exception {
        TOrderDetail detail = service.getOrderDetail("1001", "1");
        for (JsonElement q : StubServer.data().getAsJsonArray("quotations")) {
            if ("9001".equals(q.getAsJsonObject().get("price_id").getAsString())) {
                // Quotation 9001's price is changed in the shared stub data after the detail was
                // read, so the check value from that detail is out of date.
                q.getAsJsonObject().addProperty("hong_price", "5849");
            }
        }

        TOrder order = service.orderProduct("1001", "1", true, "Lee", "61234567", detail.getPriceChangeCheck());
        assertEquals("error", order.getStatus().getType());
        assertEquals("The price has changed. Please check the latest price.", order.getStatus().getMessage());
        // A new detail shows the changed price, 5849 shown as "$5,849".
        assertEquals("$5,849", service.getOrderDetail("1001", "1").getHongPriceDisplay());
    }
}

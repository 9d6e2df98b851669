/*
 * Robolectric tests of three image-backed widgets, each built straight from an attribute set
 * rather than inflated from a layout. The price-row test first stores a category structure through
 * CategoryLoader. It then checks the label image's size and visibility at two display sizes and in
 * the cases that hide it. The ratio test measures the view before and after it gets an image, and
 * the banner test draws into a bitmap and samples its pixels.
 */
package soldelia.price.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import soldelia.price.app.R;
import soldelia.price.dto.TListCategoryStructure;
import soldelia.price.util.CategoryLoader;

import static org.junit.Assert.assertEquals;

/** The image-backed price widgets: the price row of the referral quotation screens (currency and amount, the category's
 * price-label image, the up tag) and the fixed-ratio network image. */
@RunWith(RobolectricTestRunner.class)
public class PriceImageWidgetsTest {

    /**
     * One application context from Robolectric serves every test, and each test builds its own
     * views from it.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void priceRowShowsTheCategorysLabelAndUpTag() {
        // Category 12 has the up tag switched on and exactly one price label, of type H, with a
        // 90x45 image; no other type has a label, which the W case below relies on.
        CategoryLoader.save(context, new Gson().fromJson("{\"zone\":[{\"group\":[{\"category\":[{\"category_id\":\"12\","
                + "\"show_uptag\":\"1\",\"price_label\":[{\"type\":\"H\",\"image\":{\"url\":\"http://127.0.0.1:9/hong.png\","
                + "\"width\":\"90\",\"height\":\"45\"}}]}]}]}]}", TListCategoryStructure.class));
        PriceLabelView view = new PriceLabelView(context, Robolectric.buildAttributeSet().build());
        // Expected sizes are worked in dp and converted with the test device's density, and the
        // delta of 1 allows for rounding.
        float density = context.getResources().getDisplayMetrics().density;

        view.setDisplaySize(PriceLabelView.DisplaySize.LARGE);
        // The price is passed as one string, and the assertions below expect it split into the
        // "HK$" currency and the "1,299" amount.
        view.setPriceLabel("12", "HK$1,299", "H");
        assertEquals("HK$", view.getTextViewCurrency().getText().toString());
        assertEquals("1,299", view.getTextViewPrice().getText().toString());
        // the label image's 90x45 shown at a third: 30x15 dp
        assertEquals(View.VISIBLE, view.imgHongSui.getVisibility());
        assertEquals(Math.round(30 * density), view.imgHongSui.getLayoutParams().width, 1);
        assertEquals(Math.round(15 * density), view.imgHongSui.getLayoutParams().height, 1);
        assertEquals(View.VISIBLE, view.getImgUpTag().getVisibility());

        // the small list cell shows it at a quarter
        view.setDisplaySize(PriceLabelView.DisplaySize.NEW_SMALL);
        // The label is set again after the size change, and only then is the new size checked: 90
        // / 4 = 22.5 dp, which is expected as 23 within the delta of 1.
        view.setPriceLabel("12", "HK$1,299", "H");
        assertEquals(Math.round(23 * density), view.imgHongSui.getLayoutParams().width, 1);

        // a type without a label hides the image; no price hides the row and the tag
        view.setPriceLabel("12", "HK$1,299", "W");
        assertEquals(View.GONE, view.imgHongSui.getVisibility());
        // An empty price hides the whole row and the up tag, even though category 12 has
        // show_uptag set.
        view.setPriceLabel("12", "", "H");
        assertEquals(View.GONE, view.rootView.getVisibility());
        assertEquals(View.GONE, view.getImgUpTag().getVisibility());
    }

    @Test
    public void volleyImageKeepsItsRatioOnceItHasAnImage() {
        // The 16:9 ratio comes from the attributes, and the 64x36 bitmap set later has the same
        // ratio, so the 180 check holds whichever of the two the view uses.
        FixedRatioVolleyImageView banner = new FixedRatioVolleyImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioWidth, "16")
                .addAttribute(R.attr.ratioHeight, "9").build());
        int width = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY);
        banner.measure(width, height);
        // With no image, the exact 50 px height spec is kept unchanged.
        assertEquals(50, banner.getMeasuredHeight());

        banner.setImageBitmap(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        banner.measure(width, height);
        // Once an image is set, the height follows the width and overrides the exact 50: 320 * 9 /
        // 16 = 180.
        assertEquals(180, banner.getMeasuredHeight());
    }

    /**
     * Native graphics mode makes Robolectric rasterise real pixels, which the getPixel checks
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedBannerShowsTheWholeScaledImage() {
        // The bitmap is solid red, so any pixel the scaled image covers reads as red.
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        MainPageBannerImageView banner = new MainPageBannerImageView(context, null);
        banner.setImageBitmap(small);
        banner.setRadius(10);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        banner.measure(size, size);
        banner.layout(0, 0, 100, 100);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        banner.draw(new Canvas(shown));
        // the image fills the view; only the rounded corners are cut
        assertEquals(Color.RED, shown.getPixel(50, 50));
        // Pixel (0,0) lies outside the rounded corner, so it keeps the fresh bitmap's alpha of 0.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }
}

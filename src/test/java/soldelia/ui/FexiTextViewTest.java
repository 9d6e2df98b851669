/*
 * Robolectric tests of the Fexi views' scaling under a 640 dp wide mdpi configuration. There 1 dp
 * is 1 px, so every size scales by 640 / 320 = 2. Each test gives the view px layout params equal
 * to its dp attributes, measures it, and reads back the doubled params, padding and text size. The
 * first test measures twice to show that the scaling is not applied again.
 */
package soldelia.ui;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The Fexi views scale a layout drawn for a 320 px screen: on a 640 px screen every dp size doubles, once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1000dp-mdpi")
public class FexiTextViewTest {

    @Test
    public void sizesMarginsPaddingAndTextScaleOnTheFirstMeasureOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100dp")
                .addAttribute(android.R.attr.layout_height, "20dp")
                .addAttribute(android.R.attr.layout_marginTop, "10dp")
                .addAttribute(android.R.attr.paddingLeft, "4dp")
                .addAttribute(android.R.attr.textSize, "12px")
                .build();
        FexiTextView view = new FexiTextView(activity, attrs);
        LinearLayout parent = new LinearLayout(activity);
        // The px params 100 and 20 equal the 100dp and 20dp attributes at mdpi, and the casts to
        // LinearLayout.LayoutParams below rely on these params.
        parent.addView(view, new LinearLayout.LayoutParams(100, 20));
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(spec, spec);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Every value doubles: 100 to 200, 20 to 40, the margin 10 to 20, the padding 4 to 8 and
        // the text 12 to 24.
        assertEquals(200, params.width);
        assertEquals(40, params.height);
        assertEquals(20, params.topMargin);
        assertEquals(8, view.getPaddingLeft());
        assertEquals(24f, view.getTextSize(), 0.01f);

        // A second measure leaves 24 and 200; scaling again would give 48 and 400.
        view.measure(spec, spec);
        assertEquals(24f, view.getTextSize(), 0.01f);
        assertEquals(200, ((LinearLayout.LayoutParams) view.getLayoutParams()).width);
    }

    @Test
    public void aDpHeightScalesUnderAMatchParentWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "20dp")
                .build();
        LinearLayout parent = new LinearLayout(activity);
        FexiTextView text = new FexiTextView(activity, attrs);
        // The same attribute set goes to all three view kinds, and each gets its own MATCH_PARENT
        // params.
        parent.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
        FexiRelativeLayout relative = new FexiRelativeLayout(activity, attrs);
        parent.addView(relative, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
        FexiLinearLayout linear = new FexiLinearLayout(activity, attrs);
        parent.addView(linear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        text.measure(spec, spec);
        relative.measure(spec, spec);
        linear.measure(spec, spec);

        for (View view : new View[] { text, relative, linear }) {
            // MATCH_PARENT (-1) is kept as it is, because doubling it would give -2, which is
            // WRAP_CONTENT; the 20 dp height still doubles to 40.
            assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
            assertEquals(40, view.getLayoutParams().height);
        }
    }
}

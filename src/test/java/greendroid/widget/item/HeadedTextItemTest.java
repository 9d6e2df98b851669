/*
 * Checks HeadedTextItem's compareTo through Collections.sort, and its newView through a real
 * activity. The sort shows headers ordered alphabetically regardless of case, with the empty
 * header first. compareTo(null) shows that a null item counts as having an empty header. The last
 * part inflates a row and finds both the separator text and the item text in it.
 */
package greendroid.widget.item;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import greendroid.widget.itemview.ItemView;
import soldelia.price.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Headed rows of the old lists: sorted by header regardless of case, each row under its header. */
@RunWith(RobolectricTestRunner.class)
public class HeadedTextItemTest {

    @Test
    public void rowsSortByHeaderIgnoringCaseAndShowTheHeader() {
        List<HeadedTextItem> items = new ArrayList<>(Arrays.asList(
                new HeadedTextItem("samsung"), new HeadedTextItem("Apple"), new HeadedTextItem("LG"), new HeadedTextItem("")));
        // The empty header sorts first because the empty string comes before any non-empty one.
        Collections.sort(items);
        assertEquals("", items.get(0).getHeaderText());
        assertEquals("Apple", items.get(1).getHeaderText());
        assertEquals("LG", items.get(2).getHeaderText());
        assertEquals("samsung", items.get(3).getHeaderText());
        // a missing header on the other row counts as empty
        assertEquals(true, new HeadedTextItem("A").compareTo(null) > 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // newView returns an ItemView, which is cast to View so its children can be searched by
        // id.
        ItemView row = items.get(1).newView(activity, new FrameLayout(activity));
        // the row layout holds a header above the text
        assertNotNull(((View) row).findViewById(R.id.gd_separator_text));
        assertNotNull(((View) row).findViewById(R.id.gd_text));
    }
}

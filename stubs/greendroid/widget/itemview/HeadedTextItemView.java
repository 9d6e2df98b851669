package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilmottier.android.greendroid.R;

import greendroid.widget.item.HeadedTextItem;
import greendroid.widget.item.Item;

/**
 * Stand-in for GreenDroid's HeadedTextItemView (the GreenDroid library is not served by a
 * registry): the row view of a HeadedTextItem, a header above the text.
 */
public class HeadedTextItemView extends LinearLayout implements ItemView {

    public HeadedTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setObject(Item item) {
        HeadedTextItem headedItem = (HeadedTextItem) item;
        ((TextView) findViewById(R.id.gd_separator_text)).setText(headedItem.headerText);
        ((TextView) findViewById(R.id.gd_text)).setText(headedItem.text);
    }
}

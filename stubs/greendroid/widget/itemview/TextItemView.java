package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import greendroid.widget.item.Item;
import greendroid.widget.item.TextItem;

/**
 * Stand-in for GreenDroid's TextItemView (the GreenDroid library is not served by a registry):
 * the row view of a TextItem, its text.
 */
public class TextItemView extends TextView implements ItemView {

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setObject(Item item) {
        setText(((TextItem) item).text);
    }
}

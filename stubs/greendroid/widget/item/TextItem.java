package greendroid.widget.item;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrilmottier.android.greendroid.R;

import greendroid.widget.itemview.ItemView;

/**
 * Stand-in for GreenDroid's TextItem (the GreenDroid library is not served by a registry): a row
 * showing one text.
 */
public class TextItem extends Item {

    public String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public ItemView newView(Context context, ViewGroup parent) {
        return createCellFromXml(context, R.layout.text_item_view, parent);
    }
}

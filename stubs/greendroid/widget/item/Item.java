package greendroid.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import greendroid.widget.itemview.ItemView;

/**
 * Stand-in for GreenDroid's Item (the GreenDroid library is not served by a registry): one row of
 * a GreenDroid list, which makes the view that shows it.
 */
public abstract class Item {

    public abstract ItemView newView(Context context, ViewGroup parent);

    /** Inflates a row layout whose root is an ItemView. */
    protected static ItemView createCellFromXml(Context context, int layoutID, ViewGroup parent) {
        return (ItemView) LayoutInflater.from(context).inflate(layoutID, parent, false);
    }
}

package greendroid.widget.itemview;

import greendroid.widget.item.Item;

/**
 * Stand-in for GreenDroid's ItemView (the GreenDroid library is not served by a registry): the
 * view of a list row, filled from its Item.
 */
public interface ItemView {

    void setObject(Item item);
}

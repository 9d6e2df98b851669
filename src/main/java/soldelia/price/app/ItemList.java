package soldelia.price.app;

import java.util.ArrayList;

/** A list of loaded items (e.g. the news of a section) that pages are made from. */
public class ItemList<T> extends ArrayList<T> {
}

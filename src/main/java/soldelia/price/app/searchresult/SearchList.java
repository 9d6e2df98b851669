/*
 * Holds one type's accumulated rows. The repository fills them under this object's lock, and the
 * results tab copies them under the same lock. hasMore compares the rows held with the reported
 * total.
 */
package soldelia.price.app.searchresult;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.base.dto.TOption;

/**
 * The results of one type loaded so far: the rows of pages 1..{@link #page} (page 0 means the
 * next load starts over), the total found, the sort option and the class of its rows.
 */
public class SearchList<T> {
    public final String type;
    public final Class<T> itemClass;
    public final List<T> items = new ArrayList<>();
    public int page;
    public int total;
    public TOption sortOption;

    public SearchList(String type, Class<T> itemClass) {
        this.type = type;
        this.itemClass = itemClass;
    }

    public boolean hasMore() {
        return items.size() < total;
    }
}

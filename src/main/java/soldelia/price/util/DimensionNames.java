/*
 * Maps an analytics dimension number to its report parameter name through an array indexed by that
 * number.
 */
package soldelia.price.util;

/**
 * Names of the analytics custom dimensions, for reports that take named parameters (the
 * conversion report in GAHelper). The numbers are the ones the screens fill: 1 the section, 2 and
 * 3 the list or zone and its sub list, 4 the option or tab, 5 the product, 6 the user or device
 * label, 7 the page type or source, 8 the title, keyword or member label, 9 a detail, 10 a
 * position, 11 the push label and 12 the item id or URL.
 */
public final class DimensionNames {

    /**
     * Slot 0 is a placeholder so that each name sits at its own dimension number; keyFor never
     * returns it, because index 0 is rejected.
     */
    private static final String[] NAMES = {
            null,
            "section",
            "list_name",
            "sub_list_name",
            "option",
            "product_name",
            "user_label",
            "page_type",
            "title",
            "detail",
            "position",
            "push_label",
            "item_id",
    };

    private DimensionNames() {
    }

    /** The name of dimension index; an index without a name gives "cd" and the index. */
    public static String keyFor(Integer index) {
        // Indexes outside 1..12 give a synthetic key: 13 gives "cd13", 0 gives "cd0" and null
        // gives "cdnull".
        if (index != null && index > 0 && index < NAMES.length) {
            return NAMES[index];
        }
        return "cd" + index;
    }
}

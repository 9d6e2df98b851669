/*
 * Wraps the list returned by T2ndHandSubmitRepostNewItem2_Activity.getItemTypeOptions in the
 * platform's one-line row layout, so row n shows option n.
 */
package soldelia.price.app;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The price types (source) of the repost form, one row each in its choice dialog. */
public class ItemTypeOptionAdapter extends ArrayAdapter<String> {

    public ItemTypeOptionAdapter(Context context, T2ndHandSubmitRepostNewItem2_Activity activity) {
        super(context, android.R.layout.simple_list_item_1, T2ndHandSubmitRepostNewItem2_Activity.getItemTypeOptions(activity));
    }
}

/*
 * Supplies the condition choices as plain text rows, using the platform's one-line list item
 * layout.
 */
package soldelia.price.app;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The conditions of the repost form, one row each in its choice dialog. */
public class RepostConditionOptionAdapter extends ArrayAdapter<String> {

    public RepostConditionOptionAdapter(Context context, T2ndHandSubmitRepostNewItem2_Activity activity) {
        // The options are read from the activity once, when the adapter is built.
        super(context, android.R.layout.simple_list_item_1, T2ndHandSubmitRepostNewItem2_Activity.getConditionOptions(activity));
    }
}

/*
 * Fills each simple_list_item_1 row with one of the strings that getYesNoOptions returns for the
 * repost activity, in that order.
 */
package soldelia.price.app;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The yes/no answers (warranty) of the repost form, one row each in its choice dialog. */
public class WarrantyOptionAdapter extends ArrayAdapter<String> {

    public WarrantyOptionAdapter(Context context, T2ndHandSubmitRepostNewItem2_Activity activity) {
        super(context, android.R.layout.simple_list_item_1, T2ndHandSubmitRepostNewItem2_Activity.getYesNoOptions(activity));
    }
}

/*
 * Fills an ArrayAdapter with the strings that getHongWaterOptions returns for the given activity,
 * each drawn in the platform's one-line list row.
 */
package soldelia.price.app;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The price types (source) of the sell form, one row each in its choice dialog. */
public class HongWaterOptionAdapter extends ArrayAdapter<String> {

    public HongWaterOptionAdapter(Context context, T2ndHandSubmitNewItem2_Activity activity) {
        super(context, android.R.layout.simple_list_item_1, T2ndHandSubmitNewItem2_Activity.getHongWaterOptions(activity));
    }
}

package soldelia.price.app;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The conditions of the repost form, one row each in its choice dialog. */
public class ConditionOptionAdapter2 extends ArrayAdapter<String> {

    public ConditionOptionAdapter2(Context context, T2ndHandSubmitRepostNewItem2_Activity activity) {
        super(context, android.R.layout.simple_list_item_1, T2ndHandSubmitRepostNewItem2_Activity.getConditionOptions(activity));
    }
}

/*
 * Dialog button listener that switches to a new MyBookmarksMainFragment through the hosting
 * BaseActivity, reached via the context given at construction.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.content.DialogInterface;


import soldelia.price.app.BaseActivity;

/**
 * The "too many bookmarks" dialog's OK: the member's bookmarks (MyBookmarksMainFragment)
 * open, to remove some.
 */
public class OkClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public OkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the context is not a BaseActivity, the tap opens nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).switchFragment(null,
                    new soldelia.price.app.MyBookmarksMainFragment(), true);
        }
    }
}

package soldelia.price.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds a context and page parameters for one page view; the type lists page kinds.
 */
public class PageViewManager {

    public HashMap<String, String> pageParams;
    public Context context;
    public PageViewManager(Context context) {
        this.context = context;
    }

    public static enum Type {
        NEWS
    }

}

package soldelia.price.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds a context and page parameters for one page view; the type lists page kinds. For a kind it
 * remembers which pages the server has counted as viewed (in pageParams, for as long as the app
 * runs), so each page's view is reported once.
 */
public class PageViewManager {

    private static final HashMap<Type, PageViewManager> INSTANCES = new HashMap<>();

    public HashMap<String, String> pageParams;
    public Context context;
    public PageViewManager(Context context) {
        this.context = context;
    }

    public static enum Type {
        NEWS
    }

    public static synchronized PageViewManager getInstance(Context context, Type type) {
        PageViewManager manager = INSTANCES.get(type);
        if (manager == null) {
            manager = new PageViewManager(context == null ? null : context.getApplicationContext());
            manager.pageParams = new HashMap<>();
            INSTANCES.put(type, manager);
        }
        return manager;
    }

    /** Whether the page's view still has to be reported. */
    public synchronized boolean shouldMark(String pageId) {
        return pageId != null && !pageParams.containsKey(pageId);
    }

    public synchronized void mark(String pageId) {
        pageParams.put(pageId, pageId);
    }

}

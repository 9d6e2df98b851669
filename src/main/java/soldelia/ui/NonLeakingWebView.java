/*
 * A web view that sends every link to the system through a weakly held activity, and on destroy
 * clears a static field reached by reflection. The static block looks that field up once. If the
 * class or field is missing, the exception is ignored, the field stays null and destroy skips the
 * clearing.
 */
package soldelia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class NonLeakingWebView extends WebView {

    public static Field sConfigCallback;
    static {
        try {
            Class sedClass = Class.forName("android.webkit.BrowserFrame");

            sConfigCallback = sedClass.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
        }
    }


    public NonLeakingWebView(Context context, AttributeSet attrs) {
        // The view gets the application context, but the passed context is cast to Activity for
        // the client, so it must be an Activity or the cast throws.
        super(context.getApplicationContext(), attrs);

        setWebViewClient((new ActivityWeakWebViewClient((Activity) context)));
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);

        setWebViewClient((new ActivityWeakWebViewClient((Activity) context)));
    }
    
    public static class ActivityWeakWebViewClient extends WebViewClient {
    	public WeakReference<Activity> activityRef;
    	
    	public ActivityWeakWebViewClient(Activity activity) {
    		activityRef = new WeakReference<Activity>(activity);
    	}
    	
        /**
         * Returning true keeps the view from loading any URL itself. If the activity reference is
         * cleared, or startActivity throws a RuntimeException such as finding no matching app, the
         * click does nothing.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

        	try {
        		Activity activity = activityRef.get();
	        	if (activity != null) {
	        		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	
	        		activity.startActivity(intent);
	        	}
        	} catch (RuntimeException e) {
        		// do nothing
        	}
            return true;
        }
    }    

    @Override
    public void destroy() {
        super.destroy();

        try {
            if (sConfigCallback != null) {
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

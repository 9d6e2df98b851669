/*
 * Shows an image fetched from a URL by handing each request to the shared Universal Image Loader
 * singleton, with a placeholder resource shown while loading, for an empty URI and on failure.
 * setUrl and loadImage record the URL, build display options, initialize the loader on first use
 * and pass it a listener wrapper. The URL is carried through SavedState beside the superclass
 * state, and restoring it starts a new load. Resources set through setImageResource are decoded
 * directly from raw resources rather than through the loader.
 */
package soldelia.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.ReentrantLock;

import soldelia.ui.ImageViewLoadingListener;
import soldelia.price.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AsyncImageView extends ImageView {
    
    final public static String TAG = AsyncImageView.class.getSimpleName();

    /**
     * Null means not yet computed; reportError fills it once from the application flags and reuses
     * it afterwards.
     */
    public Boolean debuggable = null;
    
    
    public String url;
    public int defaultImageId;
    /**
     * -1 means unset; loadImage treats any negative id as a request to use defaultImageId instead.
     */
    public int defaultImageRes = -1;
    
    public Context context;
    
    public OnImageViewLoadListener imageLoadListener;
    

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        defaultImageId = R.drawable.defaultimagecache;
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        defaultImageId = R.drawable.defaultimagecache;
    }
    
    public final void reportError(String msg) {    

        // Cached after the first call; a missing context or application info counts as not
        // debuggable.
        if (debuggable == null) {
            if (context == null || context.getApplicationInfo() == null) {
                debuggable = false;
            } else {
                debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            }
        }
        debuggable.booleanValue();
    }

    /**
     * Parcel layout is superclass state, then the url string; writeToParcel and the Parcel
     * constructor must stay in the same order if fields are added.
     */
    public static class SavedState extends BaseSavedState {
        public String url;
        
        public SavedState(Parcelable superState) {
            super(superState);
        }
        
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(url);
        }
        
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
 
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        
        private SavedState(Parcel in) {
            super(in);
            url = in.readString();
        }

    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below; any other Parcelable
        // type throws ClassCastException.
        SavedState s = (SavedState) state;
        
        super.onRestoreInstanceState(s.getSuperState());
        // Restoring starts a fresh load with the current defaults; a null saved url makes the
        // loader show its empty-URI image.
        this.setUrl(s.url);
    }

    @Override
    public Parcelable onSaveInstanceState() {        
        Parcelable superState = super.onSaveInstanceState();
        
        SavedState ss = new SavedState(superState);
        ss.url = url;
        
        return ss;
    }

    public void setDefaultImageDrawable(Drawable defaultDrawable) {
    }


    /**
     * Load an DrawableImage from a URL.
     * 
     * @param url - The resource to load.
     */
    public void setUrl(final String url) {
        
        // Both placeholder arguments are defaultImageRes: with the initial -1 both fall back to
        // defaultImageId in loadImage, and after setDefaultImageResource(r) with r >= 0 both use
        // r.
        loadImage(url, defaultImageRes,defaultImageRes, false);
        
    }
    
    public void loadImage(final String imageUrl, int defaultImageId, int failImageId, boolean forceTrue) {
        
        
        // Any negative id, such as -1, is replaced by this view's defaultImageId; zero and
        // positive ids pass through unchanged.
        if ( defaultImageId < 0 )
        {
            defaultImageId = this.defaultImageId;
        }
        if ( failImageId < 0 )
        {
            failImageId = this.defaultImageId;
        }
        

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(failImageId)
                .cacheInMemory(true).cacheOnDisk(true).build();
        
        
        // The listener is read now, so one set after this call only applies to later loads.
        OnImageViewLoadListener listener = this.imageLoadListener;
        
        String uri = imageUrl;
        
        // Recorded before loading starts, so getUrl and onSaveInstanceState report the requested
        // URL even while the request is still in flight.
        this.url = uri;
        
        
        ImageLoader theLoader = ImageLoader.getInstance();
        
        Context context = this.context;
        
        // The loader is a process-wide singleton; locking on it makes the check and the init one
        // step, so two views loading at once cannot both initialize it.
        synchronized (theLoader) {
            if (!theLoader.isInited()) {
                theLoader.init(new ImageLoaderConfiguration.Builder(context).build());
            }
        }
        ImageViewLoadingListener loadingListener = new ImageViewLoadingListener(this, listener);

        // The loader sizes the image to the view, serves it from its memory or disk cache when it
        // can, and otherwise shows the loading image while it fetches the URL.
        theLoader.displayImage(uri, this, options, loadingListener);

    }

    public void setDefaultImageBitmap(Bitmap bmp) {
        
    }


    public String getUrl() {

        return url;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        
        try {
            // Anything thrown while measuring is caught so layout can continue, and reportError is
            // told whether it was an Exception or an Error.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception ex) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            reportError("Exception occurred inside onMeasure()");
        } catch (Error e) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            reportError("Error occurred inside onMeasure()");
        }

        
        
    }


    @Override
    public void setImageResource(int resId)
    {
        try
        {
            Resources resources = context.getResources();
            InputStream inputStream = resources.openRawResource(resId);
            // Purgeable, input-shareable options let the decoded bitmap's pixel memory be
            // reclaimed and later re-decoded from the kept input.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            
            final Class cls = options.getClass();
            try
            {
                // Sets a non-public inNativeAlloc field by reflection; where the field does not
                // exist or cannot be set, the exceptions below are ignored and decoding goes ahead
                // with the public options alone.
                Field f = cls.getDeclaredField("inNativeAlloc");
                f.setAccessible(true);
                f.setBoolean(options, true);
            }
            catch (SecurityException e)
            {
                
            }
            catch (NoSuchFieldException e)
            {
                
            }
            catch (IllegalArgumentException e)
            {
                
            }
            catch (IllegalAccessException e)
            {
                
            }

            this.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
        }
        catch (Resources.NotFoundException e)
        {
            // Ids that cannot be opened as raw resources fall back to the standard ImageView
            // handling.
            super.setImageResource(resId);
        }

    }
   
    
    /**
     * Load lifecycle callback; loadImage passes it, with this view, into an
     * ImageViewLoadingListener.
     */
    public static interface OnImageViewLoadListener
    {
        public void onLoadStarted(AsyncImageView imageView);
        
        public void onLoadComplete(AsyncImageView imageView, Bitmap bitmap);
        
        public void onLoadFailed(AsyncImageView imageView, Throwable throwable);

        
    }

    public void setImageCachePrefix(String preFix) {
        
    }

    /**
     * Only used by later setUrl calls; a negative value restores the defaultImageId fallback.
     */
    public void setDefaultImageResource(int defaultImageRes)
    {
        this.defaultImageRes = defaultImageRes;
    }
    
    public void setOnImageViewLoadListener(OnImageViewLoadListener listener)
    {
        this.imageLoadListener = listener;
    }
    
    
}

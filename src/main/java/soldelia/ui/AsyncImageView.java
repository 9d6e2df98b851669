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

import t.u.a.b.b_2;
import t.u.a.b.d;
import t.u.a.b.f;
import t.u.a.b.g;
import t.u.a.b.h;
import t.u.a.b.i.c;

public class AsyncImageView extends ImageView {
    
    final public static String TAG = AsyncImageView.class.getSimpleName();

    public Boolean debuggable = null;
    
    
    public String url;
    public int defaultImageId;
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

        if (debuggable == null) {
            if (context == null || context.getApplicationInfo() == null) {
                debuggable = false;
            } else {
                debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            }
        }
        debuggable.booleanValue();
    }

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
        SavedState s = (SavedState) state;
        
        super.onRestoreInstanceState(s.getSuperState());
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
     * @param url - The resource to load (https urls will be converted to http).
     */
    public void setUrl(final String url) {
        
        loadImage(url, defaultImageRes,defaultImageRes, false);
        
    }
    
    public void loadImage(final String imageUrl, int defaultImageId, int failImageId, boolean forceTrue) {
        
        
        if ( defaultImageId < 0 )
        {
            defaultImageId = this.defaultImageId;
        }
        if ( failImageId < 0 )
        {
            failImageId = this.defaultImageId;
        }
        

        d.e().c(defaultImageId, failImageId, true);
        b_2 options = d.e().c(defaultImageId, failImageId, true);
        
        
        OnImageViewLoadListener listener = this.imageLoadListener;
        
        String uri = imageUrl;
        if ( uri != null ) {
            uri = uri.replace("https", "http");
        }
        
        this.url = uri;
        
        
        d theLoader = d.e();
        
        Context context = this.context;
        
        synchronized (theLoader) {
            
            b_2 tempOptions  = theLoader.c(-1, -1, true); 
            
            synchronized (theLoader) {
                
                    if (theLoader.c == null) {
                        f tempConfig = theLoader.b(context, tempOptions, forceTrue);
                        synchronized (theLoader) {
                            if (theLoader.c == null) 
                            {
                                theLoader.c = tempConfig;
                            }
                        }
                    }
                }
            
            
        }
        ImageViewLoadingListener loadingListener = new ImageViewLoadingListener(this, listener);

        
        if (theLoader.c == null) {
            throw new RuntimeException("ImageLoader must be init with configuration before using");
        }
        if (uri == null || uri.length() == 0) {
            theLoader.g.remove(((Integer) this.hashCode()));
            loadingListener.c();
            int resId = options.b;
            if (resId != 0)
            {
                theLoader.g(this, resId, options.f);
            }
            else 
            {
                this.setImageBitmap(null);
            }
            loadingListener.a(null);
            return;
        }



        

        int width = 0;
        
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        
        
        ViewGroup.LayoutParams p = this.getLayoutParams();
        if (p.width > 0) {
            width = p.width;
        } else if (width <= 0)  {
            Integer lvalue = Integer.valueOf(theLoader.d(this, "mMaxWidth"));
            
            if ( lvalue > 0 )
            {
                width = lvalue.intValue();
            }
        }
        if ((width <= 0) && (width <= 0)) {
              width = 0;
        }
        if (width <= 0) {
            width = metrics.widthPixels;
        }

        int height = 0;
        if (p.height > 0) {
            height = p.height;
        } else if (height <= 0) {
            height = theLoader.d(this, "mMaxHeight");
        }
        if ((height <= 0)) {
            height = 0;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        

        c viewSize = new c(width, height);
        
        
        String memoryCacheKey = t.t.a.a_2.i(uri, viewSize);
        
       
        theLoader.g.put(((Integer) this.hashCode()), memoryCacheKey);
        Bitmap bmp = theLoader.c.d.get(memoryCacheKey);
        
        if (bmp != null && !bmp.isRecycled()) {
            
            if (theLoader.c.i) {
                t.t.a.a_2.G(4, null, "Load image from memory cache [%s]", memoryCacheKey);
            }
            loadingListener.c();
            options.g.a(bmp, this);
            if ( listener != null )
            {
                listener.onLoadComplete(this, bmp);
            }
            
        } else {
            loadingListener.c();
            int stubImage = options.a;
            if (stubImage != 0) 
            {
                theLoader.g(this, stubImage, options.f);
            }

            
            if (theLoader.d == null || theLoader.d.isShutdown()) {
                theLoader.d = theLoader.a();
            }
            if (theLoader.e == null || theLoader.e.isShutdown()) {
                theLoader.e = theLoader.a();
            }
            
            ReentrantLock urlLock = theLoader.h.get(uri);
            
            if (urlLock == null)
            {
                urlLock = new ReentrantLock();
                theLoader.h.put(uri,urlLock);
            }
            
            g displayTask = new g(uri, this, viewSize, options, loadingListener,urlLock);
            f tempConfig = theLoader.c;
            Handler handler = new Handler();
            h imageHolder = new h(tempConfig, displayTask,handler); 
            if (theLoader.c.e.a(uri).exists()) {
                theLoader.e.submit(imageHolder);
            } else {
                theLoader.d.submit(imageHolder);
            }

        }

    }

    public void setDefaultImageBitmap(Bitmap bmp) {
        
    }


    public String getUrl() {

        return url;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        
        try {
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
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            
            final Class cls = options.getClass();
            try
            {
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
            super.setImageResource(resId);
        }

    }
   
    
    public static interface OnImageViewLoadListener
    {
        public void onLoadStarted(AsyncImageView imageView);
        
        public void onLoadComplete(AsyncImageView imageView, Bitmap bitmap);
        
        public void onLoadFailed(AsyncImageView imageView, Throwable throwable);

        
    }

    public void setImageCachePrefix(String preFix) {
        
    }

    public void setDefaultImageResource(int defaultImageRes)
    {
        this.defaultImageRes = defaultImageRes;
    }
    
    public void setOnImageViewLoadListener(OnImageViewLoadListener listener)
    {
        this.imageLoadListener = listener;
    }
    
    
}

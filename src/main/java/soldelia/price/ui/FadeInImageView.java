/*
 * Shows an image loaded by URL through the shared Volley ImageLoader from RequestManager, with an
 * optional placeholder resource. loadImage and loadImageSized both call loadImageWithListener. It
 * checks memory first. It then either clears the view for an empty URL or starts a request and
 * keeps its container in currentRequest, so a repeated URL is skipped and a changed one cancels
 * the old request. Responses go to the caller's listener and, when animated, to showBitmap.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import soldelia.price.ui.MemoryMonitor;
import soldelia.price.util.RequestManager;
import soldelia.price.ui.FadeInDrawable;
import soldelia.price.ui.ImageViewListener;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageLoader;

import androidx.core.content.ContextCompat;

public class FadeInImageView extends AppCompatImageView {

	public int defaultImageResId = 0;
	public boolean animated = true;
	public String imageUrl = "";
	/**
	 * Latest request; its URL is compared on the next load, and it is cancelled when replaced or
	 * when the URL becomes empty.
	 */
	public ImageLoader.ImageContainer currentRequest;

	public FadeInImageView(Context context) {
		super(context);
	}

	public FadeInImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Cached results appear at once. Other results fade in over the default image resource, when
	 * one is set.
	 */
	public void showBitmap(Bitmap input, int defaultImageResId, boolean isFromCache) {
		// isFromCache is the response's isImmediate flag, so only bitmaps that arrive later fade
		// in. The parameter hides the field of the same name.
		if(!isFromCache && defaultImageResId != 0) {
			Drawable drawable = ContextCompat.getDrawable(getContext(), defaultImageResId);
			setImageDrawable(new FadeInDrawable(getContext(), input, drawable, true, imageUrl));
		}
		else {
			setImageBitmap(input);
		}
	}

	public void loadImage(String url, int resId) {
		// Width and height of 0 go to ImageLoader.get, which Volley takes as no size limit.
		loadImageWithListener(url, resId, null, 0,0);
	}

	public void loadImageSized(String url, int resId, int w, int h) {
		loadImageWithListener(url, resId, null, w,h);
	}

	public void loadImageWithListener(final String url, final int defaultImageResId, final ImageLoader.ImageListener lisstener, int w,int h) {
		Context context = getContext();
		if (MemoryMonitor.instance == null) {
			MemoryMonitor.instance = new MemoryMonitor(context);
		}
		// Under low memory the bitmap cache is trimmed and a collection requested. The call then
		// returns without loading, changing imageUrl or notifying the listener.
		if(MemoryMonitor.instance.isLowMemory()) {
			System.out.println("isLowMemory");
			((RequestManager.BitmapCache) RequestManager.getInstance(getContext()).imageCache).cache.trimToSize(-1);
			System.gc();
			return;
		}
		
		// Set before the duplicate check, so these change even when the same URL returns early.
		imageUrl = url;
		setDefaultImageResId(defaultImageResId);
		ImageLoader.ImageListener defaultLisstener = new ImageLoader.ImageListener() {

        	@Override
			public void onErrorResponse(VolleyError error) {
        		if(lisstener != null) lisstener.onErrorResponse(error);
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

				if(lisstener != null) lisstener.onResponse(response, isImmediate);

				// With animated false this listener forwards the response but shows nothing
				// itself.
				if(animated) {
					if(response != null) {
						if(response.getBitmap() != null) {
							showBitmap(response.getBitmap(), defaultImageResId, isImmediate);
						}
					}
				}
			}
        };
        
		if (TextUtils.isEmpty(url)) {
			if (currentRequest != null) {
				currentRequest.cancelRequest();
				currentRequest = null;
			}
			if (defaultImageResId != 0)
				setImageResource(defaultImageResId);
			// The caller learns of an empty URL through onErrorResponse with an empty VolleyError.
			if (lisstener != null) lisstener.onErrorResponse(new VolleyError());
		} else {
			
			if (currentRequest != null) {
				// A previous request whose URL is null is neither compared nor cancelled, only
				// replaced below.
				if (currentRequest.getRequestUrl() != null) {
					if (currentRequest.getRequestUrl().equals(url)) {
						return;
					} else {
						currentRequest.cancelRequest();
						
						if (defaultImageResId != 0) {
							setImageResource(defaultImageResId);
						}
					}
				}
			}
			ImageLoader imageHandler = RequestManager.getInstance(getContext()).imageLoader;
			currentRequest = imageHandler.get(url, new ImageViewListener(this, defaultLisstener), w, h);
		}
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	public void setIsAnimated(boolean isAnime) {
		animated = isAnime;
	}

	public FadeInImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}

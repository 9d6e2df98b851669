/*
 * The constructor creates the pager and fills it through the inner adapter. That adapter reads the
 * outer urls list and calls back into createBannerView and destroyItem, so a subclass only
 * supplies pages. setUrls swaps the list and notifies the adapter, which drops and rebuilds every
 * page.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the banners: an auto-scrolling pager with one page per URL. Subclasses build each page
 * in createBannerView; setUrls replaces the pages. Once auto scroll has been started, page
 * progress reports are ignored (ignoreProgress) until the next setUrls.
 */
public abstract class BannerView extends FrameLayout {

	protected final NWAutoScrollViewPager viewPager;
	protected List<String> urls = new ArrayList<>();
	protected boolean ignoreProgress;

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewPager = new NWAutoScrollViewPager(context);
		// addView gives the pager its layout params, which setPagerHeight later edits in place.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new BannerAdapter());
	}

	/** Builds the page for one URL; it may return null, which leaves the page empty. */
	protected abstract View createBannerView(int position, String url);

	/**
	 * Pages are the views themselves, or null when createBannerView built none, so the cast holds
	 * and a null page has nothing to remove.
	 */
	public void destroyItem(ViewGroup container, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}
	}

	public void setUrls(List<String> urls) {
		// The list is copied, so later changes to the caller's list cannot change the page count
		// between notifications. A null list throws here.
		this.urls = new ArrayList<>(urls);
		ignoreProgress = false;
		// The notification must come after the swap: the adapter then counts and builds from the
		// new list.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	public int getCount() {
		return urls.size();
	}

	public NWAutoScrollViewPager getViewPager() {
		return viewPager;
	}

	public void setPagerHeight(int height) {
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.height = height;
		// Setting the params again is what makes the pager lay out at the new height.
		viewPager.setLayoutParams(lp);
	}

	public void startAutoScroll() {
		// Set before scrolling starts, so progress reports raised by the first auto-scroll are
		// already ignored.
		ignoreProgress = true;
		viewPager.startAutoScroll();
	}

	/** Every page is built again after setUrls, so a replaced list never shows stale pages. */
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Position runs from 0 to urls.size() minus 1, the range getCount gave the pager.
			View page = createBannerView(position, urls.get(position));
			if (page != null) {
				container.addView(page);
			}
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			BannerView.this.destroyItem(container, object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Answering POSITION_NONE for every page makes notifyDataSetChanged remove and
			// re-create all of them.
			return POSITION_NONE;
		}
	}
}

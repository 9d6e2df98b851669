package soldelia.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import soldelia.ui.banner.BannerClickListener;
import soldelia.ui.banner.BannerListener;
import soldelia.ui.banner.BannerLoader;

import com.viewpagerindicator.CirclePageIndicator;

import soldelia.price.app.R;

/**
 * =====================================================================
 * Auto-scrolling banner that pages through the views supplied by its
 * banner loader and shows a page indicator when there is more than one page.
 * =====================================================================
 */
public final class Banner extends FrameLayout {

    public long interval;
    public boolean running;

    public BannerLoader<? extends View> bannerLoader;
    public BannerListener bannerListener;

    public Banner(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        inflate(getContext(), R.layout.banner, this);
    }

    /**
     * The adapter reads its count from the loader, so the loader must be set before this is
     * called.
     */
    public final void loadBanners(final long interval) {
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new BannerPagerAdapter());
        ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager((ViewPager) findViewById(R.id.pager));
        ((CirclePageIndicator) findViewById(R.id.indicator)).setVisibility(this.getBannerLoader().getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        // A zero or negative value keeps the earlier interval, which starts at 0.
        if (interval > 0) {
            this.interval = interval;
        }
    }

    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Clearing running stops the chain at its next run even if removeCallbacks missed a
            // pending post.
            if (running) {
                PagerAdapter adapter = ((ViewPager) findViewById(R.id.pager)).getAdapter();
                if (adapter != null) {
                    ((ViewPager) findViewById(R.id.pager)).setCurrentItem(((ViewPager) findViewById(R.id.pager)).getCurrentItem() >= 0 && ((ViewPager) findViewById(R.id.pager)).getCurrentItem() <= adapter.getCount() - 2 ? ((ViewPager) findViewById(R.id.pager)).getCurrentItem() + 1 : 0);
                }
                // Reposts itself while running, so one start gives a chain of scrolls spaced by
                // interval. With interval still 0 the next step is posted right away.
                postDelayed(this, interval);
            }
        }
    };

    public final void startAutoScroll() {
        // Each boxed Boolean.valueOf result is one of two shared constants, so this lock is shared
        // with every other code that synchronizes on them. The running check below is what keeps a
        // second start from posting a second chain.
        synchronized (Boolean.valueOf(running)) {
            if (!running) {
                running = true;
                postDelayed(autoScrollTask, interval);
            }
        }
    }

    public final void stopAutoScroll() {
        running = false;
        removeCallbacks(autoScrollTask);
    }

    public final BannerListener getBannerListener() {
        return bannerListener;
    }

    public final void setBannerListener(final BannerListener bannerAdapter) {
        this.bannerListener = bannerAdapter;
    }

    /**
     * Unchecked cast. The adapter only hands the loader views it created itself, so the wildcard
     * type holds.
     */
    public final BannerLoader<View> getBannerLoader() {
        return (BannerLoader<View>) bannerLoader;
    }

    public final void setBannerLoader(final BannerLoader<? extends View> bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    public final ViewPager getPager() {
        return ((ViewPager) findViewById(R.id.pager));
    }

    public final class BannerPagerAdapter extends PagerAdapter {
        
        public final SparseArray<View> views = new SparseArray<>();

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            // A count of 0 makes the scroll task jump to item 0 each time.
            return Banner.this.getBannerLoader().getCount();
        }

        /**
         * Determines whether a page View is associated with a specific key object as returned by #instantiateItem(ViewGroup, int). 
         * This method is required for a PagerAdapter to function properly.
         */
        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view.equals(object);
        }

        /**
         * Remove a page for the given position.The adapter is responsible for removing the view from its container,
         * although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
         */
        @Override
        public void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            View view = (object instanceof View ? (View) object : null);
            if (view != null) {
                viewGroup.removeView(view);
                // Keeps the map to pages that are attached to the pager.
                views.remove(position);
            }
        }

        /**
         * Create the page for the given position.The adapter is responsible for adding the view to the container given here,
         * although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
         */
        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int position) {
            View view = Banner.this.getBannerLoader().createView(getContext(), position);
            // Each page reports its own position through BannerClickListener.
            view.setOnClickListener(new BannerClickListener(Banner.this, position));
            // The view is bound before it is attached to the container.
            Banner.this.getBannerLoader().bindView(getContext(), view, position);
            viewGroup.addView(view);
            views.put(position, view);
            return view;
        }
    }
}

package soldelia.price.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of a banner: one title string each (the login page's banner), or one picture each (of
 * {@code urls}), loaded by the banner's loader.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public final List<Integer> titles;
    private final List<String> urls;
    private final BannerImageLoader loader;
    /** Whether the banner turns round from its last page to its first. */
    public final boolean loop;

    public BannerPagerAdapter(List<Integer> titles) {
        this.titles = titles;
        this.urls = null;
        this.loader = null;
        this.loop = false;
    }

    public BannerPagerAdapter(List<String> urls, BannerImageLoader loader, boolean loop) {
        this.titles = null;
        this.urls = urls;
        this.loader = loader;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        if (titles != null) {
            TextView title = new TextView(container.getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(titles.get(position));
            page = title;
        } else {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loader.load(urls.get(position), image);
            page = image;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

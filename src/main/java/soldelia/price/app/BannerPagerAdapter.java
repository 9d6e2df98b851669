package soldelia.price.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The pages of a banner: one picture each (of {@code urls}), loaded by the banner's loader. */
public class BannerPagerAdapter extends PagerAdapter {

    private final List<String> urls;
    private final BannerImageLoader loader;
    /** Whether the banner turns round from its last page to its first. */
    public final boolean loop;

    public BannerPagerAdapter(List<String> urls, BannerImageLoader loader, boolean loop) {
        this.urls = urls;
        this.loader = loader;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loader.load(urls.get(position), page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

package soldelia.price.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import soldelia.price.dto.TGallery;
import soldelia.price.ui.FadeInImageView;

/** The photos of a trade item, one page each (a video shows its thumbnail). */
public class BannerPagerAdapter extends PagerAdapter {

    public final AppNavigator navigator;
    public final List<TGallery> galleries;
    public final boolean infinite;

    public BannerPagerAdapter(AppNavigator navigator, List<TGallery> galleries, boolean infinite) {
        this.navigator = navigator;
        this.galleries = galleries;
        this.infinite = infinite;
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TGallery gallery = galleries.get(position);
        FadeInImageView view = new FadeInImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = gallery.getImagePath() != null && !gallery.getImagePath().isEmpty() ? gallery.getImagePath() : gallery.getVideoThumbnail();
        view.loadImage(url == null ? "" : url, R.drawable.placeholder_item);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

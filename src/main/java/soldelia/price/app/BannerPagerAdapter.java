/*
 * Pager adapter with two kinds of pages, chosen by whether titles is null. Title mode gives a
 * centred text view per string resource id. Picture mode gives an image view per address. With a
 * loader, the image is a plain ImageView filled by BannerImageLoader; without one, a
 * FadeInImageView loads the address itself with the item placeholder. Each page view is built
 * fresh, serves as its own key object, and is removed again in destroyItem.
 */
package soldelia.price.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TGallery;
import soldelia.price.ui.FadeInImageView;

/**
 * The pages of a banner: one title string each (the login page's banner), or one picture each (of
 * {@code urls}), loaded by the banner's loader.
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * String resource ids of the text pages. They are null whenever one of the picture
     * constructors is used.
     */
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

    /** A trade item's photos (a video shows its thumbnail), loaded by the image view itself. */
    public BannerPagerAdapter(AppNavigator navigator, List<TGallery> galleries, boolean infinite) {
        // Picture mode with an empty address list and no loader, so every page becomes a
        // self-loading FadeInImageView. The list is filled only after the delegated constructor
        // has run.
        this(new ArrayList<String>(), null, infinite);
        for (TGallery gallery : galleries) {
            String path = gallery.getImagePath();
            // One page per gallery entry. It uses the image path, or the video thumbnail when the
            // path is null or empty; the thumbnail may itself be null.
            urls.add(path != null && !path.isEmpty() ? path : gallery.getVideoThumbnail());
        }
    }

    @Override
    public int getCount() {
        // Title mode wins whenever titles is non-null. In picture mode the count includes entries
        // whose address is null.
        return titles != null ? titles.size() : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is the view that instantiateItem returned for it.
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
            // The loader decides the view type. A FadeInImageView gets "" in place of a null
            // address.
            ImageView image = loader != null ? new ImageView(container.getContext()) : new FadeInImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (loader != null) {
                loader.load(urls.get(position), image);
            } else {
                ((FadeInImageView) image).loadImage(urls.get(position) == null ? "" : urls.get(position), R.drawable.placeholder_item);
            }
            page = image;
        }
        // The page must be in the container before it is returned. destroyItem later removes the
        // same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * newInstance stores the URLs and start position in the arguments, and onCreateView builds a
 * PagerAdapter whose count and pages come from the overridable pageCount and makePage. Each page
 * is a fresh VolleyImageView added to the pager's container and removed when the pager destroys
 * it, so pages are not reused.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import soldelia.price.app.R;
import soldelia.ui.VolleyImageView;

/**
 * Full-screen pictures, one page each, swiped sideways; opens on the landing position.
 */
public class ImageGalleryFragment extends Fragment {
    private static final String ARG_IMAGE_URLS = "ARG_IMAGE_URLS";
    private static final String ARG_LANDING_POSITION = "ARG_LANDING_POSITION";

    /**
     * Public so callers can read the current page; null until onCreateView has run.
     */
    public ViewPager pager;

    public static ImageGalleryFragment newInstance(ArrayList<String> imageUrls, int landingPosition) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_URLS, imageUrls);
        args.putInt(ARG_LANDING_POSITION, landingPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        pager = root.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = makePage(container, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter is attached; ViewPager clamps a position beyond the last page to
        // the last one.
        pager.setCurrentItem(landingPosition());
        return root;
    }

    /**
     * Missing arguments or a missing URL list mean zero pages, so the pager stays empty.
     */
    protected int pageCount() {
        ArrayList<String> urls = getArguments() == null ? null : getArguments().getStringArrayList(ARG_IMAGE_URLS);
        return urls == null ? 0 : urls.size();
    }

    protected int landingPosition() {
        // Without arguments the gallery starts at page 0; a missing key also reads as 0.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_LANDING_POSITION);
    }

    protected View makePage(ViewGroup container, int position) {
        // Indexes the same argument list pageCount measures; a subclass changing one should change
        // the other.
        return imagePage(container, getArguments().getStringArrayList(ARG_IMAGE_URLS).get(position));
    }

    /** A page showing the picture at the URL, fitted to the screen. */
    protected final VolleyImageView imagePage(ViewGroup container, String url) {
        // FIT_CENTER scales the whole picture to fit inside the page, keeping its aspect ratio.
        VolleyImageView image = new VolleyImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageUrl(url);
        return image;
    }
}

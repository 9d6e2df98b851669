/*
 * Builds a flat list of paths once, at construction, with image paths first and video thumbnails
 * after them. It then serves one ImageView page per path to a ViewPager. A path starting with
 * "http" is loaded by VolleyImageView with a placeholder, and any other path is opened as a local
 * file. Pages are added to and removed from the container directly, with the view itself as the
 * page key.
 */
package soldelia.price.app;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TGallery;
import soldelia.price.dto.TListAttachment;
import soldelia.ui.VolleyImageView;

/** The pages of a second-hand item's photos, then its videos' thumbnails: web addresses or local files. */
public class T2ndHandAdvertDetail_ImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    public T2ndHandAdvertDetail_ImageAdapter(Context context, TListAttachment attachment) {
        this.context = context;
        // Null image or video lists are skipped. An attachment with neither gives a count of zero
        // and an empty pager.
        if (attachment.getImage() != null) {
            for (TGallery image : attachment.getImage()) {
                paths.add(image.getImagePath());
            }
        }
        if (attachment.getVideo() != null) {
            for (TGallery video : attachment.getVideo()) {
                paths.add(video.getVideoThumbnail());
            }
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the page key and the page view are the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null path becomes empty, which does not start with "http", so it goes down the
        // local-file branch.
        String path = paths.get(position) == null ? "" : paths.get(position);
        ImageView view;
        if (path.startsWith("http")) {
            VolleyImageView image = new VolleyImageView(context);
            image.loadImage(path, R.drawable.placeholder_item);
            view = image;
        } else {
            view = new ImageView(context);
            view.setImageURI(Uri.fromFile(new File(path)));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

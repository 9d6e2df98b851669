/*
 * Supplies ImageGalleryFragment with its pages. The page count is the size of galleries, the page
 * shown first is landingPosition, and each page is built on request from the TGallery at its
 * position. Both fields are public and are read on every call, with no copy taken.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import soldelia.price.dto.TGallery;
import soldelia.price.ui.TYouTubePlayerActivity;
import soldelia.price.util.ImageGalleryFragment;
import soldelia.ui.VolleyImageView;

/**
 * Full-screen gallery of pictures and videos, one page each: a picture page shows the picture, a
 * video page its thumbnail, which plays the video (TYouTubePlayerActivity) when tapped.
 */
public class ImageAndYouTubeFragment extends ImageGalleryFragment {
    public ArrayList<TGallery> galleries = new ArrayList<>();
    /**
     * Index into galleries of the page shown first; 0 shows the first entry, and it is not checked
     * against the list size here.
     */
    public int landingPosition = 0;

    @Override
    protected int pageCount() {
        return galleries.size();
    }

    @Override
    protected int landingPosition() {
        return landingPosition;
    }

    @Override
    protected View makePage(ViewGroup container, int position) {
        // Declared final so the click listener below can capture it and read the video path when
        // tapped.
        final TGallery gallery = galleries.get(position);
        if (!gallery.isVideo()) {
            return imagePage(container, gallery.getImagePath());
        }
        // A video page is built the same way as a picture page, with the thumbnail path in place
        // of the image path; the tap hands the video path to the player under the "URL" extra.
        VolleyImageView thumbnail = imagePage(container, gallery.getVideoThumbnail());
        thumbnail.setContentDescription(getString(R.string.pr_play_video));
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player = new Intent(getActivity(), TYouTubePlayerActivity.class);
                player.putExtra("URL", gallery.getVideoPath());
                startActivity(player);
            }
        });
        return thumbnail;
    }
}

/*
 * Shows a trade product's gallery as a pager of square pages built on BannerView, each sized to
 * the screen width in both dimensions. setTradeUrls reorders the gallery so the main photo comes
 * first, passes the matching URL list to the base, and keeps the reordered galleries in a field.
 * createBannerView reads that field by position to choose between an image page and a
 * video-thumbnail page. The URL list and galleries must stay index-aligned for that lookup to pick
 * the right layout.
 */
package soldelia.price.app.trade;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import soldelia.price.app.R;
import soldelia.price.dto.TGallery;
import soldelia.price.ui.BannerView;
import soldelia.price.ui.FadeInImageView;

import soldelia.price.util.AppUtils;

public class TradeProductBannerView extends BannerView {

    /**
     * Set equal to screenWidth, which is what makes every page square.
     */
    int pagerHeight;
    int screenWidth;

    /**
     * Index-aligned with the URL list last given to setUrls; while it is empty, createBannerView
     * returns null for every position.
     */
    ArrayList<TGallery> galleries = new ArrayList<>();

    public TradeProductBannerView(Context context) {
        super(context);
        initBannerSize();
    }

    public TradeProductBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBannerSize();
    }

    public TradeProductBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBannerSize();
    }

    private void initBannerSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the context is not an Activity, the fresh DisplayMetrics keeps its default width of
        // 0, so both the page width and the page height become 0.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        screenWidth = displayMetrics.widthPixels;
        pagerHeight = screenWidth;
        setPagerHeight(pagerHeight);
    }

    /**
     * The main photo is moved to the front and the other images keep their order, but video
     * thumbnails are added wherever they occur. The galleries list is kept in the same order, so a
     * URL at a given position matches galleries.get(position) in createBannerView.
     */
    public void setTradeUrls(ArrayList<TGallery> galleries) {
        ArrayList<TGallery> ordered = new ArrayList<>();
        ArrayList<String> pics = new ArrayList<>();
        // Each branch adds to both lists at the same index, keeping them aligned; e.g. input
        // [video V, image A, main image M] gives [M, V thumbnail, A], and with two main photos the
        // later one ends up first.
        for (TGallery tg : galleries) {
            if (tg.isImage()) {
                if (tg.isMainPhoto()) {
                    pics.add(0, tg.getImagePath());
                    ordered.add(0, tg);
                } else {
                    pics.add(tg.getImagePath());
                    ordered.add(tg);
                }
            }
            if (tg.isVideo()) {
                pics.add(tg.getVideoThumbnail());
                ordered.add(tg);
            }
        }
        // Set before setUrls so that createBannerView sees the new order whenever the base asks
        // for pages.
        this.galleries = ordered;
        super.setUrls(pics);
    }

    @Override
    protected final View createBannerView(int position, String url) {
        View banner = null;
        // Returns null when galleries is empty or the position is past its end.
        if (AppUtils.isNotEmpty(galleries) && position < galleries.size()) {
            // The gallery at the same position picks the layout: images get the image layout, and
            // every other entry gets the video layout showing its thumbnail.
            if (galleries.get(position).isImage()) {
                banner = LayoutInflater.from(getContext()).inflate(R.layout.view_trade_banner_image, null);
                RelativeLayout bannerLayout = (RelativeLayout) banner.findViewById(R.id.layoutBanner);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, pagerHeight);
                bannerLayout.setLayoutParams(lp);

                final FadeInImageView imageView = banner.findViewById(R.id.imgBanner);
                imageView.setIsAnimated(false);

                imageView.loadImageWithListener(url, R.drawable.placeholder_transparent, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null && response.getBitmap() != null) {
                            // Square bitmaps use FIT_XY to fill the square page exactly, while
                            // others use CENTER_CROP, e.g. an 800x600 bitmap is scaled to cover
                            // the page and trimmed at its left and right.
                            ImageView.ScaleType fxy = (response.getBitmap().getWidth() == response.getBitmap().getHeight()) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP;
                            imageView.setScaleType(fxy);
                            imageView.showBitmap(response.getBitmap(), R.drawable.placeholder_transparent, isImmediate);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, 0, 0);
            } else {
                banner = LayoutInflater.from(getContext()).inflate(R.layout.view_trade_banner_video, null);
                RelativeLayout bannerLayout = (RelativeLayout) banner.findViewById(R.id.layoutBanner);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, pagerHeight);
                bannerLayout.setLayoutParams(lp);

                // The thumbnail is requested only for a valid URL; otherwise the video page is
                // shown without loading an image.
                if (AppUtils.isValidUrl(url)) {
                    System.out.println("valid url"+url);

                    final FadeInImageView imageView = (FadeInImageView) banner.findViewById(R.id.imgBanner);

                    imageView.loadImageWithListener(url, R.drawable.placeholder_transparent, new ImageLoader
                            .ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response != null) {
                                response.getBitmap();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed thumbnail load falls back to placeholder_item.
                            imageView.setImageResource(R.drawable.placeholder_item);
                        }
                    },0,0);


                }
            }
        }
        return banner;
    }
}

/*
 * Builds a native-ad cell for a news list: it measures the screen, picks one of two cell layouts
 * by ad type, looks up the title, advertiser, image and logo views in it and attaches it as this
 * layout's child. The content container starts hidden, so the cell shows nothing until other code
 * fills and reveals it.
 */
package soldelia.flurry;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soldelia.price.app.R;
import soldelia.ui.VolleyImageView;

public class FlurryNewsAdView extends RelativeLayout {

    public static int defaultListType = 1;
    /**
     * Never assigned here, so it stays 0, the same as adType's default; views built without an
     * explicit type therefore get the square layout.
     */
    public static int squareListType;

    public TextView titleView;
    public TextView advertiserView;
    public VolleyImageView newsImageView;
    public ImageView adLogoView;
    public View rootView;
    public ViewGroup container;
    public int screenWidth;
    int imageHeight;
    public int adType = 0;
    public boolean loaded = false;

    public FlurryNewsAdView(Context context, int adType) {
        super(context);
        // Set before initViews runs, because initViews picks the layout from it.
        this.adType = adType;
        initViews();
    }

    public FlurryNewsAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }



    public FlurryNewsAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Needs an Activity context, since the screen size is read from its window manager; any other
     * Context fails the cast.
     */
    private void initViews() {
        // 固定比例來預設一個圖片高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Width times 9/16: a 1080-pixel-wide screen gives Math.round(607.5) = 608.
        imageHeight = Math.round(screenWidth * 0.5625f); // 9:16

        if (adType == squareListType) {
            // Inflated without attaching so that addView below adds it once, with this layout as
            // the parent for its layout params.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.cell_news_banner_squarelist, this, false);
            container = (ViewGroup) rootView.findViewById(R.id.container);
            container.setVisibility(GONE);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            advertiserView = (TextView) rootView.findViewById(R.id.tvAdvertiser);
            newsImageView = (VolleyImageView) rootView.findViewById(R.id.imgNews);
            adLogoView = (ImageView) rootView.findViewById(R.id.imgAdLogo);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.cell_news_banner_list, this, false);
            container = (ViewGroup) rootView.findViewById(R.id.container);
            container.setVisibility(GONE);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            advertiserView = (TextView) rootView.findViewById(R.id.tvAdvertiser);
            newsImageView = (VolleyImageView) rootView.findViewById(R.id.imgNews);
            adLogoView = (ImageView) rootView.findViewById(R.id.imgAdLogo);
        }
        addView(rootView);
    }
}

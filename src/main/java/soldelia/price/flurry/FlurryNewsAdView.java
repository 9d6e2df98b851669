/*
 * RelativeLayout that inflates one of two news-cell layouts, chosen by listStyle, and keeps
 * references to its title, advertiser, image, logo and container views. Every constructor ends in
 * initViews, so these views exist as soon as construction returns, and the container starts
 * hidden.
 */
package soldelia.price.flurry;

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

public class FlurryNewsAdView
    extends RelativeLayout {

  public View adView;
  public ViewGroup container;
  public TextView titleView;
  public TextView advertiserView;
  public VolleyImageView newsImage;
  public ImageView adLogo;

  public int screenWidth;

  public static final int DEFAULT_STYLE = 0;

  public int listStyle = DEFAULT_STYLE;

  public boolean loaded = false;

  public final void initViews() {

    // The context must be an Activity, because the screen width is read through its window
    // manager; any other context type fails the cast.
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    // For example, a 1080-pixel width gives 607.5, which rounds to 608.
    int imageHeight = Math.round(screenWidth * 0.5625f);

    // DEFAULT_STYLE selects the square list layout, and any other value selects the plain list
    // layout.
    if (listStyle == DEFAULT_STYLE) {
      adView = LayoutInflater.from(getContext()).inflate(R.layout.cell_news_banner_squarelist, this, false);
    } else {
      adView = LayoutInflater.from(getContext()).inflate(R.layout.cell_news_banner_list, this, false);
    }

    container = (ViewGroup)adView.findViewById(R.id.container);
    container.setVisibility(View.GONE);
    titleView = (TextView)adView.findViewById(R.id.tvTitle);
    advertiserView = (TextView)adView.findViewById(R.id.tvAdvertiser);
    newsImage = (VolleyImageView) adView.findViewById(R.id.imgNews);
    adLogo = (ImageView)adView.findViewById(R.id.imgAdLogo);

    // add it to the parent view
    addView(adView);
  }

  public FlurryNewsAdView(Context context, int listStyle) {
    super(context);

    // listStyle is set before initViews so that the layout choice sees it. The attribute
    // constructors keep DEFAULT_STYLE.
    this.listStyle = listStyle;
    initViews();
  }

  public FlurryNewsAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FlurryNewsAdView(Context context, AttributeSet attrs, int defStyles) {
    super(context, attrs, defStyles);
    initViews();
  }
}

/*
 * Shows one advertisement banner that is picked at random from pixel, web and AdMob sources,
 * weighted by the percentages in the shared TUtil.adConfig, with buttons to dismiss and reopen it.
 * chooseAdvertisementView first calls initAdvertisementPercentages, which builds cumulative
 * thresholds that line up index by index with adList. It then draws a number from 0 to 99 and
 * builds the view for the first threshold above it. refreshAdvertisementComponent hands that view
 * to refreshAdvertisementComponentWithView, which shows the container and swaps the view in only
 * while a network is connected. A failed pixel ad falls back to AdMob or a web ad, and a failed
 * AdMob ad falls back to a web ad, each re-running the refresh on the UI thread. When an ad
 * finishes, or no fallback is left, setTimerToMakeAdDisappear can post the shared hide runnable on
 * a lazily created Handler.
 */
package soldelia.price.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.elmefen.AdControl;

import java.util.ArrayList;
import java.util.Random;

import soldelia.price.app.R;
import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.dto.TAd;
import soldelia.price.base.dto.TAdConfig;

/**
 * The context passed to each constructor must be an Activity: inflation, runOnUiThread, starting
 * activities and creating the AdMob view all cast it.
 */
public class TAdvertisementComponent extends LinearLayout {
    /**
     * Delay in milliseconds that setTimerToMakeAdDisappear passes to postDelayed. Every
     * constructor sets it to 5000, and the setter turns negative values into 0.
     */
    public int timeBeforeAdvertisementDisappears;
    public final int ADVERTISEMENTVIEWTHREADTIMER = 5000;
    public static final int ADVERTISEMENTHEADEROFFSET = 1;
    public static final String PIXEL_SPLASH_SID = "YOUR_PIXEL_SPLASH_SID";
    public static final String MARKETPREFIX = "market://details?id";
    /**
     * Position values for advertisementPosition. Only the pixel source uses them, to pick its SID;
     * web and AdMob ads ignore the position.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    /**
     * Source names are compared case-insensitively with TAd.getSource() values from the ad config.
     */
    private final String SOURCE_PIXEL = "pixel";
    private final String SOURCE_WEBAD = "webad";
    private final String SOURCE_ADMOB = "admob";
    private final String PIXEL_TOP_SID = "YOUR_PIXEL_BANNER_SID";
    private final String PIXEL_BOTTOM_SID = "YOUR_PIXEL_BANNER_SID";
    private final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * The same object as the constructor argument. isConnectedToInternet treats a null context as
     * online.
     */
    private Context context;
    /**
     * One AdMob view is created lazily in getAdmob and reused by every later AdMob choice;
     * destroyAdMobView releases it.
     */
    private AdView adView;

    /**
     * Supplies the 0 to 99 draw in chooseAdvertisementView; clearData replaces it with a new
     * instance.
     */
    private Random randomizer = new Random();
    private LinearLayout advertisementComponentLinearLayout;
    private ImageView dismissAdvertisementImageView;
    /**
     * Cumulative thresholds in hundredths, one per adList entry. For example, percentages 0.3, 0.5
     * and 0.2 give 30, 80 and 100.
     */
    private ArrayList<Integer> advertisementPercentageRange;
    /**
     * Ad entries read from TUtil.adConfig. Their order decides which threshold each one owns.
     */
    private ArrayList<TAd> adList;
    private TAdConfig adConfig;
    /**
     * Created on first use by the dismiss click, the refresh or the timer. new Handler() binds to
     * the looper of the thread that creates it, so the hide runnable runs on that thread.
     */
    private Handler hideAdvertisementHandler;
    /**
     * Posted at once by the dismiss button and after a delay by setTimerToMakeAdDisappear. A
     * refresh cancels pending posts of it while the banner is visible.
     */
    private Runnable hideAdvertisementRunnable;
    private Runnable showDismissAdvertisementButtonRunnable;
    private int totalPercentage = 0;
    /**
     * The default address of the web ad page. initAdvertisementPercentages replaces it with a
     * non-empty web ad url from the config. A click on a link equal to it, ignoring case, stays
     * inside the WebView.
     */
    private String advertisementUrl =
            "http://www.adhost.example/ads/banner4mobile.php?btype=sb&device=android&from=app";

    /**
     * Constructor for code-created instances. The layout is inflated before the runnables are
     * built because both runnables read the views that initAdvertisementComponent looks up.
     */
    public TAdvertisementComponent(final Context context) {
        super(context);
        this.context = context;
        initAdvertisementComponent();
        // Fades the dismiss button in over one second, but only when the banner is showing and the
        // button is not yet visible.
        showDismissAdvertisementButtonRunnable = new Runnable() {
            public void run() {
                if ((dismissAdvertisementImageView.getVisibility() != VISIBLE)
                        && (advertisementComponentLinearLayout.getVisibility() == VISIBLE)) {
                    // Without a context no animation can be loaded, so the button is shown at
                    // once.
                    if (TAdvertisementComponent.this.context != null) {
                        final Animation animIn =
                                AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                        android.R.anim.fade_in);
                        animIn.setDuration(1000);
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                        dismissAdvertisementImageView.startAnimation(animIn);
                    } else {
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                    }
                }
            }
        };
        // Hides the banner and its dismiss button together. The reopen button is not touched, so
        // the user can bring the banner back. It does nothing when the banner is already hidden,
        // so extra posts of it are harmless.
        hideAdvertisementRunnable = new Runnable() {
            private boolean shouldAnimateVisibilityChange = false;

            public void run() {
                if (advertisementComponentLinearLayout.getVisibility() == VISIBLE) {
                    // In this state both views become GONE at once with no fade.
                    if (!shouldAnimateVisibilityChange) {
                        advertisementComponentLinearLayout.setVisibility(GONE);
                        dismissAdvertisementImageView.setVisibility(GONE);
                    } else {
                        if (TAdvertisementComponent.this.context != null) {
                            final Animation animOut =
                                    AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                            android.R.anim.fade_out);
                            animOut.setDuration(1000);
                            // A fade-out view animation does not change visibility by itself, so
                            // onAnimationEnd sets both views to GONE after the fade.
                            animOut.setAnimationListener(new Animation.AnimationListener() {

                                public void onAnimationStart(Animation animation) {
                                    // Runs the same fade on the dismiss button when it is showing,
                                    // so both views fade out together.
                                    if (dismissAdvertisementImageView
                                            .getVisibility() == VISIBLE) {
                                        dismissAdvertisementImageView.startAnimation(animOut);
                                    }
                                }

                                public void onAnimationRepeat(Animation animation) {

                                }

                                public void onAnimationEnd(Animation animation) {
                                    advertisementComponentLinearLayout.setVisibility(GONE);
                                    dismissAdvertisementImageView.setVisibility(GONE);
                                }
                            });
                            advertisementComponentLinearLayout.startAnimation(animOut);
                        } else {
                            advertisementComponentLinearLayout.setVisibility(GONE);
                            dismissAdvertisementImageView.setVisibility(GONE);
                        }
                    }
                }
            }
        };
        // Starts at 5000 ms until setTimeBeforeAdvertisementDisappears changes it.
        timeBeforeAdvertisementDisappears = ADVERTISEMENTVIEWTHREADTIMER;
    }

    /**
     * backgroundColor goes to setBackgroundResource, so it must be a color or drawable resource
     * id, not a packed ARGB value.
     */
    public TAdvertisementComponent(final Context context, int backgroundColor) {
        super(context);
        this.context = context;
        initAdvertisementComponent();
        // Same fade-in behaviour as in the single-argument constructor.
        showDismissAdvertisementButtonRunnable = new Runnable() {

            public void run() {
                if ((dismissAdvertisementImageView.getVisibility() != VISIBLE)
                        && (advertisementComponentLinearLayout.getVisibility() == VISIBLE)) {
                    if (TAdvertisementComponent.this.context != null) {
                        final Animation animIn =
                                AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                        android.R.anim.fade_in);
                        animIn.setDuration(1000);
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                        dismissAdvertisementImageView.startAnimation(animIn);
                    } else {
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                    }
                }
            }
        };
        // Same hide behaviour as in the single-argument constructor: the banner and the dismiss
        // button become GONE together, and nothing happens when the banner is already hidden.
        hideAdvertisementRunnable = new Runnable() {
            private boolean shouldAnimateVisibilityChange = false;

            public void run() {
                if (advertisementComponentLinearLayout.getVisibility() == VISIBLE) {
                    if (!shouldAnimateVisibilityChange) {
                        advertisementComponentLinearLayout.setVisibility(GONE);
                        dismissAdvertisementImageView.setVisibility(GONE);
                    } else {
                        if (TAdvertisementComponent.this.context != null) {
                            final Animation animOut =
                                    AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                            android.R.anim.fade_out);
                            animOut.setDuration(1000);
                            animOut.setAnimationListener(new Animation.AnimationListener() {

                                public void onAnimationStart(Animation animation) {
                                    if (dismissAdvertisementImageView
                                            .getVisibility() == VISIBLE) {
                                        dismissAdvertisementImageView.startAnimation(animOut);
                                    }
                                }

                                public void onAnimationRepeat(Animation animation) {

                                }

                                public void onAnimationEnd(Animation animation) {
                                    advertisementComponentLinearLayout.setVisibility(GONE);
                                    dismissAdvertisementImageView.setVisibility(GONE);
                                }
                            });
                            advertisementComponentLinearLayout.startAnimation(animOut);
                        } else {
                            advertisementComponentLinearLayout.setVisibility(GONE);
                            dismissAdvertisementImageView.setVisibility(GONE);
                        }
                    }
                }
            }
        };
        // Same 5000 ms default as the other constructors.
        timeBeforeAdvertisementDisappears = ADVERTISEMENTVIEWTHREADTIMER;

        // The root view is looked up after inflation. The null check skips the background when the
        // inflated layout has no view with that id.
        if (findViewById(R.id.advertisementComponentRootLinearLayout) != null) {
            findViewById(R.id.advertisementComponentRootLinearLayout)
                    .setBackgroundResource(backgroundColor);
        }
    }

    /**
     * Inflation constructor. It inflates here and again reaches initAdvertisementComponent from
     * onFinishInflate; the second call skips inflation and only rebinds the click listeners.
     */
    public TAdvertisementComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAdvertisementComponent();
        // Same fade-in behaviour as in the single-argument constructor.
        showDismissAdvertisementButtonRunnable = new Runnable() {

            public void run() {
                if ((dismissAdvertisementImageView.getVisibility() != VISIBLE)
                        && (advertisementComponentLinearLayout.getVisibility() == VISIBLE)) {
                    if (TAdvertisementComponent.this.context != null) {
                        final Animation animIn =
                                AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                        android.R.anim.fade_in);
                        animIn.setDuration(1000);
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                        dismissAdvertisementImageView.startAnimation(animIn);
                    } else {
                        dismissAdvertisementImageView.setVisibility(VISIBLE);
                    }
                }
            }
        };
        // Same hide behaviour as in the single-argument constructor.
        hideAdvertisementRunnable = new Runnable() {
            private boolean shouldAnimateVisibilityChange = false;

            public void run() {
                if (advertisementComponentLinearLayout.getVisibility() == VISIBLE) {
                    if (!shouldAnimateVisibilityChange) {
                        advertisementComponentLinearLayout.setVisibility(GONE);
                        dismissAdvertisementImageView.setVisibility(GONE);
                    } else {
                        if (TAdvertisementComponent.this.context != null) {
                            final Animation animOut =
                                    AnimationUtils.loadAnimation(TAdvertisementComponent.this.context,
                                            android.R.anim.fade_out);
                            animOut.setDuration(1000);
                            animOut.setAnimationListener(new Animation.AnimationListener() {

                                public void onAnimationStart(Animation animation) {
                                    if (dismissAdvertisementImageView
                                            .getVisibility() == VISIBLE) {
                                        dismissAdvertisementImageView.startAnimation(animOut);
                                    }
                                }

                                public void onAnimationRepeat(Animation animation) {

                                }

                                public void onAnimationEnd(Animation animation) {
                                    advertisementComponentLinearLayout.setVisibility(GONE);
                                    dismissAdvertisementImageView.setVisibility(GONE);
                                }
                            });
                            advertisementComponentLinearLayout.startAnimation(animOut);
                        } else {
                            advertisementComponentLinearLayout.setVisibility(GONE);
                            dismissAdvertisementImageView.setVisibility(GONE);
                        }
                    }
                }
            }
        };
        // Same 5000 ms default as the other constructors.
        timeBeforeAdvertisementDisappears = ADVERTISEMENTVIEWTHREADTIMER;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // advertisementComponentLinearLayout is already set by the constructor, so this call only
        // looks up the buttons and sets their listeners again.
        initAdvertisementComponent();
    }

    /**
     * The null check on the container makes inflation happen once. The button lookups and click
     * listeners after it run on every call, so this method must follow inflation.
     */
    private void initAdvertisementComponent() {
        if (advertisementComponentLinearLayout == null) {
            ((Activity) this.getContext()).getLayoutInflater()
                    .inflate(R.layout.advertisementcomponent, this);
            advertisementComponentLinearLayout =
                    (LinearLayout) findViewById(R.id.advertisementComponentLinearLayout);
        }
        // Reopen makes the banner visible and fades it in over 500 ms. When the fade starts, the
        // same animation is applied to the dismiss button so both appear together.
        findViewById(R.id.reopenAdvertisementImageView)
                .setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        advertisementComponentLinearLayout.setVisibility(VISIBLE);
                        if (context != null) {
                            final Animation animIn = AnimationUtils.loadAnimation(context,
                                    android.R.anim.fade_in);
                            animIn.setDuration(500);
                            animIn.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                    dismissAdvertisementImageView.setVisibility(VISIBLE);
                                    dismissAdvertisementImageView.startAnimation(animIn);
                                }

                                public void onAnimationRepeat(Animation animation) {}

                                public void onAnimationEnd(Animation animation) {

                                }
                            });
                            advertisementComponentLinearLayout.startAnimation(animIn);
                        } else {
                            // Without a context the banner is already VISIBLE from the first step,
                            // and only the dismiss button is shown with no fade.
                            dismissAdvertisementImageView.setVisibility(VISIBLE);
                        }
                    }
                });
        dismissAdvertisementImageView =
                (ImageView) findViewById(R.id.dismissAdvertisementImageView);
        // Dismissing posts the hide runnable at once instead of waiting. A hide timer that is
        // still pending later finds the banner gone and does nothing.
        dismissAdvertisementImageView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (hideAdvertisementHandler == null) {
                    hideAdvertisementHandler = new Handler();
                }
                hideAdvertisementHandler.post(hideAdvertisementRunnable);
            }
        });
    }

    public int getTimeBeforeAdvertisementDisappears() {
        return timeBeforeAdvertisementDisappears;
    }

    /**
     * Clamps negative delays. For example, -200 becomes 0, so the hide is posted with no wait.
     */
    public void setTimeBeforeAdvertisementDisappears(int timeBeforeAdvertisementDisappears) {
        this.timeBeforeAdvertisementDisappears = (timeBeforeAdvertisementDisappears < 0) ? 0
                : timeBeforeAdvertisementDisappears;
    }

    /**
     * Every overload of refreshAdvertisementComponent fills what it lacks with TOP, empty gid, fid
     * and keywords, and shouldDisappear false, then calls the five-argument version.
     */
    public void refreshAdvertisementComponent() {
        refreshAdvertisementComponent(TOP, "", "", "");
    }

    public void refreshAdvertisementComponent(boolean shouldDisappear){
        refreshAdvertisementComponent(TOP, "", "", "", shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition) {
        refreshAdvertisementComponent(advertisementPosition, "", "", "");
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition, boolean shouldDisappear) {
        refreshAdvertisementComponent(advertisementPosition, "", "", "", shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition, String gid, String fid) {
        refreshAdvertisementComponent(advertisementPosition, gid, fid, "");
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition, String gid, String fid, boolean shouldDisappear) {
        refreshAdvertisementComponent(advertisementPosition, gid, fid, "", shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition, String keywords) {
        refreshAdvertisementComponent(advertisementPosition, "", "", keywords);
    }
    
    public void refreshAdvertisementComponent(int advertisementPosition, String keywords, boolean shouldDisappear) {
        refreshAdvertisementComponent(advertisementPosition, "", "", keywords, shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(String gid, String fid) {
        refreshAdvertisementComponent(TOP, gid, fid, "");
    }
    
    public void refreshAdvertisementComponent(String gid, String fid, boolean shouldDisappear) {
        refreshAdvertisementComponent(TOP, gid, fid, "", shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(String keywords) {
        refreshAdvertisementComponent(TOP, "", "", keywords);
    }

    public void refreshAdvertisementComponent(String keywords, boolean shouldDisappear) {
        refreshAdvertisementComponent(TOP, "", "", keywords, shouldDisappear);
    }
    
    public void refreshAdvertisementComponent(String gid, String fid, String keywords) {
        refreshAdvertisementComponent(TOP, gid, fid, keywords);
    }
    
    public void refreshAdvertisementComponent(String gid, String fid, String keywords, boolean shouldDisappear) {
        refreshAdvertisementComponent(TOP, gid, fid, keywords, shouldDisappear);
    }
    
    /**
     * @param advertisementPosition
     *            no. 0 means top while no. 1 means bottom
     * @param gid
     *            GroupId
     * @param fid
     *            fileId
     * @param keywords
     *            keywords
     */
    public void refreshAdvertisementComponent(int advertisementPosition, String gid,
            String fid, String keywords) {
        // Passes false, so ads shown this way are not hidden by a timer.
        refreshAdvertisementComponent(advertisementPosition, gid, fid, keywords, false);
    }
    
    /**
     * @param advertisementPosition
     *            no. 0 means top while no. 1 means bottom
     * @param gid
     *            GroupId
     * @param fid
     *            fileId
     * @param keywords
     *            keywords
     * @param shouldDisappear true if desire to automatically make ad disappear after timeBeforeAdvertisementDisappears milliseconds.
     */
    public void refreshAdvertisementComponent(int advertisementPosition, String gid,
            String fid, String keywords, boolean shouldDisappear) {
    	// The view is chosen and built first, then attached. For pixel, web and AdMob views, the
    	// hide timer starts only later, from their load callbacks.
    	refreshAdvertisementComponentWithView(chooseAdvertisementView(advertisementPosition, gid, fid, keywords, shouldDisappear));
    }

    /**
     * Attaches a chosen view. A null view changes nothing. It is also the target of the fallback
     * runnables, so the fallback ad replaces the failed one the same way.
     */
    private void refreshAdvertisementComponentWithView(View adView) {
        if(adView != null){
            if ((advertisementComponentLinearLayout == null)) {
                initAdvertisementComponent();
            }
            if(advertisementComponentLinearLayout != null){
                // The dismiss button is hidden until an ad is shown again; the reopen and fade
                // paths make it visible again.
                dismissAdvertisementImageView.setVisibility(GONE);
                // A visible banner may still have a hide timer from the previous ad. Removing it
                // stops that timer from hiding the new ad too early.
                if (advertisementComponentLinearLayout
                        .getVisibility() == VISIBLE) {
                    if (hideAdvertisementHandler == null) {
                        hideAdvertisementHandler = new Handler();
                    }
                    hideAdvertisementHandler
                            .removeCallbacks(hideAdvertisementRunnable);
                }
                advertisementComponentLinearLayout.setVisibility(VISIBLE);
                
                // When offline, the container becomes visible but keeps its old children, and the
                // new view is dropped.
                if (isConnectedToInternet()) {
                    advertisementComponentLinearLayout.removeAllViews();
                    advertisementComponentLinearLayout.addView(adView);
                }
            }
        }
    }
    
    /**
     * Every overload of chooseAdvertisementView defaults to TOP, empty gid, fid and keywords, and
     * shouldDisappear false.
     */
    public View chooseAdvertisementView() {
        return chooseAdvertisementView(TOP, "", "", "");
    }
    
    public View chooseAdvertisementView(int advertisementPosition) {
        return chooseAdvertisementView(advertisementPosition, "", "", "");
    }

    public View chooseAdvertisementView(int advertisementPosition, String gid, String fid) {
        return chooseAdvertisementView(advertisementPosition, gid, fid, "");
    }

    public View chooseAdvertisementView(int advertisementPosition, String keywords) {
        return chooseAdvertisementView(advertisementPosition, "", "", keywords);
    }
    
    public View chooseAdvertisementView(String gid, String fid) {
        return chooseAdvertisementView(TOP, gid, fid, "");
    }
    
    public View chooseAdvertisementView(String keywords) {
        return chooseAdvertisementView(TOP, "", "", keywords);
    }

    public View chooseAdvertisementView(String gid, String fid, String keywords) {
        return chooseAdvertisementView(TOP, gid, fid, keywords);
    }
    
    public View chooseAdvertisementView(int advertisementPosition, String gid, String fid, String keywords) {
        return chooseAdvertisementView(advertisementPosition, gid, fid, keywords, false);
    }
    
    /**
     * chooseAdvertisementView
     * 
     * @param advertisementPosition
     *            no. 0 means top while no. 1 means bottom
     * @param gid
     *            GroupId
     * @param fid
     *            fileId
     * @param keywords
     *            keywords
     * @param shouldDisappear true if desire to automatically make ad disappear after timeBeforeAdvertisementDisappears milliseconds.
     */
    public View chooseAdvertisementView(int advertisementPosition, String gid, String fid, String keywords,final boolean shouldDisappear) {
        // Makes sure adList and the thresholds exist before the draw, because the loop indexes
        // both in step.
        initAdvertisementPercentages();
        // Percentages in the config are fractions scaled by 100, so a draw from 0 to 99 picks
        // entry i with a probability of about its percentage. For example, thresholds 30, 80 and
        // 100 with a draw of 45 choose adList.get(1).
        int randomAdIndex = randomizer.nextInt(100);
        TUtil.printMessage("TAdvertisementComponent randomly generated number (0 - 99): "
                + randomAdIndex + " : " + ((advertisementPosition == TOP) ? "TOP" : "BOTTOM"));
        TUtil.printMessage("TAdvertisementComponent advertisementPercentageRange size: "
                + advertisementPercentageRange.size());
        // Map the random number onto the cumulative percentage ranges
        for (int i = 0; i < advertisementPercentageRange.size(); i++) {
            TUtil.printMessage("TAdvertisementComponent advertisementPercentageRange position: "
                    + i + " has value: " + advertisementPercentageRange.get(i));
            // A strict less-than means an entry with percentage 0 repeats the previous threshold
            // and is never picked. An entry whose source matches none of the three names does not
            // end the loop; the next entry, whose threshold is at least as large, is chosen
            // instead.
            if (randomAdIndex < advertisementPercentageRange.get(i)) {
                String advertisementSource = adList.get(i).getSource();
                TUtil.printMessage("TAdvertisementComponent source: " + advertisementSource);
                if (SOURCE_PIXEL.equalsIgnoreCase(advertisementSource)) {
                    // The pixel SID depends on the position: TOP uses PIXEL_TOP_SID and BOTTOM
                    // uses PIXEL_BOTTOM_SID.
                    AdControl adComp = new AdControl(context);
                    if (advertisementPosition == TOP) {
                        adComp.setSID(PIXEL_TOP_SID);
                    } else if (advertisementPosition == BOTTOM) {
                        adComp.setSID(PIXEL_BOTTOM_SID);
                    }

                    TUtil.printMessage("TAdvertisementComponent We choose pixel");
                    if (adComp != null) {
                        // The hide timer starts only once the pixel ad reports that it is
                        // complete, not when the view is returned.
                        adComp.setOnAdCompletedListener(new AdControl.OnAdCompletedListener() {
                            public void OnAdCompleted() {
                            	setTimerToMakeAdDisappear(shouldDisappear);
                            }
                        });
                        // Fallback order on a pixel failure: first an AdMob entry, then a web ad
                        // entry, each used only when its percentage parses to a value above 0.
                        adComp.setOnFailedToLoadListener(new AdControl.OnFailedToLoadListener() {
                            public void onFailedToLoad(Exception error) {
                                TUtil.printMessage("TAdvertisementComponent Pixel onFailedToLoadListener.");
                                // -1 means no usable AdMob entry was found.
                                int admobArrayIndex = -1;
                                for (int i = 0; (adList != null) && (i < adList.size()); i++) {
                                    TAd currentAd = adList.get(i);
                                    if ((currentAd != null) && SOURCE_ADMOB.equalsIgnoreCase(
                                            TUtil.Null2Str(currentAd.getSource()))) {
                                        try {
                                            String advertisementPercentage = currentAd
                                                    .getPercentage();
                                            // A null or non-numeric percentage throws, and the
                                            // exception is logged. The index stays -1, so the web
                                            // ad fallback is tried next.
                                            if (Double.parseDouble(advertisementPercentage) > 0) {
                                                admobArrayIndex = i;
                                            }
                                        } catch (Exception e) {
                                            TUtil.printException(e);
                                        }
                                        // The search stops at the first AdMob entry, even when its
                                        // percentage is zero, so any later AdMob entries are never
                                        // considered.
                                        break;
                                    }
                                }
                                if (admobArrayIndex < 0) {
                                    // Look for webAd
                                    int webAdArrayIndex = -1;
                                    // Same search for the first web ad entry with a positive
                                    // percentage.
                                    for (int i = 0; (adList != null)
                                            && (i < adList.size()); i++) {
                                        TAd currentAd = adList.get(i);
                                        if ((currentAd != null) && SOURCE_WEBAD.equalsIgnoreCase(
                                                TUtil.Null2Str(currentAd.getSource()))) {
                                            try {
                                                String advertisementPercentage = currentAd
                                                        .getPercentage();
                                                if (Double.parseDouble(
                                                        advertisementPercentage) > 0) {
                                                    webAdArrayIndex = i;
                                                }
                                            } catch (Exception e) {
                                                TUtil.printException(e);
                                            }
                                            break;
                                        }
                                    }
                                    if (webAdArrayIndex >= 0) {
                                        final int finalWebIndex = webAdArrayIndex;
                                        try {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    refreshAdvertisementComponentWithView(getWebAd(
                                                            finalWebIndex, gid, fid, keywords, shouldDisappear));
                                                }
                                            });
                                        } catch (Exception e) {

                                        }
                                    }else{
                                        // With no fallback left, the timer is still started, so
                                        // the banner hides as if the ad had run.
                                        setTimerToMakeAdDisappear(shouldDisappear);
                                    }
                                }else{
                                    final int finalAdmobIndex = admobArrayIndex;
                                    try {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            public void run() {
                                                refreshAdvertisementComponentWithView(getAdmob(
                                                        finalAdmobIndex, gid, fid, keywords, shouldDisappear));
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                        // The pixel control is returned before it loads; its success or failure
                        // arrives later through the two listeners set above.
                        return adComp;
                    } else {
                        TUtil.printMessage("TAdvertisementComponent Empty Pixel Ad reached.");
                        View view = new View(context);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
                        setTimerToMakeAdDisappear(shouldDisappear);
                        return view;
                    }
                } else if (SOURCE_WEBAD.equalsIgnoreCase(advertisementSource)) {
                    // The web ad is built from entry i, the entry that owns the drawn threshold.
                    return getWebAd(i, gid, fid, keywords, shouldDisappear);
                } else if (SOURCE_ADMOB.equalsIgnoreCase(advertisementSource)) {
                	return getAdmob(i, gid, fid, keywords, shouldDisappear);
                }

            }
        }
        // Reached when adList is empty, when the thresholds sum to less than the draw (for example
        // 30 and 80 with a draw of 90), or when no later entry has a known source. It returns a
        // full-width, zero-height view, and the timer starts at once.
        TUtil.printMessage("TAdvertisementComponent Empty View reached.");
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
        setTimerToMakeAdDisappear(shouldDisappear);
        return view;
    }

    /**
     * Builds a fresh WebView with JavaScript enabled for the web ad entry at webAdIndex. gid, fid
     * and keywords go into the query string, and the hide timer starts when the page finishes or
     * fails.
     */
    private View getWebAd(int webAdIndex, String gid, String fid, String keywords, final boolean shouldDisappear){
        WebView wv = new WebView(context);
        wv.setFocusable(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");

        // =============================================
        // SETTING
        // =============================================
        wv.getSettings().setBuiltInZoomControls(false); // No Zoom
                                                        // Control Bar
        wv.getSettings().setPluginsEnabled(false); // Disable Browser Plugin
        // Zoom is turned off and the view is made non-focusable and non-scrolling so it behaves
        // like a fixed banner.
        wv.getSettings().setSupportZoom(false); // No Zoom Function
        wv.setScrollContainer(false);
        String completeUrl = adList.get(webAdIndex).getUrl() + "&fid="
                + nullToZero(fid) + "&gid=" + nullToZero(gid) + "&keywords="
                + TUtil.Null2Str(keywords);
        TUtil.printMessage("TAdvertisementComponent webad with complete url: "
                + completeUrl);
        wv.setTag(completeUrl);
        wv.loadUrl(completeUrl);

        // =============================================
        // WebView Event
        // =============================================
        wv.setWebViewClient(new WebViewClient() {

            // Clicked links take one of three routes: the ad page url reloads in place, market
            // links open an external view intent, and any other link opens TInAppBrowserActivity.
            // Returning true tells the WebView the link was handled; with a null view, false
            // leaves it to the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TUtil.printMessage("TAdvertisementComponent on shouldOverrideUrlLoading with Url: " + url);
                boolean res = false;
                if (view != null) {
                    if ((advertisementUrl != null)
                            && advertisementUrl.equalsIgnoreCase(url)) {
                        // Is Webview
                        view.loadUrl(url);
                    } else if (TUtil.Null2Str(url)
                            .startsWith(MARKETPREFIX)) {
                        // Open the market link directly
                        ((Activity) context).startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        ((Activity) context).overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        // The in-app browser receives the url under the key "URL", the upper-cased
                        // form of "url".
                        Intent intent =
                                new Intent(context, TInAppBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(
                                "url".toUpperCase(), url);
                        intent.putExtras(bundle);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    res = true;
                }
                return res;
            }

            // Each finished page load starts a hide timer when shouldDisappear is set, including
            // the reload done for the ad page url above.
            public void onPageFinished(WebView view, String url) {
            	setTimerToMakeAdDisappear(shouldDisappear);
                super.onPageFinished(view, url);
            }
            
            // A load error also starts the timer, so a broken web ad does not stay on screen for
            // good.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)  {
            	setTimerToMakeAdDisappear(shouldDisappear);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        TUtil.printMessage("TAdvertisementComponent We choose webad");
        return wv;
    }
    
    /**
     * Loads a new request into the shared AdMob view and replaces its listener each time. gid, fid
     * and keywords are only passed on to the web ad fallback.
     */
    private View getAdmob(int webAdIndex, String gid, String fid, String keywords, final boolean shouldDisappear){
        // Create an ad.
        if(adView == null){
            // The view is created once, with banner size and ADMOB_AD_UNIT_ID, and kept in the
            // adView field for later choices.
            adView = new AdView((Activity) context, AdSize.BANNER, ADMOB_AD_UNIT_ID);
        }
        // Initiate a generic request to load it with an ad.
        adView.loadAd(new AdRequest());
        adView.setAdListener(new AdListener() {
            // The hide timer starts only once an ad has been received.
            public void onReceiveAd(Ad arg0) {
            	setTimerToMakeAdDisappear(shouldDisappear);
            }

            public void onPresentScreen(Ad arg0) {
                
            }

            public void onLeaveApplication(Ad arg0) {
                
            }

            // On failure, the first web ad entry in adList is used when its percentage is above 0.
            // Otherwise the timer starts so the empty banner hides.
            public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
                TUtil.printMessage("TAdvertisementComponent Admob onFailedToReceiveAd.");
                int webAdArrayIndex = -1;
                for (int i = 0; (adList != null)
                        && (i < adList.size()); i++) {
                    TAd currentAd = adList.get(i);
                    if ((currentAd != null) && SOURCE_WEBAD.equalsIgnoreCase(
                            TUtil.Null2Str(currentAd.getSource()))) {
                        try {
                            String advertisementPercentage = currentAd
                                    .getPercentage();
                            if (Double.parseDouble(
                                    advertisementPercentage) > 0) {
                                webAdArrayIndex = i;
                            }
                        } catch (Exception e) {
                            TUtil.printException(e);
                        }
                        // Like the pixel fallback, the search stops at the first web ad entry,
                        // whatever its percentage.
                        break;
                    }
                }
                if (webAdArrayIndex >= 0) {
                    final int finalWebAdIndex = webAdArrayIndex;
                    // The swap runs on the UI thread because it replaces views in the container.
                    try {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                refreshAdvertisementComponentWithView(getWebAd(
                                        finalWebAdIndex, gid, fid, keywords, shouldDisappear));
                            }
                        });
                    } catch (Exception e) {

                    }
                } else {
                	setTimerToMakeAdDisappear(shouldDisappear);
                }
            }

            public void onDismissScreen(Ad arg0) {
                
            }
        });
        TUtil.printMessage("TAdvertisementComponent We choose admob");
        return adView;
    }
    
    /**
     * Does nothing unless shouldDisappear is true. The delay is read when the post is made, so
     * changing timeBeforeAdvertisementDisappears later does not affect timers already posted.
     */
    private void setTimerToMakeAdDisappear(boolean shouldDisappear) {
    	if(shouldDisappear){
    		if (hideAdvertisementHandler == null) {
    			hideAdvertisementHandler = new Handler();
    		}
    		hideAdvertisementHandler.postDelayed(hideAdvertisementRunnable,
    				timeBeforeAdvertisementDisappears);
    	}
	}

    /**
     * Creates an empty list on first use so callers never get null. The list returned is the same
     * one the selection loop indexes.
     */
    public ArrayList<TAd> getAdList() {
        if (adList == null) {
            adList = new ArrayList<TAd>();
        }
        return adList;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public String getSourcePixel() {
        return SOURCE_PIXEL;
    }

    public String getSourceWebad() {
        return SOURCE_WEBAD;
    }

    public String getSourceAdmob() {
        return SOURCE_ADMOB;
    }

    public String getPixelTopSid() {
        return PIXEL_TOP_SID;
    }

    public String getPixelBottomSid() {
        return PIXEL_BOTTOM_SID;
    }

    /**
     * A null context counts as connected. Otherwise the result is true only when an active network
     * exists and is connected, and it is logged.
     */
    public boolean isConnectedToInternet() {
        if (context == null) {
            return true;
        }
        boolean rs = false;
        ConnectivityManager ConnectionInfo =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ConnectionInfo.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            rs = true;
        }
        TUtil.printMessage("TAdvertisementComponent Network Status", new Boolean(rs).toString());
        return rs;
    }

    /**
     * Keeps the value when it parses as an int and gives "0" otherwise. For example, "12" stays
     * "12", while "abc", "" and null all become "0".
     */
    private String nullToZero(String string) {
        if ((string != null) && (string.length() > 0)) {
            try {
                Integer.parseInt(string); // Try to parse to Integer
            } catch (Exception e) {
                TUtil.printException(e);
                string = "0"; // Not a number ==> "0"
            }
        } else {
            string = "0"; // null or "" ==> "0"
        }
        return string;
    }

    /**
     * After this, adList is empty, so the next initAdvertisementPercentages reloads entries from
     * TUtil.adConfig and rebuilds the thresholds, which are empty too.
     */
    public void clearData() {
        if (adList != null) {
            adList.clear();
        }
        if (advertisementPercentageRange != null) {
            advertisementPercentageRange.clear();
        }
        totalPercentage = 0;
        randomizer = new Random();
    }

    /**
     * Releases the AdMob view. Any exception from destroy is logged rather than passed on.
     */
    public void destroyAdMobView() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            TUtil.printException(e);
        }
    }
    
    /**
     * Loads the ad entries and builds the cumulative thresholds that chooseAdvertisementView maps
     * its draw onto.
     */
    public void initAdvertisementPercentages(){
        if (advertisementPercentageRange == null) {
            advertisementPercentageRange = new ArrayList<Integer>();
        }
        // =============================================
        // Ad Config Initialization
        // =============================================
        TUtil.printMessage("TAdvertisementComponent Ad Config Initialization.");
        // Reloads only while the list is empty or no config has been read. Once both are set,
        // later calls change nothing.
        if ((adList == null) || (adList.size() <= 0) || (adConfig == null)) {
            try {
                TUtil.printMessage("TAdvertisementComponent Ad Config Request Locked.");
                // Reads the shared config held in TUtil. When the config or its ad list is null,
                // the current adList is kept.
                adConfig = TUtil.adConfig;
                if (adConfig != null) {
                    ArrayList<TAd> tempAdList = adConfig.getAd();
                    if (tempAdList != null) {
                        adList = tempAdList;
                    }
                }
            } catch (Exception e) {
                TUtil.printException(e);
            }
            if (adList == null) {
                adList = new ArrayList<TAd>();
            }
            // Generate Advertisement Percentages
            if (advertisementPercentageRange.size() <= 0) {
                int totalPercentage = 0;
                for (int i = 0; i < adList.size(); i++) {
                    TAd currentAd = adList.get(i);
                    try {
                        // The fraction is scaled to hundredths and truncated by the int cast. For
                        // example, 0.335 adds 33 and 0.5 adds 50.
                        totalPercentage += (int) (Double
                                .parseDouble(currentAd.getPercentage()) * 100);
                        TUtil.printMessage("TAdvertisementComponent Advertisement Source: "
                                + currentAd.getSource() + " with Percentage: "
                                + currentAd.getPercentage());
                    } catch (Exception e) {
                        TUtil.printException(e);
                    }
                    // A threshold is added even when the percentage failed to parse. The entry
                    // then adds 0, and indices stay aligned with adList.
                    advertisementPercentageRange.add(totalPercentage);
                    // A web ad entry's non-empty url becomes advertisementUrl. When several web
                    // ads have one, the last one wins.
                    if (currentAd.getSource().equalsIgnoreCase("webad")) {
                        String serverUrl = currentAd.getUrl();
                        if ((serverUrl != null) && (serverUrl.length() > 0)) {
                            advertisementUrl = serverUrl;
                        }
                    }
                }
            }
        }
    }
}

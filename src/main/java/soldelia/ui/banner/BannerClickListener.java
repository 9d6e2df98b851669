/*
 * Fixes one page position at creation and asks the banner for its listener on each click. A
 * listener set after the pages were built therefore still receives clicks, and clicks are dropped
 * while there is none.
 */
package soldelia.ui.banner;

import android.view.View;

/** The click listener of one Banner page: reports the page's position to the banner's listener. */
public class BannerClickListener implements View.OnClickListener {

    private final Banner banner;
    private final int position;

    public BannerClickListener(Banner banner, int position) {
        this.banner = banner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BannerListener listener = banner.getBannerListener();
        if (listener != null) {
            listener.onBannerClick(banner, position);
        }
    }
}

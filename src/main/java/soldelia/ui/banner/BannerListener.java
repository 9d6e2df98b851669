/*
 * Implemented by a Banner's host; BannerClickListener calls it with the tapped page's position.
 */
package soldelia.ui.banner;

/** Told which page of a Banner was tapped. */
public interface BannerListener {

    void onBannerClick(Banner banner, int position);
}

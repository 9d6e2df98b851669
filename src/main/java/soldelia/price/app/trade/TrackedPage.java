/*
 * Contract for pager pages: a tracking name, plus callbacks for when the page is shown and hidden.
 */
package soldelia.price.app.trade;

/** A pager page that names itself in analytics and hears when it is shown or hidden. */
public interface TrackedPage {
    String getTrackingName();

    void onPageVisible();

    void onPageInvisible();
}

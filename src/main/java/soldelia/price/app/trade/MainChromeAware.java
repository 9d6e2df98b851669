/*
 * Lets a page control the main chrome and know when state is being restored.
 */
package soldelia.price.app.trade;

/** A page that hides the main screen's own toolbar while it shows its own. */
public interface MainChromeAware {
    void setMainChromeVisible(boolean pageChromeShown);

    void setRestoringState(boolean restoring);
}

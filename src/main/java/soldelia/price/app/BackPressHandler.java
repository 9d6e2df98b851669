/*
 * One hook for pages that take the back key themselves.
 */
package soldelia.price.app;

/** A page that may use the back key itself (close a popup); true means it did. */
public interface BackPressHandler {
    boolean handleBackPressed();

    /**
     * handleBackPress is another name for the same call.
     */
    default boolean handleBackPress() {
        return handleBackPressed();
    }
}

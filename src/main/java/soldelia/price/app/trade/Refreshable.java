/*
 * A single-method contract that a pager calls to reload one page.
 */
package soldelia.price.app.trade;

/** A page that reloads its content when its pager asks it to. */
public interface Refreshable {
    void refresh();
}

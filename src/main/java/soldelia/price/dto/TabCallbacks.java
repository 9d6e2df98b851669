/*
 * The host offers only two toggles; each call passes true to turn its feature on and false to turn
 * it off.
 */
package soldelia.price.dto;

/** A page holding tabs, as its tab pages see it: they can lock its tabs and ask it to refresh. */
public interface TabCallbacks {
    void setRefreshEnabled(boolean enabled);

    void setTabsLocked(boolean locked);
}

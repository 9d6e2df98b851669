/*
 * One call: true shows the tab bar and false hides it.
 */
package soldelia.price.app;

/**
 * A screen with a tab bar that its pages can hide (e.g. while editing a list) and show again.
 */
public interface MainTabHost {
    void setTabBarVisible(boolean visible);
}

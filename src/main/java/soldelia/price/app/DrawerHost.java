package soldelia.price.app;

/**
 * A screen with a side drawer that its pages can open and close.
 */
public interface DrawerHost {
    /** Opens the drawer when closed, closes it when open. */
    void toggleDrawer();
}

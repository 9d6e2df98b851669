package soldelia.price.app;

/** A page that handles the back key itself first; true when it did. */
public interface BackPressHandler {
    boolean handleBackPress();
}

package soldelia.price.app;

/** Asks the shop tab to show its app bar again and hide the back-to-top button. */
public class ResetToolbarEvent {
}

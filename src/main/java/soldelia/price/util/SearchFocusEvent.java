package soldelia.price.util;

/** Asks a search screen to empty its search box and put the cursor in it. */
public class SearchFocusEvent {
}

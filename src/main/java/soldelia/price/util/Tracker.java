package soldelia.price.util;

/** Tracks the ads a list shows; the trade list has none set. */
public class Tracker {
}

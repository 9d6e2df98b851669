package soldelia.price.util;

/**
 * The app's cache of loaded pages, injected into the product page; the page keeps it without
 * reading from it, so it holds nothing yet.
 */
public class CacheManager {
}

/*
 * Names the four API clients; adding or reordering constants changes their ordinals.
 */
package soldelia.price.service;

/**
 * Which API client TPhoneService.createByType builds; the order is the dispatch order there.
 */
public enum APISupplier {
    ORIGINAL,
    NEWS,
    NBX,
    MEGA_SALE
}

package soldelia.price.service;

/** The offer pop-up a screen shows over the app while the scanner is near a region's offers (IPriceService.offerUpdater). */
public interface OfferUpdater {

    /** Takes the pop-up away. */
    void dismiss();
}

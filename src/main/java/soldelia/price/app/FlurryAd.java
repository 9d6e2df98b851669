package soldelia.price.app;

import soldelia.price.dto.Ad;

/** An ad from the Flurry network, shown in the app's own native ad view. */
public interface FlurryAd extends Ad {
}

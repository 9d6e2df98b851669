/*
 * Carries an offers page and its features alongside the status fields it inherits from
 * TStatusWrapper.
 */
package soldelia.price.dto;

public class TOfferListWrapper extends TStatusWrapper {
    private TFeatures features;
    private TOffers offers;

    public TFeatures getFeatures() {
        return features;
    }

    public TOffers getOffers() {
        return offers;
    }

    public void setFeatures(TFeatures features) {
        this.features = features;
    }

    public void setOffers(TOffers offers) {
        this.offers = offers;
    }
}

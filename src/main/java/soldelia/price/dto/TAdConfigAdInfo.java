package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Either network's block may be null when the response leaves it out.
 */
public class TAdConfigAdInfo {

    @c("adbroker")
    private TAdConfigAdBroker adBroker;
    @c("admob")
    private TAdConfigAdMob adMob;

    public TAdConfigAdBroker getAdBroker() {
        return adBroker;
    }

    public TAdConfigAdMob getAdMob() {
        return adMob;
    }

    public void setAdBroker(TAdConfigAdBroker adBroker) {
        this.adBroker = adBroker;
    }

    public void setAdMob(TAdConfigAdMob adMob) {
        this.adMob = adMob;
    }
}

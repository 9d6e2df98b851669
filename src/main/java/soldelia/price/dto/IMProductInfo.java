/*
 * Extends IMAction with a referral purchase history given at construction; the history can be
 * replaced through the setter or by assigning the public field directly.
 */
package soldelia.price.dto;

import soldelia.price.im.IMAction;

public class IMProductInfo extends IMAction {

	public TReferralBuyHistory referralBuyHistory;

    public IMProductInfo(TReferralBuyHistory referralBuyHistory) {
        this.referralBuyHistory = referralBuyHistory;
    }

    public TReferralBuyHistory getReferralBuyHistory() {
		return referralBuyHistory;
	}
	public void setReferralBuyHistory(TReferralBuyHistory referralBuyHistory) {
		this.referralBuyHistory = referralBuyHistory;
	}

}

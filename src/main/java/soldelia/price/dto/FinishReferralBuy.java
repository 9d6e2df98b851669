/*
 * Carries either a referral purchase history or just a goIM choice; goIM stays true unless the
 * boolean constructor sets it.
 */
package soldelia.price.dto;

public class FinishReferralBuy {

    public TReferralBuyHistory referralBuyHistory;
    public boolean goIM = true;

    public FinishReferralBuy(TReferralBuyHistory referralBuyHistory) {
        this.referralBuyHistory = referralBuyHistory;
    }

    public FinishReferralBuy(boolean goIM) {
        this.goIM = goIM;
    }

}

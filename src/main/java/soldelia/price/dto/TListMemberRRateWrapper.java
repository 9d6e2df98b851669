/*
 * Response wrapper mapping list_trade_member_rec_rate onto TListMemberRate. Only the JSON key
 * separates it from the given-rate wrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMemberRRateWrapper extends TStatusWrapper {
	@SerializedName("list_trade_member_rec_rate")
	private TListMemberRate memberRate;

	public TListMemberRate getMemberRate() {
		return memberRate;
	}

	public void setMemberRate(TListMemberRate memberRate) {
		this.memberRate = memberRate;
	}
}

/*
 * Response wrapper mapping list_trade_member_given_rate onto TListMemberRate. It uses the same
 * payload type as the rec_rate wrapper but reads a different key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMemberGRateWrapper extends TStatusWrapper {

	@SerializedName("list_trade_member_given_rate")
	private TListMemberRate memberRate;

	public TListMemberRate getMemberRate() {
		return memberRate;
	}

	public void setMemberRate(TListMemberRate memberRate) {
		this.memberRate = memberRate;
	}
}

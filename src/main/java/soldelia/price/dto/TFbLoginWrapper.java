/*
 * Login response wrapper holding two TMember values from separate keys: member_login and
 * member_data. Each is filled only if its key is present.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TFbLoginWrapper extends TStatusWrapper{
	@SerializedName("member_login")
	private TMember member;
	@SerializedName("member_data")
	private TMember memberData;
	public TMember getMember() {
		return member;
	}
	public TMember getMemberData() {
		return memberData;
	}
	public void setMember(TMember member) {
		this.member = member;
	}
	public void setMemberData(TMember memberData) {
		this.memberData = memberData;
	}
}

/*
 * Google login response wrapper that reads the TMember from the generic "data" key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TGoogleLoginWrapper extends TStatusWrapper{
	@SerializedName("data")
	private TMember member;

	public TMember getMember() {
		return member;
	}

	public void setMember(TMember member) {
		this.member = member;
	}
}

/*
 * Guest login result pairing the guest_id with the session_token. Both are null until they are set
 * or parsed.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TGuestLogin {
	@SerializedName("guest_id")
	private String guestId;

	@SerializedName("session_token")
	private String sessionToken;

	public String getGuestId() {
		return guestId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setGuestId(String guestId) {
		this.guestId = guestId;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}

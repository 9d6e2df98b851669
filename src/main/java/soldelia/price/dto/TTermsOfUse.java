/*
 * Serializable terms-of-use notice bound to the subject, link, url and turn_on JSON keys, where
 * link fills clickableString and the turn_on text drives isTurnOn.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TTermsOfUse implements Serializable {
	@SerializedName(value= "subject")
	public String subject;
	
	@SerializedName(value= "link")
	public String clickableString;
	
	@SerializedName(value= "url")
	public String mUrl;
	
	@SerializedName(value= "turn_on")
	public String mTurnOn;
	
	public String getClickableString() {
		return clickableString;
	}
	public String getSubject() {
		return subject;
	}
	public String getTurnOn() {
		return mTurnOn;
	}
	public String getUrl() {
		return mUrl;
	}
	
	public boolean isTurnOn(){
		// True only for exactly "1"; null, "0" or "true" all give false, and calling equals on the
		// constant avoids a null dereference.
		return "1".equals(mTurnOn);
	}
	public void setClickableString(String clickableString) {
		this.clickableString = clickableString;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTurnOn(String turnOn) {
		this.mTurnOn = turnOn;
	}
	public void setUrl(String url) {
		this.mUrl = url;
	}
	
}

/*
 * Serializable holder for a user's saved sign-in data: a basic group (username, phone, mid,
 * password, security question id, index and answer), plus separate groups for Facebook, Apple and
 * Google sign-in. Only the basic group is handled by the class's own logic: clearAll, toString,
 * clone and the six-argument constructor touch it alone. site_id and the social fields are read
 * and written solely through their plain accessors. The object is mutable and nothing here
 * validates any value.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class AutoLogin implements Serializable{
	/**
	 * Basic login fields start as empty strings rather than null, so a fresh instance reads as ""
	 * until a setter or the six-argument constructor stores something else, null included.
	 */
	private String loginUsername    = "";
	private String loginPhone		= "";
	private String loginMid         = "";
	private String loginPassword    = "";
	private String loginSecurityQuestionId = "";
	/**
	 * Numeric position of the security question, kept apart from loginSecurityQuestionId; clearAll
	 * resets it to 0, and clone and the six-argument constructor leave it at its default 0.
	 */
	private int loginSecurityQuestionIndex = 0;
	private String loginSecurityAnswer = "";
	/**
	 * Unlike the basic fields, site_id and the Facebook fields below have no initializer and stay
	 * null until set, while the Apple and Google fields start as "".
	 */
	private String site_id;

	// Facebook
	private String fbId;
	private String fbEMail;
	private String fbFName;
	private String fbToken;
	private String fbAvator;

	//Apple
	private String appleAuthorizationCode = "";
	private String appleId = "";
	private String appleEmail = "";
	private String appleIdToken = "";
	private String appleFirstName = "";
	private String appleLastName = "";

	//Google
	private String googleAuthorizationCode = "";
	private String googleId = "";
	private String googleIdToken = "";
	private String googleAvatar = "";
	private String googleEmail = "";
	private String googleToken = "";
	private String googleName = "";
	private String googleFirstName = "";
	private String googleLastName = "";

	public AutoLogin(){}

	/**
	 * Resets only the basic login group to empty strings and index 0; site_id and every Facebook,
	 * Apple and Google field keep their values after this call.
	 */
	public void clearAll() {
		loginUsername = "";
		loginMid = "";
		loginPhone = "";
		loginPassword = "";
		loginSecurityQuestionId = "";
		loginSecurityQuestionIndex = 0;
		loginSecurityAnswer = "";
	}

	public String getAppleAuthorizationCode() {
		return appleAuthorizationCode;
	}

	public String getAppleEmail() {
		return appleEmail;
	}

	public String getAppleFirstName() {
		return appleFirstName;
	}

	public String getAppleId() {
		return appleId;
	}

	public String getAppleIdToken() {
		return appleIdToken;
	}

	public String getAppleLastName() {
		return appleLastName;
	}

	public String getFbAvator() {
		return fbAvator;
	}

	public String getFbEMail() {
		return fbEMail;
	}

	public String getFbFName() {
		return fbFName;
	}

	public String getFbId() {
		return fbId;
	}

	public String getFbToken() {
		return fbToken;
	}

	public String getGoogleAuthorizationCode() {
		return googleAuthorizationCode;
	}

	public String getGoogleAvatar() {
		return googleAvatar;
	}

	public String getGoogleEmail() {
		return googleEmail;
	}

	public String getGoogleFirstName() {
		return googleFirstName;
	}

	public String getGoogleId() {
		return googleId;
	}

	public String getGoogleIdToken() {
		return googleIdToken;
	}

	public String getGoogleLastName() {
		return googleLastName;
	}

	public String getGoogleName() {
		return googleName;
	}

	public String getGoogleToken() {
		return googleToken;
	}

	public String getLoginMid() {
		return loginMid;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public String getLoginPhone() {
		return loginPhone;
	}

	public String getLoginSecurityAnswer() {
		return loginSecurityAnswer;
	}

	public String getLoginSecurityQuestionId() {
		return loginSecurityQuestionId;
	}

	public int getLoginSecurityQuestionIndex() {
		return loginSecurityQuestionIndex;
	}

	public String getLoginUsername() {
		return loginUsername;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setAppleAuthorizationCode(String appleAuthorizationCode) {
		this.appleAuthorizationCode = appleAuthorizationCode;
	}

	public void setAppleEmail(String appleEmail) {
		this.appleEmail = appleEmail;
	}

	public void setAppleFirstName(String appleFirstName) {
		this.appleFirstName = appleFirstName;
	}

	public void setAppleId(String appleId) {
		this.appleId = appleId;
	}

	public void setAppleIdToken(String appleIdToken) {
		this.appleIdToken = appleIdToken;
	}

	public void setAppleLastName(String appleLastName) {
		this.appleLastName = appleLastName;
	}

	public void setFbAvator(String fbAvator) {
		this.fbAvator = fbAvator;
	}

	public void setFbEMail(String fbEMail) {
		this.fbEMail = fbEMail;
	}

	public void setFbFName(String fbFName) {
		this.fbFName = fbFName;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public void setGoogleAuthorizationCode(String googleAuthorizationCode) {
		this.googleAuthorizationCode = googleAuthorizationCode;
	}

	public void setGoogleAvatar(String googleAvatar) {
		this.googleAvatar = googleAvatar;
	}

	public void setGoogleEmail(String googleEmail) {
		this.googleEmail = googleEmail;
	}

	public void setGoogleFirstName(String googleFirstName) {
		this.googleFirstName = googleFirstName;
	}

	public void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public void setGoogleIdToken(String googleIdToken) {
		this.googleIdToken = googleIdToken;
	}

	public void setGoogleLastName(String googleLastName) {
		this.googleLastName = googleLastName;
	}

	public void setGoogleName(String googleName) {
		this.googleName = googleName;
	}

	public void setGoogleToken(String googleToken) {
		this.googleToken = googleToken;
	}

	public void setLoginMid(String loginMid) {
		this.loginMid = loginMid;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;
	}

	public void setLoginSecurityAnswer(String loginSecurityAnswer) {
		this.loginSecurityAnswer = loginSecurityAnswer;
	}

	public void setLoginSecurityQuestionId(String loginSecurityQuestionId) {
		this.loginSecurityQuestionId = loginSecurityQuestionId;
	}

	public void setLoginSecurityQuestionIndex(int loginSecurityQuestionIndex) {
		this.loginSecurityQuestionIndex = loginSecurityQuestionIndex;
	}

	public void setLoginUsername(String loginUsername) {
		this.loginUsername = loginUsername;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	@Override
	public String toString() {
		// Lists the basic fields except the question index; the label loginUid shows loginMid, and
		// loginSecurityQuestion shows the question id. Password and security answer appear exactly
		// as stored.
		return "AutoLogin [loginUsername=" + loginUsername + ", loginUid=" + loginMid + ", loginPhone=" + loginPhone + ", loginPassword=" + loginPassword + ", loginSecurityQuestion=" + loginSecurityQuestionId + ", loginSecurityAnswer=" + loginSecurityAnswer + "]";
	}
	
	/**
	 * Builds a new instance through setters instead of calling Object.clone, so no Cloneable check
	 * applies. Only the six basic strings are copied, and the copy keeps defaults for everything
	 * else: question index 0, Apple and Google fields "", site_id and Facebook fields null. For
	 * example, cloning an object with question index 2 and googleId "g1" yields index 0 and
	 * googleId "".
	 */
	@Override
	public AutoLogin clone() {
		AutoLogin autoLogin = new AutoLogin();
		autoLogin.setLoginUsername(this.loginUsername);
		autoLogin.setLoginMid(this.loginMid);
		autoLogin.setLoginPhone(this.loginPhone);
		autoLogin.setLoginPassword(this.loginPassword);
		autoLogin.setLoginSecurityQuestionId(this.loginSecurityQuestionId);
		autoLogin.setLoginSecurityAnswer(this.loginSecurityAnswer);
		return autoLogin;
	}
	
	/**
	 * Fills the basic group in one step: loginUid is stored in loginMid and loginSecurityQuestion
	 * in loginSecurityQuestionId. The question index stays 0, and any null argument replaces the
	 * empty-string default.
	 */
	public AutoLogin(String loginUsername, String loginUid, String loginPhone, String loginPassword, String loginSecurityQuestion, String loginSecurityAnswer) {
		this.loginUsername = loginUsername;
		this.loginMid      = loginUid;
		this.loginPhone		= loginPhone;
		this.loginPassword = loginPassword;
		this.loginSecurityQuestionId = loginSecurityQuestion;
		this.loginSecurityAnswer = loginSecurityAnswer;
	}
}

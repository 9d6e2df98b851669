/*
 * Holds saved login details (username, uid, password, security question id and index, and answer)
 * plus a discuss flag, as a serializable value object. The no-arg constructor and clearAll put the
 * fields into the same state: flag true, strings empty and index zero. A cleared object therefore
 * matches a freshly built one. clone builds a new instance through the setters, and toString joins
 * the fields into one bracketed line.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class AutoLogin implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private boolean isDiscuss;
	private String loginUsername;
	private String loginUid;
	private String loginPassword;
	private String loginSecurityQuestionId;
	/**
	 * The six-argument constructor takes no index, so for objects it builds this keeps Java's int
	 * default of 0.
	 */
	private int loginSecurityQuestionIndex;
	private String loginSecurityAnswer;

	// **********************************
	// Constructor
	// **********************************
	public AutoLogin() {

		this.isDiscuss = true;
		this.loginUsername = "";
		this.loginUid = "";
		this.loginPassword = "";
		this.loginSecurityQuestionId = "";
		this.loginSecurityQuestionIndex = 0;
		this.loginSecurityAnswer = "";

		return;
	}

	/**
	 * Strings are stored exactly as given, so a null argument stays null instead of becoming the
	 * empty string the no-arg constructor uses.
	 */
	public AutoLogin(boolean isDiscuss, String loginUsername, String loginUid, String loginPassword, String loginSecurityQuestionId,
					 String loginSecurityAnswer) {

		this.isDiscuss = isDiscuss;
		this.loginUsername = loginUsername;
		this.loginUid = loginUid;
		this.loginPassword = loginPassword;
		this.loginSecurityQuestionId = loginSecurityQuestionId;
		this.loginSecurityAnswer = loginSecurityAnswer;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public boolean isDiscuss() {

		return this.isDiscuss;
	}

	public void setDiscuss(boolean isDiscuss) {

		this.isDiscuss = isDiscuss;

		return;
	}

	public String getLoginUsername() {

		return this.loginUsername;
	}

	public void setLoginUsername(String loginUsername) {

		this.loginUsername = loginUsername;

		return;
	}

	public String getLoginUid() {

		return this.loginUid;
	}

	public void setLoginUid(String loginUid) {

		this.loginUid = loginUid;

		return;
	}

	public String getLoginPassword() {

		return this.loginPassword;
	}

	public void setLoginPassword(String loginPassword) {

		this.loginPassword = loginPassword;

		return;
	}

	public String getLoginSecurityQuestionId() {

		return this.loginSecurityQuestionId;
	}

	public void setLoginSecurityQuestionId(String loginSecurityQuestion) {

		this.loginSecurityQuestionId = loginSecurityQuestion;

		return;
	}

	public int getLoginSecurityQuestionIndex() {

		return this.loginSecurityQuestionIndex;
	}

	public void setLoginSecurityQuestionIndex(int loginSecurityQuestionIndex) {

		this.loginSecurityQuestionIndex = loginSecurityQuestionIndex;

		return;
	}

	public String getLoginSecurityAnswer() {

		return this.loginSecurityAnswer;
	}

	public void setLoginSecurityAnswer(String loginSecurityAnswer) {

		this.loginSecurityAnswer = loginSecurityAnswer;

		return;
	}

	public void clearAll() {

		// These are the same values the no-arg constructor assigns, so the two blocks must change
		// together to keep a reset instance equal to a new one.
		this.isDiscuss = true;
		this.loginUsername = "";
		this.loginUid = "";
		this.loginPassword = "";
		this.loginSecurityQuestionId = "";
		this.loginSecurityQuestionIndex = 0;
		this.loginSecurityAnswer = "";

		return;
	}

	@Override
	protected AutoLogin clone() {

		// Starts from the no-arg defaults and then overwrites through the setters. Strings are
		// immutable, so copy and original cannot affect each other through the shared string
		// values.
		AutoLogin cloneAutoLogin = new AutoLogin();

		cloneAutoLogin.setDiscuss(this.isDiscuss);
		cloneAutoLogin.setLoginUsername(this.loginUsername);
		cloneAutoLogin.setLoginUid(this.loginUid);
		cloneAutoLogin.setLoginPassword(this.loginPassword);
		cloneAutoLogin.setLoginSecurityQuestionId(this.loginSecurityQuestionId);
		cloneAutoLogin.setLoginSecurityAnswer(this.loginSecurityAnswer);

		return cloneAutoLogin;
	}

	@Override
	public String toString() {

		// String concatenation turns any null field into the text null rather than throwing.
		return "AutoLogin ["
				+ "isDiscuss=" + this.isDiscuss + ", "
				+ "loginUsername=" + this.loginUsername + ", "
				+ "loginUid=" + this.loginUid + ", "
				+ "loginPassword=" + this.loginPassword + ", "
				+ "loginSecurityQuestion=" + this.loginSecurityQuestionId + ", "
				+ "loginSecurityAnswer=" + this.loginSecurityAnswer
				+ "]";
	}
}

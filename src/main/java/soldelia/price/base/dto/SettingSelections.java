/*
 * Holds two on/off choices: whether auto login is on and whether the purchase-order contact is
 * saved. Both default to true in the no-arg constructor. The other constructor, the setters, clone
 * and toString read and write only these two flags.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class SettingSelections implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private boolean isAutoLogin;
	private boolean isPurchaseOrderContactSaved;

	// **********************************
	// Constructor
	// **********************************
	public SettingSelections() {

		isAutoLogin = true;
		isPurchaseOrderContactSaved = true;

		return;
	}

	public SettingSelections(boolean isAutoLogin, boolean isPurchaseOrderContactSaved) {

		this.isAutoLogin = isAutoLogin;
		this.isPurchaseOrderContactSaved = isPurchaseOrderContactSaved;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public boolean isAutoLogin() {

		return this.isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {

		this.isAutoLogin = isAutoLogin;

		return;
	}

	public boolean isPurchaseOrderContactSaved() {

		return this.isPurchaseOrderContactSaved;
	}

	public void setPurchaseOrderContactSaved(boolean isPurchaseOrderContactSaved) {

		this.isPurchaseOrderContactSaved = isPurchaseOrderContactSaved;

		return;
	}

	@Override
	protected SettingSelections clone() throws CloneNotSupportedException {

		// The setters overwrite the true defaults from the no-arg constructor, so the copy carries
		// both flags of the original.
		SettingSelections cloneSettingSelections = new SettingSelections();
		cloneSettingSelections.setAutoLogin(this.isAutoLogin);
		cloneSettingSelections.setPurchaseOrderContactSaved(this.isPurchaseOrderContactSaved);

		return cloneSettingSelections;
	}

	@Override
	public String toString() {

		return "SettingSelections ["
				+ "isAutoLogin=" + this.isAutoLogin + ", "
				+ "isPurchaseOrderContactSaved=" + this.isPurchaseOrderContactSaved
				+ "]";
	}
}

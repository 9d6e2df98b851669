/*
 * A serializable pair of a purchase-order contact name and telephone number, both held as strings.
 * The no-arg constructor starts both as empty strings, while the two-argument one stores what it
 * is given, null included. clone copies both into a new instance, and toString formats them into
 * one bracketed line.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class PurchaseOrderContact implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private String purchaseOrderContactName;
	private String purchaseOrderContactTelephone;

	// **********************************
	// Constructor
	// **********************************
	public PurchaseOrderContact() {

		this.purchaseOrderContactName = "";
		this.purchaseOrderContactTelephone = "";

		return;
	}

	/**
	 * No checks are made, so a null or blank name or telephone is stored as is.
	 */
	public PurchaseOrderContact(String purchaseOrderContactName, String purchaseOrderContactTelephone) {

		this.purchaseOrderContactName = purchaseOrderContactName;
		this.purchaseOrderContactTelephone = purchaseOrderContactTelephone;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public String getPurchaseOrderContactName() {

		return this.purchaseOrderContactName;
	}

	public void setPurchaseOrderContactName(String purchaseOrderContactName) {

		this.purchaseOrderContactName = purchaseOrderContactName;

		return;
	}

	public String getPurchaseOrderContactTelephone() {

		return this.purchaseOrderContactTelephone;
	}

	public void setPurchaseOrderContactTelephone(String purchaseOrderContactTelephone) {

		this.purchaseOrderContactTelephone = purchaseOrderContactTelephone;

		return;
	}

	@Override
	protected PurchaseOrderContact clone() {

		// Built through the no-arg constructor and the setters. Both fields are immutable strings,
		// so the copy is independent of the original.
		PurchaseOrderContact clonePurchaseOrderContact = new PurchaseOrderContact();
		clonePurchaseOrderContact.setPurchaseOrderContactName(this.purchaseOrderContactName);
		clonePurchaseOrderContact.setPurchaseOrderContactTelephone(this.purchaseOrderContactTelephone);

		return clonePurchaseOrderContact;
	}

	@Override
	public String toString() {

		// Null fields appear as the text null.
		return "PurchaseOrderContact ["
				+ "purchaseOrderContactName=" + this.purchaseOrderContactName + ", "
				+ "purchaseOrderContactTelephone=" + this.purchaseOrderContactTelephone
				+ "]";
	}
}

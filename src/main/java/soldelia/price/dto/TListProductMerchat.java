/*
 * Serializable payload listing merchants for a product, with two flag-like fields kept as strings.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListProductMerchat implements Serializable {
	/**
	 * Starts empty and has no key annotation, so it binds by field name and stays an empty list
	 * when merchant is missing.
	 */
	private ArrayList<TMerchant> merchant = new ArrayList<TMerchant>();
	/**
	 * Both flags arrive as strings, not booleans, and default to null, so callers must compare the
	 * string values themselves.
	 */
	@SerializedName("is_read_only")
	private String isReadOnly;
	@SerializedName("is_restriction")
	private String isRestriction;

	public String getIsReadOnly() {
		return isReadOnly;
	}

	public String getIsRestriction() {
		return isRestriction;
	}

	public ArrayList<TMerchant> getMerchant() {
		return merchant;
	}

	public void setIsReadOnly(String isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public void setIsRestriction(String isRestriction) {
		this.isRestriction = isRestriction;
	}

	public void setMerchant(ArrayList<TMerchant> merchant) {
		this.merchant = merchant;
	}
}

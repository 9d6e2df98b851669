/*
 * Gson maps the three snake_case keys onto strings. Only the name and the value have setters, so
 * the unit can be set only by parsing. Any field is null when its key is missing.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One spec row: attribute name, value and unit (shown as value followed by unit). Serializable
 * since products holding it are.
 */
public class TAttributes implements Serializable {
	@SerializedName("attribute_name")
	private String attributeName;

	@SerializedName("attribute_value")
	private String attributeValue;

	/**
	 * Has no setter, unlike the name and the value.
	 */
	@SerializedName("attribute_unit")
	private String attributeUnit;

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeUnit() {
		return attributeUnit;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}

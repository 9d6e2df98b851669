/*
 * Icon section data: a background path, a list of TFeatureIconItem entries and a text colour. It
 * has no @SerializedName, so JSON keys must match the field names.
 */
package soldelia.price.dto;

import java.util.List;

public class TFeatureIcon {
	private String bgPath;
	private List<TFeatureIconItem> data;
	private String textColor;

	public String getBgPath() {
		return bgPath;
	}

	public List<TFeatureIconItem> getData() {
		return data;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public void setData(List<TFeatureIconItem> data) {
		this.data = data;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}

/*
 * Serializable section record bound to section_id and section_name, plus a tab index that has no
 * @SerializedName.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TSections implements Serializable{
	
	public TSections(){
		
	}
	
	@SerializedName(value = "section_id")
	public String sectionId = "";
	
	@SerializedName(value = "section_name")
	public String sectionName = "";
	
	/**
	 * Stays -1 until setCurrentTabIndex assigns a real index.
	 */
	public int currentTabIndex = -1;

	public int getCurrentTabIndex() {
		return currentTabIndex;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		// Localizes on each read under the simplified Chinese locale; the stored name itself is
		// never changed by this getter.
		if (LocaleUtils.getCurrentLocale() == Locale.SIMPLIFIED_CHINESE) {
			return LocaleUtils.localize(sectionName);
		}else{
			return sectionName;
		}
	}

	public void setCurrentTabIndex(int currentTabIndex) {
		this.currentTabIndex = currentTabIndex;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	
}

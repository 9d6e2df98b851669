/*
 * Both fields default to "", so after Gson fills the object a remark without text or date reads as
 * an empty string rather than null.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One remark record of a trade item's detail: the remark text and when it was added.
 */
public class TListRemarkRec implements Serializable {
	@SerializedName("remark")
	private String remark = "";
	@SerializedName("creation_date")
	private String creationDate = "";

	public String getCreationDate() {
		return creationDate;
	}

	public String getRemark() {
		return remark;
	}
}

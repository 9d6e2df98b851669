/*
 * Holds two strings from a verification reply, mapping verify_method_info into verifyInfo and
 * verify_method_tel into verifyTel. Both stay null until they are set or deserialized.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TVerifyTel 
{

	@SerializedName(value = "verify_method_info")
	private String verifyInfo;

	@SerializedName(value = "verify_method_tel")
	private String verifyTel;

	public String getVerifyInfo()
	{
		return verifyInfo;
	}

	public String getVerifyTel()
	{
		return verifyTel;
	}

	public void setVerifyInfo(String verifyInfo)
	{
		this.verifyInfo = verifyInfo;
	}

	public void setVerifyTel(String verifyTel)
	{
		this.verifyTel = verifyTel;
	}
	
}

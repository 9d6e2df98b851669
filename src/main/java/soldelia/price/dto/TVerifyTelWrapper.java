/*
 * A status response whose nested TVerifyTel object Gson reads from the verify_tel key; it is null
 * when that key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TVerifyTelWrapper extends TStatusWrapper 
{

    @SerializedName(value = "verify_tel")
    private TVerifyTel verifyTel;

	public TVerifyTel getVerifyTel()
	{
		return verifyTel;
	}

	public void setVerifyTel(TVerifyTel verifyTel)
	{
		this.verifyTel = verifyTel;
	}
	
}

/*
 * Pairs one TMerchant with its list of TMerchantBranch entries, which Gson reads from the keys
 * "merchant" and "merchant_branch". Both stay null when their keys are absent.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TMerchantDetails implements Serializable
{
    private TMerchant merchant;

    @SerializedName("merchant_branch")
    private ArrayList<TMerchantBranch> merchantBranch;

    public TMerchant getMerchant()
    {
        return merchant;
    }

    public ArrayList<TMerchantBranch> getMerchantBranch()
    {
        return merchantBranch;
    }

    public void setMerchant(TMerchant merchant)
    {
        this.merchant = merchant;
    }

    public void setMerchantBranch(ArrayList<TMerchantBranch> merchantBranch)
    {
        this.merchantBranch = merchantBranch;
    }
}

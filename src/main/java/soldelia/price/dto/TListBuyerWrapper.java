package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload under "list_buyer" is the interested and potential buyer
 * pair.
 */
public class TListBuyerWrapper extends TStatusWrapper {
    @SerializedName("list_buyer")
    private TListBuyer listBuyer;

    public TListBuyer getListBuyer() {
        return listBuyer;
    }

    public void setListBuyer(TListBuyer listBuyer) {
        this.listBuyer = listBuyer;
    }
}

/*
 * Response wrapper whose "ec_list_products_by_ids" key gives a list of TEcomListProduct. The list
 * is null when the key is absent.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TEcomProductListByIdsWrapper extends TStatusWrapper {

    @SerializedName("ec_list_products_by_ids")
    public List<TEcomListProduct> ecLists;

    public List<TEcomListProduct> getEcLists() {
        return ecLists;
    }

    public void setEcLists(List<TEcomListProduct> ecLists) {
        this.ecLists = ecLists;
    }
}

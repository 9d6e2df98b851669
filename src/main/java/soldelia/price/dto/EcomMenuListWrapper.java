/*
 * Response wrapper holding the list of TEcomListProduct from the "ec_list_menu_lists" key; the
 * getter returns the stored list, not a copy.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EcomMenuListWrapper extends TStatusWrapper {
    @SerializedName("ec_list_menu_lists")
    public List<TEcomListProduct> items;

    public EcomMenuListWrapper() {
    }

    public List<TEcomListProduct> getItems() {
        return items;
    }

    public void setItems(List<TEcomListProduct> items) {
        this.items = items;
    }
}

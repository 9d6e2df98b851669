package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response with a list of TEcomOrder, read from "histories" and exposed as items.
 */
public class TListEcomHistoryWrapper extends TStatusWrapper{
    @SerializedName("histories")
    private List<TEcomOrder> items;

    public List<TEcomOrder> getItems() {
        return items;
    }

    public void setItems(List<TEcomOrder> items) {
        this.items = items;
    }
}

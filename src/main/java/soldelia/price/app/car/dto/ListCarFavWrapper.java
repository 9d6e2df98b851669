package soldelia.price.app.car.dto;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class ListCarFavWrapper extends TStatusWrapper {
    @SerializedName("member_bookmarks")
    private ListCar productList;

    /**
     * Returns the member_bookmarks list as stored, or null if it was never set.
     */
    public ListCar getProductList() {
        return productList;
    }
}

package soldelia.price.app.car.dto;

import soldelia.price.dto.TStatusWrapper;

import t.m.e.s.c;

public class ListCarFavWrapper extends TStatusWrapper {
    @c("member_bookmarks")
    private ListCar productList;

    /**
     * Returns the member_bookmarks list as stored, or null if it was never set.
     */
    public ListCar getProductList() {
        return productList;
    }
}

/*
 * Gson fills this page from the reply. A missing "total" key leaves total as "", but products has
 * no default and stays null, so check it before looping.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of the products of the browsing history, in the order asked for. */
public class TListHistoryProduct {
    private String total = "";
    @SerializedName("product")
    private ArrayList<TProduct> products;

    public String getTotal() {
        return total;
    }

    public ArrayList<TProduct> getProducts() {
        return products;
    }
}

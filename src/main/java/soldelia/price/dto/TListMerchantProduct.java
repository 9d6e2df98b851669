/*
 * Gson reads one page of a merchant's products. total, pageNo and sessionHash default to "", so an
 * absent key reads as empty. products has no default and is null in that case.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of a merchant's products (list_merchant_product) and the session hash it is tracked under. */
public class TListMerchantProduct implements Serializable {

    private String total = "";

    @SerializedName("page_no")
    private String pageNo = "";

    @SerializedName("session_hash")
    private String sessionHash = "";

    /**
     * The key is "product" even though it holds a list. If the key is missing, this field is null,
     * not empty.
     */
    @SerializedName("product")
    private ArrayList<TProduct> products;

    public String getTotal() {
        return total;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public ArrayList<TProduct> getProducts() {
        return products;
    }
}

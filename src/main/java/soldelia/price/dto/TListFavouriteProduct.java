package soldelia.price.dto;

import soldelia.price.util.AppUtils;
import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a page of favourite products with their total count, page number and a session hash.
 * getTotal returns the stored total text unless the app locale is Locale.SIMPLIFIED_CHINESE. In
 * that case it returns a converted form from LocaleUtils, which is computed the first time it is
 * needed while still empty and then reused. Only the no-argument constructor sets sessionHash; the
 * two-argument constructor leaves it null. Both constructors keep pageNo and totalSimplified at
 * their empty-string starting values.
 */
public class TListFavouriteProduct implements Serializable {

    private String total = "";
    private String totalSimplified = "";
    private ArrayList<TProduct> product;
    @SerializedName("page_no")
    private String pageNo = "";
    private String sessionHash;

    public TListFavouriteProduct(){
        // Sets the starting hash through AppUtils.hashString so that each instance built this way
        // has a value here.
        sessionHash = AppUtils.hashString("");
    }

    /**
     * Converts only when the cache is null or empty; after that the stored result is returned
     * without calling LocaleUtils again.
     */
    private String getTotalSimplified(){
        // Simplified Chinese
        if(totalSimplified==null || totalSimplified.length()<=0){
            totalSimplified = LocaleUtils.toSimplifiedNumber(total);
        }
        return totalSimplified;
    }

    /**
     * Creates the list on first use, since it starts null unless one is set or passed in.
     */
    public void addProduct(TProduct product){
        if(this.product==null){
            this.product = new ArrayList<TProduct>();
        }
        this.product.add(product);
    }

    public String getPageNo() {
        return pageNo;
    }

    public ArrayList<TProduct> getProduct() {
        return product;
    }

    public String getSessionHash(){
        return sessionHash;
    }

    public String getTotal() {
        String result = total;
        // Compares the locale object by reference with ==, so only that exact Locale instance
        // selects the converted text.
        if(LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
            result = getTotalSimplified();
        return result;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setProduct(ArrayList<TProduct> product) {
        this.product = product;
    }

    public void setSessionHash(String sessionHash){
        this.sessionHash = sessionHash;
    }

    public void setTotal(String total) {
        this.total = total;
    }



    public String toString(){

        final StringBuilder sb = new StringBuilder();

        sb.append("Class: TListFavouriteProduct ").append("\t");

        sb.append("total").append("=").append(this.total).append("\t");
        // Prints the cached field as it stands, which stays empty until getTotal has run under the
        // matching locale.
        sb.append("totalSimplified").append("=").append(this.totalSimplified).append("\t");

        sb.append("Collection of product:").append(" [").append("\t");
        if (this.product != null) {
            for (int i = 0; i < this.product.size(); i++) {
                sb.append("product").append("=").append(this.product.get(i) != null ? this.product.get(i).toString() : null).append("\t");
            }
        }
        else {
            sb.append("null");
        }
        sb.append("]");

        return sb.toString();
    }

    public TListFavouriteProduct(String total,ArrayList<TProduct> product){
        this.total = total;
        this.product = product;
    }
}

/*
 * Gson-mapped landing-page product list: banner, name, description, type and paging fields, a list
 * of CustomProduct, and a sessionHash field. Reading the products has a side effect. On every
 * call, getProducts hands the list, sessionHash and pageNo to AppUtils.trackProducts with the
 * label "Landing Page". Tracking therefore receives whatever session hash and page number are set
 * at that moment.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CustomListProduct implements Serializable {

    /**
     * Page number, total and aspect ratio arrive as strings and are stored unparsed.
     */
    @SerializedName("apps_banner_path") public String appsBannerPath;
    @SerializedName("apps_banner_url") public String appsBannerUrl;
    @SerializedName("aspect_ratio") public String aspectRatio;
    public String id;
    @SerializedName("list_desc") public String listDesc;
    @SerializedName("list_name") public String listName;
    @SerializedName("list_type") private String listType;
    @SerializedName("page_no") public String pageNo;
    @SerializedName("products") public ArrayList<CustomProduct> products;
    public String total;

    /**
     * Starts from AppUtils.defaultString(""). Gson uses the implicit no-argument constructor, so
     * this default survives unless the JSON has a sessionHash key or setSessionHash is called.
     */
    private String sessionHash = AppUtils.defaultString("");

    public String getAppsBannerPath() {
        return this.appsBannerPath;
    }

    public String getAppsBannerUrl() {
        return this.appsBannerUrl;
    }

    public String getAspectRatio() {
        return this.aspectRatio;
    }

    public String getId() {
        return this.id;
    }

    public String getListDesc() {
        return this.listDesc;
    }

    public String getListName() {
        return this.listName;
    }

    public String getListType() {
        return this.listType;
    }

    public String getPageNo() {
        return this.pageNo;
    }

    /**
     * Each call invokes trackProducts again, so a caller reading the list repeatedly triggers
     * tracking each time; the returned list is the stored one, not a copy.
     */
    public ArrayList<CustomProduct> getProducts() {
        AppUtils.trackProducts(this.products, this.sessionHash, this.pageNo, "Landing Page");
        return this.products;
    }

    public String getSessionHash() {
        return this.sessionHash;
    }

    public String getTotal() {
        return this.total;
    }

    public void setAppsBannerPath(String str) {
        this.appsBannerPath = str;
    }

    public void setAppsBannerUrl(String str) {
        this.appsBannerUrl = str;
    }

    public void setAspectRatio(String str) {
        this.aspectRatio = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setListDesc(String str) {
        this.listDesc = str;
    }

    public void setListName(String str) {
        this.listName = str;
    }

    public void setListType(String str) {
        this.listType = str;
    }

    public void setPageNo(String str) {
        this.pageNo = str;
    }

    public void setProducts(ArrayList<CustomProduct> arrayList) {
        this.products = arrayList;
    }

    public void setSessionHash(String str) {
        this.sessionHash = str;
    }

    public void setTotal(String str) {
        this.total = str;
    }
}

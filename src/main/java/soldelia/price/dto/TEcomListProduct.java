/*
 * Describes one e-commerce list or event parsed from JSON: its names and dates, banner images and
 * link, its products, nested child lists of the same type, page bounds and an item count. It
 * extends EcDisplayItem and overrides getId and getUuid, which return the server id and a
 * per-object UUID. Fields without @SerializedName are uuid, set by the constructor, and
 * isParentList and sessionHash, set through their setters or, for the public isParentList,
 * directly.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public class TEcomListProduct extends EcDisplayItem implements Serializable {
  @SerializedName("short_name") private String shortName;
  @SerializedName("list_id") private String listId;
  /**
   * getId returns this value; listId, read from "list_id", is a separate value with its own
   * getter.
   */
  @SerializedName("id") public String id;
  @SerializedName("event_name") public String eventName;
  @SerializedName("event_desc") public String eventDesc;
  @SerializedName("start_date") public String startDate;
  @SerializedName("end_date") public String endDate;
  @SerializedName("apps_banner_path") public String appsBannerPath;
  @SerializedName("apps_banner_2_path") public String appsBannerPath2;
  /**
   * The aspect ratio is kept as the raw string and is not parsed into a number.
   */
  @SerializedName("aspect_ratio") public String bannerAspectRatio;
  @SerializedName("banner_path") public String bannerPath;
  @SerializedName("banner_link") public String bannerLink;
  @SerializedName("products") public List<EcomProductDetail> products;
  @SerializedName("display_start_date") public String displayStartDate;
  /**
   * The field and its accessors are spelled displayEndData, while the JSON key is
   * display_end_date.
   */
  @SerializedName("display_end_date") public String displayEndData;
  /**
   * Each child is itself a TEcomListProduct, so lists can nest to any depth. The field is null
   * when the key is absent.
   */
  @SerializedName("children") private List<TEcomListProduct> children;
  @SerializedName("show_timer") public String showTimer;
  @SerializedName("item_count") private String itemCount;
  /**
   * startPage and endPage are ints, so a missing key leaves 0, and the getters cannot tell an
   * absent value from zero.
   */
  @SerializedName("start_page") private int startPage;
  @SerializedName("end_page") private int endPage;
  /**
   * Starts as false and can be changed directly or through setIsParentList.
   */
  public boolean isParentList = false;
  private String uuid;
  private String sessionHash;

  /**
   * Each construction assigns a new random UUID, so every instance gets its own getUuid value,
   * separate from the server id.
   */
  public TEcomListProduct() {
    super();
    uuid = UUID.randomUUID().toString();
  }

  public String getAppsBannerPath() {
    return appsBannerPath;
  }

  public String getAppsBannerPath2() {
        return appsBannerPath2;
    }

  public String getBannerAspectRatio() {
        return bannerAspectRatio;
    }

  public String getBannerLink() {
    return bannerLink;
  }

  public String getBannerPath() {
    return bannerPath;
  }

  public List<TEcomListProduct> getChildren() {
    return children;
  }

  public String getDisplayEndData() {
    return displayEndData;
  }

  public String getDisplayStartDate() {
    return displayStartDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public int getEndPage() {
    return endPage;
  }

  public String getEventDesc() {
    return eventDesc;
  }

  public String getEventName() {
    return eventName;
  }

  @Override
  public String getId() {
    return id;
  }

  public boolean getIsParentList() {
    return isParentList;
  }

  public String getItemCount() {
    return itemCount;
  }

  public String getListId() {
    return listId;
  }

  /**
   * Returns the stored list itself, so changes made by a caller are visible to every holder of
   * this object.
   */
  public List<EcomProductDetail> getProducts() {
    return products;
  }

  public String getSessionHash() {
    return sessionHash;
  }

  public String getShortName() {
    return shortName;
  }

  public String getShowTimer() {
    return showTimer;
  }

  public String getStartDate() {
    return startDate;
  }

  public int getStartPage() {
    return startPage;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  public void setAppsBannerPath(String appsBannerPath) {
    this.appsBannerPath = appsBannerPath;
  }

  public void setAppsBannerPath2(String appsBannerPath2) {
        this.appsBannerPath2 = appsBannerPath2;
    }

  public void setBannerAspectRatio(String bannerAspectRatio) {
        this.bannerAspectRatio = bannerAspectRatio;
    }

  public void setBannerLink(String bannerLink) {
    this.bannerLink = bannerLink;
  }

  public void setBannerPath(String bannerPath) {
    this.bannerPath = bannerPath;
  }

  public void setChildren(List<TEcomListProduct> children) {
    this.children = children;
  }

  public void setDisplayEndData(String displayEndData) {
    this.displayEndData = displayEndData;
  }

  public void setDisplayStartDate(String displayStartDate) {
    this.displayStartDate = displayStartDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setEndPage(int endPage) {
    this.endPage = endPage;
  }

  public void setEventDesc(String eventDesc) {
    this.eventDesc = eventDesc;
  }

  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsParentList(boolean isParentList) {
    this.isParentList = isParentList;
  }

  public void setItemCount(String itemCount) {
    this.itemCount = itemCount;
  }

  public void setListId(String listId) {
    this.listId = listId;
  }

  public void setProducts(List<EcomProductDetail> products) {
    this.products = products;
  }

  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public void setShowTimer(String showTimer) {
    this.showTimer = showTimer;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setStartPage(int startPage) {
    this.startPage = startPage;
  }
}

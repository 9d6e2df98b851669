/*
 * Base JSON frame for chat actions. Gson maps each field to the wire key named in its
 * SerializedName, and subclasses set action and whichever other fields they need in their
 * constructors. Under Gson's default settings, fields left null are omitted from the output.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class IMAction {

  @SerializedName("action")
  private String action;
  @SerializedName("mid")
  private String mid;
  /**
   * Public, unlike the other fields, so MessageAction assigns it directly.
   */
  @SerializedName("timestamp")
  public String timestamp;
  /**
   * Defaults to member, so each frame carries type member unless setUserType changes it.
   */
  @SerializedName("type")
  private String userType = "member";
  @SerializedName("room_type")
  private String roomType;
  @SerializedName("sub_type")
  private String subType;
  @SerializedName("room_id")
  private String roomId;

  public String getAction() {

    return action;
  }

  public String getMid() {

    return mid;
  }

  public String getRoomId() {

    return roomId;
  }

  public String getRoomType() {

    return roomType;
  }

  public String getSubType() {

    return subType;
  }

  public String getTimestamp() {

    return timestamp;
  }

  public String getUserType() {

    return userType;
  }

  public void setAction(String action) {

    this.action = action;
  }

  public void setMid(String mid) {

    this.mid = mid;
  }

  public void setRoomId(String roomId) {

    this.roomId = roomId;
  }

  public void setRoomType(String roomType) {

    this.roomType = roomType;
  }

  public void setSubType(String subType) {

    this.subType = subType;
  }

  public void setTimestamp(String timestamp) {

    this.timestamp = timestamp;
  }

  public void setUserType(String userType) {

    this.userType = userType;
  }
}

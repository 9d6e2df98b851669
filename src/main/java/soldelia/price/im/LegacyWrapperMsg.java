/*
 * Outer legacy chat frame with an action, an optional typed data payload and the sender id, which
 * Gson writes and reads under the key from_mid. IMHelper builds it for outgoing text and init
 * frames and parses incoming frames into it.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class LegacyWrapperMsg {

  @SerializedName("from_mid")
  public String fromMid;
  public String action;
  public LegacyTypeMsg data;

  public LegacyWrapperMsg(String action, LegacyTypeMsg data) {
    this.action = action;
    this.data = data;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public LegacyTypeMsg getData() {
    return data;
  }

  public void setData(LegacyTypeMsg data) {
    this.data = data;
  }

  public String getFromMid() {
    return fromMid;
  }

  public void setFromMid(String fromMid) {
    this.fromMid = fromMid;
  }
}

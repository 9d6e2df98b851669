/*
 * Groups the result of a configuration check: an app update descriptor, the server timestamp and a
 * list of TConfig entries. Each value is stored as given and nothing is parsed here.
 */
package soldelia.price.dto;

import soldelia.price.base.dto.TAppUpdate;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TCheckConfig implements Serializable {
  @SerializedName("app_update") private TAppUpdate appUpdate;
  /**
   * Kept as the raw string from the server; callers that need a time must convert it themselves.
   */
  @SerializedName("server_timestamp") private String serverTimestamp;
  private ArrayList<TConfig> config;

  public TAppUpdate getAppUpdate() {
    return appUpdate;
  }

  public ArrayList<TConfig> getConfig() {
    return config;
  }

  public String getServerTimestamp() {
    return serverTimestamp;
  }

  public void setAppUpdate(TAppUpdate appUpdate) {
    this.appUpdate = appUpdate;
  }

  public void setConfig(ArrayList<TConfig> config) {
    this.config = config;
  }

  public void setServerTimestamp(String serverTimestamp) {
    this.serverTimestamp = serverTimestamp;
  }
}

/*
 * Adds to the TStatusWrapper response the TCheckConfig payload found under the JSON "check_config"
 * key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TCheckConfigWrapper extends TStatusWrapper {
  @SerializedName("check_config") private TCheckConfig checkConfig;

  public TCheckConfig getCheckConfig() {
    return checkConfig;
  }

  public void setCheckConfig(TCheckConfig checkConfig) {
    this.checkConfig = checkConfig;
  }
}

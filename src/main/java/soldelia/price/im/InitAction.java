/*
 * Init frame that carries the member id, plus a token under the key t.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class InitAction extends IMAction {

  @SerializedName("t")
  private String token;

  public InitAction(String mid, String token) {

    setAction("init");
    setMid(mid);

    this.token = token;
  }
}

/*
 * Keeps the message text, read from and written to JSON under the key msg, and returns it through
 * getMsg.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

/**
 * A plain text entry of the chat list; its subclasses (sent, received, merchant info, default and
 * yellow bubble messages) tell how it is shown.
 */
public class TxtMsg extends IMAction {

  @SerializedName("msg")
  private String msg;

  public TxtMsg(String msg) {

    this.msg = msg;
  }

  public String getMsg() {

    return msg;
  }
}

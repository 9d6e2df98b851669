/*
 * Chat message frame with action message. On top of IMAction it adds a message type, server and
 * client sequence ids, a sender name and a local delivery state. The state is one of the five
 * MSG_STATE constants, running from sending through image uploaded.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class MessageAction extends IMAction {

  public static final int MSG_STATE_SENDING = 0;
  public static final int MSG_STATE_SENT = 1;
  public static final int MSG_STATE_FAIL = 2;
  public static final int MSG_STATE_READ = 3;
  public static final int MSG_STATE_IMAGE_UPLOADED = 4;

  @SerializedName("msg_type")
  private String msgType;
  @SerializedName("chat_seq_id")
  private String chatSeqId;
  @SerializedName("client_seq_id")
  private String clientSeqId;
  /**
   * Serialized as msg_state. It starts as MSG_STATE_SENT, both here and again in the constructor,
   * and keeps that value until setMsgState changes it.
   */
  @SerializedName("msg_state")
  private int msgState = MSG_STATE_SENT;
  @SerializedName("from_name")
  private String fromName;

  public MessageAction(String clientSeqId, String mid, String fromName, String timestamp, String roomId,
      String msgType) {

    setAction("message");
    setMid(mid);
    setRoomId(roomId);

    // chatSeqId is not set here, so it stays null until setChatSeqId or deserialization fills it.
    this.clientSeqId = clientSeqId;
    this.fromName = fromName;
    this.timestamp = timestamp;
    this.msgType = msgType;

    msgState = MSG_STATE_SENT;
  }

  public String getChatSeqId() {

    return chatSeqId;
  }

  public String getClientSeqId() {

    return clientSeqId;
  }

  public String getFromName() {

    return fromName;
  }

  public int getMsgState() {

    return msgState;
  }

  public String getMsgType() {

    return msgType;
  }

  public void setChatSeqId(String chatSeqId) {

    this.chatSeqId = chatSeqId;
  }

  public void setClientSeqId(String clientSeqId) {

    this.clientSeqId = clientSeqId;
  }

  public void setFromName(String fromName) {

    this.fromName = fromName;
  }

  public void setMsgState(int msgState) {

    this.msgState = msgState;
  }

  public void setMsgType(String msgType) {

    this.msgType = msgType;
  }
}

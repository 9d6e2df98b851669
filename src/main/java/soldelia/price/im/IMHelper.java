/*
 * Converts chat text to and from the legacy JSON wrapper with Gson and writes it to a WebSocket
 * connection. Outgoing text is wrapped as action message with data type text and stamped with the
 * current member id. Incoming JSON becomes a MyMsg when it is the member's own message, or a
 * ReceivedTxtMsg otherwise. The member id is re-read from LoginManager on every conversion.
 */
package soldelia.price.im;

import android.content.Context;

import soldelia.price.util.LoginManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import soldelia.im.impl.WebSocketConnectionImpl;
import soldelia.price.dto.MyMsg;
import soldelia.price.dto.TMember;

public class IMHelper {

  public static final String ACTION_INIT = "init";
  public static final String ACTION_MESSAGE = "message";
  public static final String TYPE_TEXT = "text";
  public static IMHelper instance;
  public static final String TAG = "MessagingFragment";
  /**
   * MemberInfo
   */
  private TMember member;
  private Context context;

  /**
   * Creates one shared instance lazily. The Context from the first call is kept, and contexts
   * passed on later calls are ignored.
   */
  public static IMHelper getInstance(Context context) {

    if (null == instance) {
      instance = new IMHelper(context);
    }
    return instance;
  }

  public IMHelper(Context context) {

    this.context = context;
  }

  /**
   * Loads the current member
   */
  public void createMember() {

    // Reloads the member on each call so later logins are picked up.
    LoginManager loginManager = LoginManager.getInstance(context);
    member = loginManager.getMember();
  }

  /**
   * Message to JSONString
   */

  public String convertTextFormat(String input) {

    LegacyWrapperMsg wrapperMsg =
        new LegacyWrapperMsg(ACTION_MESSAGE, new LegacyTypeMsg(TYPE_TEXT, new LegacyTxtMsg(input)));
    // getMemberID reloads the member, so from_mid matches whoever is logged in at send time.
    wrapperMsg.setFromMid(getMemberID());

    return new Gson().toJson(wrapperMsg);
  }

  /**
   * JSONString to Message
   */
  public Object getReceivedObject(String input) {

    try {
      LegacyWrapperMsg msg = new Gson().fromJson(input, LegacyWrapperMsg.class);
      // Unparseable JSON, or JSON without data or a data type, is shown as plain received text
      // built from the raw input.
      if (msg != null && msg.getData() != null && msg.getData().getType() != null) {
        // A message without from_mid is treated as coming from another member.
        if (msg.getFromMid() != null && msg.getFromMid().equals(getMemberID())) {
          MyMsg myMsg = new MyMsg();
          return myMsg;
        } else {
          // Only text has a case here. Any other type leaves the switch and ends in the raw-input
          // ReceivedTxtMsg below.
          switch (msg.getData().getType()) {
            case TYPE_TEXT:
              String content = msg.getData().getContent().getText();
              return new ReceivedTxtMsg(msg.getData().getContent().getText());
          }
        }
      } else {
        return new ReceivedTxtMsg(input);
      }
    } catch (JsonSyntaxException e) {
      e.getMessage();
    }
    return new ReceivedTxtMsg(input);
  }

  public String getMemberID() {

    createMember();
    return member.getMemberId();
  }

  public void sendTextMessage(WebSocketConnectionImpl webSocket, String input) {

    // With no socket, or a closed one, the message is dropped without notice.
    if (webSocket == null || !webSocket.isConnected()) {
      return;
    }
    webSocket.sendTextMessage(convertTextFormat(input));
  }

  /**
   * Sends the message as UTF-8 encoded binary data
   */
  public void sendTextBinary(WebSocketConnectionImpl webSocket, String input) {

    try {
      if (webSocket == null || !webSocket.isConnected()) {
        return;
      }
      webSocket.sendBinaryMessage(convertTextFormat(input).getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.getMessage();
    }
  }

  public static void initMessage(WebSocketConnectionImpl webSocket) {

    if (webSocket == null || !webSocket.isConnected()) {
      return;
    }
    webSocket.sendTextMessage(initMsg());
  }

  public static String initMsg() {

    // With null data, Gson's default settings omit both data and from_mid, so the frame is just
    // {"action":"init"}.
    LegacyWrapperMsg wrapperMsg = new LegacyWrapperMsg(ACTION_INIT, null);

    return new Gson().toJson(wrapperMsg);
  }
}

/*
 * Gives every chat event callback an empty default body. A subclass overrides only the socket,
 * room, message, typing and presence events it handles and ignores the rest. TAG is an instance
 * field that a subclass can read or replace.
 */
package soldelia.price.im;

import com.android.volley.VolleyError;

import java.util.List;

import soldelia.price.dto.TChatHistoryItem;
import soldelia.price.dto.TRoomInfoWrapper;

public class BaseMessageHandler {

    public String TAG = "MessagingFragment";

    public void onOpen(){}

    public void onClose(int closeCode, String reason){}

    public void onTextMessage(TextMessageAction textMessageAction){}

    public void onTradeMessage(TradeMessageAction tradeMessageAction){}

    public void onImageMessage(ImageMessageAction imageMessageAction){}

    /**
     * Chat history is delivered one room at a time, together with that room's id.
     */
    public void onChatHistory(String room_id, List<TChatHistoryItem> history){}

    /**
     * A single callback covers state changes for every message kind, since it takes the
     * MessageAction base type.
     */
    public void onMessageStateChanged(MessageAction messagingAction){}

    public void onEnterRoom(EnterRoomActionResp actionResp){}

    public void onLeaveRoom(LeaveRoomActionResp actionResp){}

    public void onStartTyping(StartTypingAction startTypingAction){}

    public void onEndTyping(EndTypingAction endTypingAction){}

    public void onOnline(OnlineAction onlineAction){}

    public void onOffline(OfflineAction offlineAction){}

    public void onMemberIdle(IdleAction idleAction){}

    public void onRequestError(VolleyError volleyError){}

    public void onAskReconnect(){}

    public void onOthersEnterRoom(EnterRoomAction enterRoomAction){}

    public void onOthersLeaveRoom(LeaveRoomAction leaveRoomAction){}

    public void onConnecting(){}

    public void onMessageAck(MessageAck messageAck){}

    public void onSocketInit(){}

    public void onRoomInfo(TRoomInfoWrapper roomInfoWrapper){}

}

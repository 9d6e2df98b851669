/*
 * Gson response holder that reads the JSON "message" field into a TTradeRoomList, in addition to
 * whatever TStatusWrapper maps.
 */
package soldelia.price.app.trade.dto;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class TTradeRoomListWrapper extends TStatusWrapper {

	@SerializedName("message")
	private TTradeRoomList roomList;

	public TTradeRoomList getRoomList() {
		return roomList;
	}

	public void setRoomList(TTradeRoomList roomList) {
		this.roomList = roomList;
	}


}

/*
 * One page of trade rooms read from JSON by Gson. page_no and total arrive as Strings and need
 * parsing before arithmetic, and rooms is null rather than empty when roomlist is missing.
 */
package soldelia.price.app.trade.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TTradeRoomList {
    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("roomlist")
    private List<TTradeRoomListItem> rooms;

    @SerializedName("total")
    private String total;

    public String getPageNo() {
        return pageNo;
    }

    public List<TTradeRoomListItem> getRooms() {
        return rooms;
    }

    public String getTotal() {
        return total;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setRooms(List<TTradeRoomListItem> rooms) {
        this.rooms = rooms;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

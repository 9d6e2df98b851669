/*
 * Holds one page of beacon offers with page_no and total kept as strings. getData returns the
 * stored list itself, so changes a caller makes to it show in this object.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TOffers implements Serializable {
    private String page_no;
    private String total;
    private ArrayList<TIBeaconoffer> data;

    public ArrayList<TIBeaconoffer> getData() {
        return data;
    }

    public String getPageno() {
        return page_no;
    }

    public String getTotal() {
        return total;
    }

    public void setData(ArrayList<TIBeaconoffer> data) {
        this.data = data;
    }

    public void setPageno(String pageno) {
        this.page_no = pageno;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

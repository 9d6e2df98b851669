/*
 * siteholder is rebuilt from data only inside setData, so filling data any other way, such as by
 * Gson's field reflection, leaves siteholder as it was.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class TRegionlistWrapper extends TStatusWrapper {
    private ArrayList<TSite> data;
    private TSiteholder siteholder;

    public ArrayList<TSite> getData() {
        return data;
    }

    public TSiteholder getSiteholder() {
		return siteholder;
	}

    public void setData(ArrayList<TSite> data) {
		this.data = data;
		this.siteholder = new TSiteholder(data);
    }


}

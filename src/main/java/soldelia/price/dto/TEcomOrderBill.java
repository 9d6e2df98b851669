/*
 * Serializable order bill read by Gson: one total line plus a list of subtotal lines, both of the
 * same item type.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TEcomOrderBill implements Serializable{
	@SerializedName("total")
	@Expose
	public TEcomOrderBillItem total;
	
	@SerializedName("subtotal")
	@Expose
	public List<TEcomOrderBillItem> subtotal;
	
	public TEcomOrderBillItem getTotal() {
		return total;
	}
	public void setTotal(TEcomOrderBillItem total) {
		this.total = total;
	}
	public List<TEcomOrderBillItem> getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(List<TEcomOrderBillItem> subtotal) {
		this.subtotal = subtotal;
	}
}

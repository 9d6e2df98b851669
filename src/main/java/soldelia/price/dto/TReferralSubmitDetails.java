/*
 * Bundles an order detail, price type, name and mobile into one serializable value; the
 * constructor stores each argument as given, and the public fields can be changed afterwards.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class TReferralSubmitDetails implements Serializable {
	public TOrderDetail orderDetails;
	public String priceType;
	public String name;
	public String mobile;

	public TReferralSubmitDetails(TOrderDetail orderDetails, String priceType,
			String name, String mobile) {
		this.orderDetails = orderDetails;
		this.priceType = priceType;
		this.name = name;
		this.mobile = mobile;
	}
}

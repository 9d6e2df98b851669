/*
 * Gson response holder whose list_sales_location entries each wrap one TSalesLocationGroup under
 * sales_location_group, with a getter that strips that wrapping layer.
 */
package soldelia.price.dto;

import soldelia.price.base.dto.TSalesLocationGroup;

import java.util.ArrayList;

public class TSalesLocationWrapper extends TStatusWrapper{

	public ArrayList<TSalesLocationGroupWrapper> list_sales_location = new ArrayList<TSalesLocationWrapper.TSalesLocationGroupWrapper>();
	
	
	/**
	 * Builds a fresh list on each call, keeping order and any null group, so two wrappers yield a
	 * two-element list; it throws if list_sales_location was set to null.
	 */
	public ArrayList<TSalesLocationGroup> getList_sales_location() {
		ArrayList<TSalesLocationGroup> mArrayGroup = new ArrayList<TSalesLocationGroup>();
		for(TSalesLocationGroupWrapper mSalesLocationGroupWrapper:list_sales_location){
			mArrayGroup.add(mSalesLocationGroupWrapper.sales_location_group);
		}
		return mArrayGroup;
	}

	public void setList_sales_location(
			ArrayList<TSalesLocationGroupWrapper> list_sales_location) {
		this.list_sales_location = list_sales_location;
	}


	public class TSalesLocationGroupWrapper{
		
		public TSalesLocationGroup sales_location_group;
	
	}

}

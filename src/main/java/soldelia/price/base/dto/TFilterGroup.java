package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* Filter_group object
*/
public class TFilterGroup implements Serializable {

	/**
	 * Starts empty rather than null, so toString prints "groupName=" with nothing after it until a
	 * name is set.
	 */
	private String groupName = "";

	private ArrayList<TFilter> filter;

	public TFilterGroup() {
	
	}

	/**
	 * Keeps the caller's list itself, so later changes made through either reference are seen by
	 * both.
	 */
	public TFilterGroup(String groupName, ArrayList<TFilter> filter) {
		this.groupName = groupName;
		this.filter = filter;
	}

	
	
	/**
	* Get the "group_name" data
	* @return		String
	*/
	public String getGroupName() {
		return this.groupName;
	}

	/**
	* Set the "group_name" data
	* @param		groupName as String
	*/
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	
	
	/**
	* Get the "filter" data
	* @return		ArrayList&lt;TFilter&gt;
	*/
	public ArrayList<TFilter> getFilter() {
		return this.filter;
	}
	
	/**
	* Add data to "filter"
	* @param		filter as single TFilter
	*/
	public void addFilter(TFilter filter) {
		// The list is created lazily, so getFilter returns null until a filter is added or a list
		// is set.
		if (this.filter == null) {
			this.filter = new ArrayList<TFilter>();
		}
		this.filter.add(filter);
	}

	/**
	* Set the "filter" data
	* @param		filter as ArrayList&lt;TFilter&gt;
	*/
	public void setFilter(ArrayList<TFilter> filter) {
		this.filter = filter;
	}

	
	/**
	* Clone the object
	* @return		TFilterGroup
	*/
	@Override
	public TFilterGroup clone() {
		// Deep copy: the clone always gets a new list, even when this one is null, so clone then
		// getFilter never returns null.
		TFilterGroup newFilterGroup = new TFilterGroup();
		newFilterGroup.setGroupName(this.groupName);
		ArrayList<TFilter> cloneFilter = new ArrayList<TFilter>();
		if (this.filter != null) {
			for (TFilter filterElement : this.filter) {
				// A null element in the list throws NullPointerException here, unlike TGroup,
				// which copies nulls through.
				cloneFilter.add(filterElement.clone());
			}
		}
		newFilterGroup.setFilter(cloneFilter);
		return newFilterGroup;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: Filter_group \t";
			
		data += "groupName=" + this.groupName + "\t";
		data += "Collection of Filter: [\t";
		if (this.filter != null) {
			for (int i=0; i<this.filter.size(); i++) {
				// A null element throws here as well, since toString is called on it directly.
				data += "Filter=" + this.filter.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}

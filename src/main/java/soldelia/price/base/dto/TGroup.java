package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* Group object
*/
public class TGroup implements Serializable {

	private String groupId = "";

	private String groupName = "";

	/**
	 * Null until addCategory or setCategory is called; getCategory can therefore return null.
	 */
	private ArrayList<TCategory> category;

	public TGroup() {
	
	}

	/**
	 * The given list is stored by reference, not copied.
	 */
	public TGroup(String groupId, String groupName, ArrayList<TCategory> category) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.category = category;
	}

	
	
	/**
	* Get the "group_id" data
	* @return		String
	*/
	public String getGroupId() {
		return this.groupId;
	}

	/**
	* Set the "group_id" data
	* @param		groupId as String
	*/
	public void setGroupId(String groupId) {
		this.groupId = groupId;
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
	* Get the "category" data
	* @return		ArrayList&lt;TCategory&gt;
	*/
	public ArrayList<TCategory> getCategory() {
		return this.category;
	}
	
	/**
	* Add data to "category"
	* @param		category as single TCategory
	*/
	public void addCategory(TCategory category) {
		if (this.category == null) {
			this.category = new ArrayList<TCategory>();
		}
		this.category.add(category);
	}

	/**
	* Set the "category" data
	* @param		category as ArrayList&lt;TCategory&gt;
	*/
	public void setCategory(ArrayList<TCategory> category) {
		this.category = category;
	}

	
	/**
	* Clone the object
	* @return		TGroup
	*/
	@Override
	public TGroup clone() {
		TGroup newGroup = new TGroup();
		newGroup.setGroupId(this.groupId);
		newGroup.setGroupName(this.groupName);
		// A new list is always built, so the clone never shares a list with the original and never
		// holds a null list.
		ArrayList<TCategory> cloneCategory = new ArrayList<TCategory>();
		if (this.category != null) {
			for (TCategory categoryElement : this.category) {
				// Null entries are kept as null in the same position, so the clone has the same
				// size and order as the original.
				cloneCategory.add(categoryElement != null ? categoryElement.clone() : null);
			}
		}
		newGroup.setCategory(cloneCategory);
		return newGroup;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		String data = "Class: Group \t";
			
		data += "groupId=" + this.groupId + "\t";
		data += "groupName=" + this.groupName + "\t";
		data += "Collection of Category: [\t";
		if (this.category != null) {
			for (int i=0; i<this.category.size(); i++) {
				// Null entries print as "null", so toString does not fail on a list with gaps.
				data += "Category=" + (this.category.get(i) != null ? this.category.get(i).toString() : "null") + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		
		return data;
	}

	
}

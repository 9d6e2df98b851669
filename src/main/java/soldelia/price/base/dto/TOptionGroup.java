package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Product option group data transfer object class
 */
public class TOptionGroup implements Serializable {
	/**
	 * Group name.
	 */
	private String groupName = "";
	/**
	 * A list of product options in the group.
	 */
	private ArrayList<TOption> option;

	public TOptionGroup() {
	}

	public TOptionGroup(String groupName, ArrayList<TOption> option) {
		this.groupName = groupName;
		this.option = option;
	}

	/**
	 * Get group name.
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Set group name.
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Get the product options of the option group.
	 */
	public ArrayList<TOption> getOption() {
		// Returns the live list, not a copy; may be null if no option was ever added or set.
		return option;
	}

	/**
	 * Add a product option to the option group.
	 */
	public void addOption(TOption option) {
		// The list is created lazily, so a group built with the no-arg constructor has a null list
		// until the first add.
		if (this.option == null)
			this.option = new ArrayList<TOption>();

		this.option.add(option);
	}

	/**
	 * Set the product options of the option group.
	 */
	public void setOption(ArrayList<TOption> option) {
		this.option = option;
	}

	/**
	 * Deep copy: each option is cloned and the new group gets a fresh list, so edits to the copy
	 * never reach this group's options.
	 */
	@Override
	public TOptionGroup clone() {
		TOptionGroup newOptionGroup = new TOptionGroup();
		newOptionGroup.setGroupName(this.groupName);

		// A null option list clones to an empty list, not null, so the copy's getOption() never
		// returns null.
		ArrayList<TOption> cloneOption = new ArrayList<TOption>();
		if (option != null) {
			for (TOption optionElement : option) {
				cloneOption.add(optionElement.clone());
			}
		}
		newOptionGroup.setOption(cloneOption);

		return newOptionGroup;
	}

	@Override
	public String toString() {
		String data = "Class: Option_group \t";
		data += "groupName=" + groupName + "\t";
		data += "Collection of Option: [\t";
		// A null list prints as "null" inside the brackets, while an empty list prints as "[\t]".
		if (option != null) {
			for (int i = 0; i < option.size(); i++) {
				data += "Option=" + option.get(i).toString() + "\t";
			}
		} else
			data += "null";
		data += "]";
		return data;
	}
}

/*
 * Models a merchant's product filter as a list of category groups plus a selected category id.
 * Each TGroup carries ids, names, a sticker URL, a tracking name, its TCategory list and a link.
 * TGroup exposes its category list as a List but takes an ArrayList in its setter.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListMerchantProductFilter implements Serializable {

	public static class TGroup implements Serializable {

		/**
		 * The four annotated strings default to "", so a missing key leaves them empty, not null.
		 */
		@SerializedName("group_id")
		private String groupId = "";

		@SerializedName("group_name")
		private String groupName = "";

		@SerializedName("sticker_url")
		private String stickerUrl = "";

		@SerializedName("tracking_name")
		private String trackingName = "";

		/**
		 * category and link have neither an annotation nor a default, so they bind by field name
		 * and stay null when absent.
		 */
		private ArrayList<TCategory> category;
		private String link;

		public List<TCategory> getCategory() {
			return category;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getLink() {
			return link;
		}

		public String getStickerUrl() {
			return stickerUrl;
		}

		public String getTrackingName() {
			return trackingName;
		}

		public void setCategory(ArrayList<TCategory> category) {
			this.category = category;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setStickerUrl(String stickerUrl) {
			this.stickerUrl = stickerUrl;
		}

		public void setTrackingName(String trackingName) {
			this.trackingName = trackingName;
		}
	}

	/**
	 * Empty by default, so a response without category_group still gives an empty list.
	 */
	@SerializedName("category_group")
	private ArrayList<TGroup> categoryGroup = new ArrayList<TGroup>();
	/**
	 * Starts as "-1" and has no key annotation; getSelectedCatId returns that value until
	 * setSelectedCatId changes it.
	 */
	private String selectedCatId = "-1";

	public ArrayList<TGroup> getCategoryGroup() {
		return categoryGroup;
	}

	public String getSelectedCatId() {
		return selectedCatId;
	}

	public void setCategoryGroup(ArrayList<TGroup> categoryGroup) {
		this.categoryGroup = categoryGroup;
	}

	public void setSelectedCatId(String selectedCatId) {
		this.selectedCatId = selectedCatId;
	}
}

/*
 * Describes one gallery attachment, which may be an image, a video or both. isImage and isVideo
 * decide this only from whether imagePath or videoPath is non-empty, not from attType. Every
 * string field starts as "", so when Gson builds the object through the implicit no-arg
 * constructor, keys missing from the JSON leave "" rather than null.
 */
package soldelia.price.dto;

import soldelia.price.util.AppUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TGallery implements Serializable {
	@SerializedName("item_id")
	private String itemId = "";
	private String thumbnail = "";
	@SerializedName("att_type")
	private String attType = "";
	@SerializedName("attachment_id")
	private String attachmentId = "";
	@SerializedName("image_path")
	private String imagePath = "";
	@SerializedName("is_main_photo")
	private String isMainPhoto = "";
	@SerializedName("video_path")
	private String videoPath = "";
	@SerializedName("video_thumbnail")
	private String videoThumbnail = "";

	public String getAttType() {
		return attType;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getIsMainPhoto() {
		return isMainPhoto;
	}

	public String getItemId() {
		return itemId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getVideoThumbnail() {
		return videoThumbnail;
	}


	public boolean isImage() {
		return AppUtils.isNotEmpty(imagePath);
	}

	/**
	 * True only for "Y" in either case, such as "Y" or "y"; "yes", "1" and empty give false.
	 */
	public boolean isMainPhoto() {
		return AppUtils.isNotEmpty(isMainPhoto) && "Y".equalsIgnoreCase(isMainPhoto);
	}

	/**
	 * Independent of isImage, so an entry with both paths set reports true for both.
	 */
	public boolean isVideo() {
		return AppUtils.isNotEmpty(videoPath);
	}

	public void setAttType(String attType) {
		this.attType = attType;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsMainPhoto(String isMainPhoto) {
		this.isMainPhoto = isMainPhoto;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}
}

/*
 * Image payload of a chat message: thumb and full images plus a local file path, mapped to the
 * JSON keys thumb, full and localFilePath.
 */
package soldelia.price.im;

import soldelia.price.dto.TImImage;

import com.google.gson.annotations.SerializedName;

public class ImageContent {

  @SerializedName("thumb")
  private TImImage thumbnail;
  @SerializedName("full")
  private TImImage full;
  @SerializedName("localFilePath")
  private String localFilePath;

  /**
   * Only the local path is set here. thumbnail and full stay null until their setters or
   * deserialization fill them.
   */
  public ImageContent(String localFilePath) {

    this.localFilePath = localFilePath;
  }

  public TImImage getFull() {

    return full;
  }

  public String getLocalFilePath() {

    return localFilePath;
  }

  public TImImage getThumbnail() {

    return thumbnail;
  }

  public void setFull(TImImage full) {

    this.full = full;
  }

  public void setLocalFilePath(String localFilePath) {

    this.localFilePath = localFilePath;
  }

  public void setThumbnail(TImImage thumbnail) {

    this.thumbnail = thumbnail;
  }
}

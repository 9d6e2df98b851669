package soldelia.price.im;

import soldelia.price.dto.TImImage;

import t.m.e.s.c;

/**
 * Image payload with thumbnail and full-size images and the local source path.
 */
public class ImageContent {

  @c("thumb")
  private TImImage thumbnail;
  @c("full")
  private TImImage full;
  /**
   * The local path is also serialized under "localFilePath".
   */
  @c("localFilePath")
  private String localFilePath;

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

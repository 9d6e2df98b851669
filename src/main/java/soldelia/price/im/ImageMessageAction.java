/*
 * Message frame with msg_type image. Its content starts out holding only the local file path; the
 * thumb and full images are filled in later through setContent or the content's own setters.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class ImageMessageAction extends MessageAction {

  @SerializedName("content")
  private ImageContent content;

  public ImageMessageAction(String localFilePath, String clientSeqId, String mid, String fromName, String timestamp,
      String roomId) {

    super(clientSeqId, mid, fromName, timestamp, roomId, "image");

    content = new ImageContent(localFilePath);
  }

  public ImageContent getContent() {

    return content;
  }

  public void setContent(ImageContent content) {

    this.content = content;
  }
}

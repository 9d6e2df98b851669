/*
 * Records one picked image as a numeric id plus two path strings, one for the image file and one
 * for its thumbnail. It is Serializable so the whole item can be passed or stored.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class PickPhotoItem implements Serializable
{
    public long imageID;
    public String sdcardPath;
    public String thumbnailPath;

    public long getImageID() {
        return imageID;
    }

    public String getSdcardPath() {
        return sdcardPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setImageID(long imageID) {
        this.imageID = imageID;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}

package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups gallery items into image and video lists. Both lists start empty rather than null.
 */
public class TListAttachment implements Serializable {

    private ArrayList<TGallery> image = new ArrayList<TGallery>();
    private ArrayList<TGallery> video = new ArrayList<TGallery>();

    /**
     * Recreates the list if setImage(null) cleared it, so adding never fails on a null list.
     */
    public void addImage(TGallery image){
        if(this.image == null){
            this.image = new ArrayList<TGallery>();
        }
        this.image.add(image);
    }

    public ArrayList<TGallery> getImage() {
        return image;
    }

    public ArrayList<TGallery> getVideo() {
        return video;
    }

    public void setImage(ArrayList<TGallery> image) {
        this.image = image;
    }

    public void setVideo(ArrayList<TGallery> video) {
        this.video = video;
    }

    /**
     * Prints the image list one entry at a time inside brackets, with null entries shown as
     * "null". Two images give "image=…\timage=…\t" between the brackets. The video list is printed
     * whole through its own toString, right after "]".
     */
    public String toString(){

        final StringBuilder sb = new StringBuilder();

        sb.append("Class: TListAttachment ").append("\t");

        sb.append("Collection of image:").append(" [").append("\t");
        if (this.image != null) {
            for (int i = 0; i < this.image.size(); i++) {
                sb.append("image").append("=").append(this.image.get(i) != null ? this.image.get(i).toString() : null).append("\t");
            }
        }
        else {
            sb.append("null");
        }
        sb.append("]");

        sb.append("Video").append("=").append(this.video != null ? this.video.toString() : null).append("\t");

        return sb.toString();
    }
}

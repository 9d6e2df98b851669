/*
 * Holds an image path and URL, which Gson reads from the primary keys image_path and image_url or
 * from their alternates img_name and img_full_path. Serialization always writes the primary keys,
 * and either field stays null when neither of its keys is present.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UploadPendingImage implements Serializable
{
    @SerializedName(value = "image_path" , alternate = "img_name" )
    private String imagePath;

    @SerializedName(value = "image_url" , alternate = {"img_full_path"})
    private String imageUrl;

    public String getImagePath()
    {
        return imagePath;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}

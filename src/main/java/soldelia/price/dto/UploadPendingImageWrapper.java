/*
 * A status response carrying one UploadPendingImage; because the annotation lists an alternate
 * key, one class parses both reply shapes, and Gson writes the value back under
 * trade_add_item_image.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class UploadPendingImageWrapper extends TStatusWrapper
{
    @SerializedName( value = "trade_add_item_image" , alternate = {"property_add_item_image"})   // Either with tags 'trade_add_item_image' or 'property_add_item_image'
    private UploadPendingImage image;

    public UploadPendingImage getImage()
    {
        return image;
    }

    public void setImage(UploadPendingImage image)
    {
        this.image = image;
    }
}

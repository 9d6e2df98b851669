/*
 * Gson sets type, text and image from the keys of the same names. Nothing checks that type is "H"
 * or "W", so any other value passes through as sent.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A category's label for one price type ("H" or "W"): its text and its image. Serializable since
 * the categories holding it are.
 */
public class TPriceLabel implements Serializable {
  @SerializedName("type") private String type;
  @SerializedName("text") private String text;
  @SerializedName("image") private TImage image;

  public TImage getImage() {
    return image;
  }

  public String getText() {
    return text;
  }

  public String getType() {
    return type;
  }
}

/*
 * Both fields come straight from the JSON with no defaults, and Serializable lets a product travel
 * inside a serialized review.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A product named in a merchant review; it links to the product only when productId is set.
 */
public class TClickableProduct implements Serializable
{
    @SerializedName("product_id")
    private String productId;

    @SerializedName("name")
    private String name;

    public String getName()
    {
        return name;
    }

    public String getProductId()
    {
        return productId;
    }
}

/*
 * Holds the linked product's name, id and image URL; Serializable, so it can travel in an Intent
 * or Bundle.
 */
package soldelia.price.app.trade;

import java.io.Serializable;

/** The first-hand product a trade post is linked to. */
public class LinkedProduct implements Serializable {

    private String name;
    private String productId;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

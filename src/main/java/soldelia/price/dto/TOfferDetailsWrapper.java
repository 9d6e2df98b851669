/*
 * Adds to TStatusWrapper one TOfferDetails read from the "data" key, which is null when that key
 * is missing.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class TOfferDetailsWrapper extends TStatusWrapper implements Serializable
{
    private TOfferDetails data;

    public TOfferDetails getData() {
        return data;
    }

    public void setData(TOfferDetails data) {
        this.data = data;
    }
}

/*
 * Serializable pairing of one mega-sale event with its products, built by hand through setters
 * rather than annotated for JSON.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class MSProductAndEvent implements Serializable {

    TMegaSaleEvent megaSaleEvent;
    /**
     * Starts empty, so addMSProduct can append without a prior setter call.
     */
    ArrayList<MSProduct> msProducts = new ArrayList<MSProduct>();

    public TMegaSaleEvent getMegaSaleEvent() {
        return megaSaleEvent;
    }

    public void setMegaSaleEvent(TMegaSaleEvent megaSaleEvent) {
        this.megaSaleEvent = megaSaleEvent;
    }

    public ArrayList<MSProduct> getMsProducts() {
        return msProducts;
    }

    /**
     * Replaces the list outright; passing null makes later addMSProduct calls throw.
     */
    public void setMsProducts(ArrayList<MSProduct> msProducts) {
        this.msProducts = msProducts;
    }

    public void addMSProduct(MSProduct _msProduct) {
        msProducts.add(_msProduct);
    }

}

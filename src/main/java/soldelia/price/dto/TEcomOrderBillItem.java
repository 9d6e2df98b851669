package soldelia.price.dto;

import java.io.Serializable;

/**
 * One item of an order bill (the total or a subtotal). No caller reads a member of it yet.
 */
public class TEcomOrderBillItem implements Serializable {
}

package soldelia.price.dto;

import java.io.Serializable;

/**
 * The mega sale product list. No caller reads a member of it yet.
 */
public class TListMegaSaleProduct implements Serializable {
}

package soldelia.price.dto;

import java.io.Serializable;

/**
 * DFP targeting sent along with a product or product list ("dfp_target"); the app only carries it.
 */
public class DfpTarget implements Serializable {
}

package soldelia.price.dto;

import java.io.Serializable;

/**
 * One shortcut icon of the home page icon row. No caller reads its contents yet.
 */
public class TFeatureIconItem implements Serializable {
}

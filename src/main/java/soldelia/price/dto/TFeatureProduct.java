package soldelia.price.dto;

import java.io.Serializable;

/**
 * One entry of the feature_product list. No caller reads its contents yet.
 */
public class TFeatureProduct implements Serializable {
}

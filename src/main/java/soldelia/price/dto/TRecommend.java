package soldelia.price.dto;

import java.io.Serializable;

/**
 * Recommendation block of a product. Serializable since products holding it are; callers read
 * none of its fields.
 */
public class TRecommend implements Serializable {
}

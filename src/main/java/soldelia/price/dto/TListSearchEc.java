package soldelia.price.dto;

import java.io.Serializable;

/**
 * The e-commerce products section of a search result. Serializable since the search result
 * holding it is; callers read none of its fields.
 */
public class TListSearchEc implements Serializable {
}

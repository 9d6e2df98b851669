package soldelia.price.dto;

import java.io.Serializable;

/**
 * The products section of a search result. Serializable since the search result
 * holding it is; callers read none of its fields.
 */
public class TListSearchProducts implements Serializable {
}

package soldelia.price.dto;

/**
 * The shopping cart returned under "result". No caller reads a member of it yet.
 */
public class EcomCart {
}

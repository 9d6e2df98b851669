package soldelia.price.dto;

/**
 * The order detail shown after a purchase. No caller reads a member of it yet.
 */
public class EcomThankYouOrderDetail {
}

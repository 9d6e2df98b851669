package soldelia.price.dto;

/**
 * One landmark near a merchant. Callers read none of its fields.
 */
public class TLandMark {
}

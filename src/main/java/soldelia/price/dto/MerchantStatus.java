package soldelia.price.dto;

/**
 * One merchant in the online, offline or idle list of a merchant status reply. Callers read none
 * of its fields.
 */
public class MerchantStatus {
}

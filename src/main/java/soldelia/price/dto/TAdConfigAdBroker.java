package soldelia.price.dto;

/**
 * Ad broker network settings of the ad config. No caller reads its contents yet.
 */
public class TAdConfigAdBroker {
}

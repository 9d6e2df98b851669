package soldelia.price.dto;

/**
 * AdMob network settings of the ad config. No caller reads its contents yet.
 */
public class TAdConfigAdMob {
}

package soldelia.price.dto;

/**
 * One news entry of a news section. No caller reads its contents yet.
 */
public class TFeatureNewsItem {
}

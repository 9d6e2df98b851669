package soldelia.price.joox.dto;

/**
 * One track of a JOOX track list page. No caller reads its contents yet.
 */
public class TrackItem {
}

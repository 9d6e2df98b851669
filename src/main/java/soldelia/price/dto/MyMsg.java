package soldelia.price.dto;

/**
 * The echo of one's own legacy chat message; it carries nothing to show.
 */
public class MyMsg {
}

package soldelia.price.app;

/** Posted on the event bus to turn the product detail pager to its reviews tab. */
public class ShowReviewEvent {
}

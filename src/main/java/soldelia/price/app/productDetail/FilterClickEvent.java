package soldelia.price.app.productDetail;

/** Posted by the product page's filter button: the quotation filter opens. */
public class FilterClickEvent {
}

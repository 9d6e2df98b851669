package soldelia.price.app;

/** Asks the product page to show the categories beside its product's (CategoryFilterDialog). */
public class CategoryDialogEvent {
}

package soldelia.price.ui;

/**
 * The validator a ValidateAutoCompleteTextView carries for its text.
 */
public interface TextValidator {
}

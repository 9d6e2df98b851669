/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package soldelia.price.dto;

public class SuggestionText {
}

/*
 * Declares a type with no fields or methods in this package.
 */
package soldelia.price.dto;

public class TListABTest {
}

/*
 * Empty class with no fields or methods, so only its type exists.
 */
package soldelia.price.dto;

public class ZGCChange {
}

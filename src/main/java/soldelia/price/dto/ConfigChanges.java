/*
 * Empty class with no fields or methods; it carries nothing beyond its type.
 */
package soldelia.price.dto;

public class ConfigChanges {
}

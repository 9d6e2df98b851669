/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package soldelia.price.dto;

public class ViewPagerInitialSize {
}

/*
 * Banner product record with exactly TProduct's fields, JSON keys and accessors.
 */
package soldelia.price.dto;

public class TProductBanner extends TProduct {
}

/*
 * Wraps a product list, which may be null rather than empty.
 */
package soldelia.price.messenger.core.dto

data class RbProductList(
    val products: List<RbProduct>?
)

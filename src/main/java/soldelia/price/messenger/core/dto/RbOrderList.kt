/*
 * Wraps a list of orders held as RbProduct items; orders may be null.
 */
package soldelia.price.messenger.core.dto

data class RbOrderList(
    val orders: List<RbProduct>?
)

/*
 * Message payload naming a product by pid and productType; type defaults to PENDING_PRODUCT.
 */
package soldelia.price.messenger.core.dto

data class PendingProductContent(
        val pid: String,
        val productType: String,
        override val type: String = "PENDING_PRODUCT"
        ) : MessageContent() {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    var product: RbProduct? = null
}

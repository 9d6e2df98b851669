/*
 * Product message payload with optional warning fields; type defaults to PROD.
 */
package soldelia.price.messenger.core.dto

data class ProductContent(
        val pid: String,
        val productType: String,
        val warningMsg: String? = null,
        val warningType: String? = null,
        override val type: String = "PROD"
        ) : MessageContent() {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    var product: RbProduct? = null
}

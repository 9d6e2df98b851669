/*
 * Order message payload keyed by orderId; type defaults to RBO.
 */
package soldelia.price.messenger.core.dto

data class RbOrderContent(
    val orderId: String,
    override val type: String = "RBO"
) : MessageContent() {
    var product: RbProduct? = null
}

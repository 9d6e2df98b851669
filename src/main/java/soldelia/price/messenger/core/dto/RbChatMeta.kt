/*
 * Chat metadata of brand, model and flag strings; type defaults to RB_RELATED.
 */
package soldelia.price.messenger.core.dto

data class RbChatMeta(
        val brand: String?,
        val model: String?,
        val finishRB: String?,
        val isReturner: String?,
        override val type: String = "RB_RELATED"
) : ChatMeta()

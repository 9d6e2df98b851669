/*
 * Base of chat metadata; each subclass reports its type string, which may be null.
 */
package soldelia.price.messenger.core.dto

abstract class ChatMeta {

    abstract val type: String?

    companion object {
        /**
         * These two values select the subclass in ChatMetaDeserializer. Any other type deserializes to
         * null.
         */
        const val RB = "RB_RELATED"
        const val TRADE = "TRADE_RELATED"
    }
}

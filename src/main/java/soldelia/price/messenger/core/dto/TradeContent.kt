package soldelia.price.messenger.core.dto

/**
 * A trade event in the chat (an offer made, accepted, rejected ...), with its text.
 */
data class TradeContent(val action: String? = null, val price: String? = null, val text: String? = null,
                        override val type: String = "OFFER") : MessageContent()

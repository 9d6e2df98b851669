/*
 * Message content carrying non-null text, with type defaulting to TXT.
 */
package soldelia.price.messenger.core.dto

data class TextContent(val text: String, override val type: String = "TXT") :
    MessageContent()

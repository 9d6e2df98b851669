package soldelia.price.messenger.core.dto

/**
 * A link sent in the chat, with its title.
 */
data class UrlContent(val url: String? = null, val title: String? = null, override val type: String = "URL") : MessageContent()

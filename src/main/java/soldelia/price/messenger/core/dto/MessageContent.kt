/*
 * Base of chat message contents; each subclass reports its wire type, which is one of the
 * companion constants.
 */
package soldelia.price.messenger.core.dto

abstract class MessageContent {

    abstract val type: String?

    companion object {
        /**
         * Wire values of the content "type" field. Several differ from their names, such as PROD,
         * OFFER, IMG and RBO.
         */
        const val TEXT = "TXT"
        /**
         * HTML and LOCATION have no case in MessageContentDeserializer, so they come back as null.
         */
        const val HTML = "HTML"
        // URL, SYSTEM, UNREAD_COUNT_MSG, PENDING_PRODUCT and QUOTATION_ENQUIRY are sent over the
        // wire as their own names.
        const val URL = "URL"
        const val LOCATION = "LOCATION"
        const val PRODUCT = "PROD"
        const val TRADE_EVENT = "OFFER"
        const val IMAGE = "IMG"
        const val SYSTEM = "SYSTEM"
        const val UNREAD_COUNT_MSG = "UNREAD_COUNT_MSG"
        const val RB_ORDER = "RBO"
        const val PENDING_PRODUCT = "PENDING_PRODUCT"
        const val QUOTATION_ENQUIRY = "QUOTATION_ENQUIRY"
    }
}

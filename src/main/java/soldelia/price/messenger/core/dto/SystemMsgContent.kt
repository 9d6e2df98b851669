/*
 * Message content of type SYSTEM, with a mutable systemType and a QUIT_CHAT constant.
 */
package soldelia.price.messenger.core.dto

data class SystemMsgContent(var systemType: String?, override val type: String = "SYSTEM") : MessageContent() {
    companion object {
        const val QUIT_CHAT = "QUIT_CHAT"
    }
}

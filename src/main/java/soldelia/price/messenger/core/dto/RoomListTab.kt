/*
 * Pairs a tab type with its title, and both may be null.
 */
package soldelia.price.messenger.core.dto

data class RoomListTab(val type: String?, val title: String?)

/*
 * Pairs a filter key with a title, and either may be null.
 */
package soldelia.price.messenger.core.dto

data class RoomListFilter(val key: String?, val title: String?)

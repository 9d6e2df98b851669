/*
 * Groups filters under a type; the list defaults to null, not empty.
 */
package soldelia.price.messenger.core.dto

data class RoomListFilterList(val type: String?, val list: List<RoomListFilter>? = null)

/*
 * ANDs the latest visibility flag with the latest view-created flag for combineLatest; both
 * arguments must be Booleans or the casts throw.
 */
package soldelia.price.app.searchresult

import io.reactivex.functions.BiFunction

/**
 * Combine visible and created state
 */
internal class VisibleAndCreatedCombiner<T1, T2, R> : BiFunction<Any, Any, Any> {

    override fun apply(first: Any, second: Any): Any {
        val visibleToUser = first as Boolean
        val viewCreated = second as Boolean
        return visibleToUser && viewCreated
    }

    companion object {
        val INSTANCE = VisibleAndCreatedCombiner<Any, Any, Any>()
    }
}

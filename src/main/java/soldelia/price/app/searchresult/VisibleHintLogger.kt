package soldelia.price.app.searchresult

import io.reactivex.functions.Consumer

/**
 * Builds a debug message for the user visible hint without emitting it
 */
internal class VisibleHintLogger<T> : Consumer<Any?> {

    /**
     * The message is built and discarded, so nothing is logged; the cast fails if a non-Boolean
     * arrives.
     */
    override fun accept(o: Any?){
        val userVisibleSubject = o as Boolean
        SearchItemsViewModel.TAG
        StringBuilder("userVisibleHintSubject = ").append(userVisibleSubject)
    }

    companion object {
        val INSTANCE = VisibleHintLogger<Any>()
    }
}

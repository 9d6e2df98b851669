package soldelia.price.app.searchresult

import unnamed.cgc

/**
 * Builds a debug message for the user visible hint without emitting it
 */
internal class VisibleHintLogger<T> : cgc {

    /**
     * The message is built and discarded, so nothing is logged; the cast fails if a non-Boolean
     * arrives.
     */
    override fun a(o: Any?){
        val userVisibleSubject = o as Boolean
        SearchItemsViewModel.TAG
        StringBuilder("userVisibleHintSubject = ").append(userVisibleSubject)
    }

    companion object {
        val INSTANCE = VisibleHintLogger<Any>()
    }
}

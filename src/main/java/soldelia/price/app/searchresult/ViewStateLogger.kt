package soldelia.price.app.searchresult

import unnamed.cgc

/**
 * Builds a debug message for the view state without emitting it
 */
internal class ViewStateLogger<T> : cgc {

    /**
     * The message is built but never written anywhere, so this has no visible effect.
     */
    override fun a(o: Any?){
        val viewCreated = o as Boolean
        SearchItemsViewModel.TAG
        StringBuilder("viewStateSubject = ").append(viewCreated)
    }

    companion object {
        val INSTANCE = ViewStateLogger<Any>()
    }
}

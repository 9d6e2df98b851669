package soldelia.price.app.searchresult

import io.reactivex.functions.Consumer

/**
 * Builds a debug message for the view state without emitting it
 */
internal class ViewStateLogger<T> : Consumer<Any?> {

    /**
     * The message is built but never written anywhere, so this has no visible effect.
     */
    override fun accept(o: Any?){
        val viewCreated = o as Boolean
        SearchItemsViewModel.TAG
        StringBuilder("viewStateSubject = ").append(viewCreated)
    }

    companion object {
        val INSTANCE = ViewStateLogger<Any>()
    }
}

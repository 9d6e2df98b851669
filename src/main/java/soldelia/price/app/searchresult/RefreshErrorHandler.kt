/*
 * Error consumer for loadList subscriptions that drops every error, ending that load without any
 * UI signal.
 */
package soldelia.price.app.searchresult

import io.reactivex.functions.Consumer

internal class RefreshErrorHandler<T> : Consumer<Any?> {

    // Errors are ignored
    override fun accept(o: Any?){
    }

    companion object {
        val INSTANCE = RefreshErrorHandler<Any>()
    }
}

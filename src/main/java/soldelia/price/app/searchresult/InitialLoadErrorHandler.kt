/*
 * Error consumer for the initial search load that drops every error, ending that subscription
 * silently.
 */
package soldelia.price.app.searchresult

import io.reactivex.functions.Consumer

internal class InitialLoadErrorHandler<T> : Consumer<Any?> {

    // Errors are ignored
    override fun accept(o: Any?){
    }

    companion object {
        val INSTANCE = InitialLoadErrorHandler<Any>()
    }
}

/*
 * Error consumer for the combined-visibility stream that drops every error, so RxJava does not
 * treat it as unhandled.
 */
package soldelia.price.app.searchresult

import io.reactivex.functions.Consumer

internal class CombinedVisibilityErrorHandler<T> : Consumer<Any?> {

    // Errors are ignored
    override fun accept(o: Any?){
    }

    companion object {
        val INSTANCE = CombinedVisibilityErrorHandler<Any>()
    }
}

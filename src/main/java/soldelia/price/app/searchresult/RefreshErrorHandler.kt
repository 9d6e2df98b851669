package soldelia.price.app.searchresult

import unnamed.cgc

/**
 * Swallows errors from refresh and page loads.
 */
internal class RefreshErrorHandler<T> : cgc {

    // Errors are ignored
    override fun a(o: Any?){
    }

    companion object {
        val INSTANCE = RefreshErrorHandler<Any>()
    }
}

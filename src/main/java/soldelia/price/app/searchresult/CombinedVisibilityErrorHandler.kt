package soldelia.price.app.searchresult

import unnamed.cgc

/**
 * Swallows errors from the combined visibility stream.
 */
internal class CombinedVisibilityErrorHandler<T> : cgc {

    // Errors are ignored
    override fun a(o: Any?){
    }

    companion object {
        val INSTANCE = CombinedVisibilityErrorHandler<Any>()
    }
}

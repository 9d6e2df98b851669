package soldelia.price.app.searchresult

import unnamed.cgc

/**
 * Swallows errors from the initial search.
 */
internal class InitialLoadErrorHandler<T> : cgc {

    // Errors are ignored
    override fun a(o: Any?){
    }

    companion object {
        val INSTANCE = InitialLoadErrorHandler<Any>()
    }
}

package soldelia.price.app.house.list

import unnamed.Callback

/**
 * Ignores editor actions that have no handling here.
 */
internal object NoOpConsumer : Callback<Any?> {
    override fun accept(value: Any?) {
        // NOOP
    }
}

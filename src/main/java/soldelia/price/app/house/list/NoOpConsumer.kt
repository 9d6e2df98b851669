/*
 * Ignores every value; the search-action stream uses it to discard errors.
 */
package soldelia.price.app.house.list

import io.reactivex.functions.Consumer

internal object NoOpConsumer : Consumer<Any> {
    override fun accept(value: Any) {
        // NOOP
    }
}

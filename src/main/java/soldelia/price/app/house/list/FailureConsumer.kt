/*
 * Sends every stream error to the crash logger; the debounced search-text stream uses it as its
 * error handler.
 */
package soldelia.price.app.house.list

import io.reactivex.functions.Consumer
import soldelia.price.util.CrashLogger

internal object FailureConsumer : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        CrashLogger.logError(value)
    }
}

package soldelia.price.app.house.list

import unnamed.Callback
import soldelia.price.util.CrashLogger

/**
 * Logs stream errors so a failed subscription does not crash the app.
 */
internal object FailureConsumer : Callback<Throwable> {
    override fun accept(value: Throwable?) {
        CrashLogger.logError(value)
    }
}

/*
 * Forwards every RxJava error it receives to CrashLogger, through one shared instance usable as an
 * onError consumer.
 */
package soldelia.price.app.house.manage

import soldelia.price.util.CrashLogger
import io.reactivex.functions.Consumer

internal class ErrorLogger : Consumer<Throwable> {

    companion object {
        val instance: ErrorLogger = ErrorLogger()
    }

    override fun accept(t: Throwable) {
        CrashLogger.logError(t)
    }
}

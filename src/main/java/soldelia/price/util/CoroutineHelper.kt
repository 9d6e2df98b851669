/*
 * Gives Java callers static helpers that make an IO-dispatched coroutine scope and start a block
 * in it. The SupervisorJob keeps one failed child from cancelling the others in that scope.
 */
package soldelia.price.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs work of the push services off the calling thread. */
object CoroutineHelper {

    /** A scope of its own on the IO threads. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

package testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Robolectric empties the main looper between tests, but Compose's process-wide AndroidUiDispatcher.Main outlives
 * them: a dispatch it had posted when a test ended is dropped, its "posted" flags stay set, and it never posts again,
 * so no Compose screen of a later test in the JVM updates after its first frame. Before each test, clear the two
 * flags; the work still queued on the dispatcher runs with the next dispatch.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = try {
            Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher", false, Thread.currentThread().contextClassLoader)
        } catch (e: ClassNotFoundException) {
            return
        }
        val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] ?: return
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            type.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }
}

package parts.core

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a fresh process would, for the process-wide lifecycle: Robolectric
 * makes a new Application per test in one JVM, where library singletons stay. androidx.startup
 * forgets the components it started, so the manifest's InitializationProvider (startProcessLifecycle)
 * attaches ProcessLifecycleOwner to the test's new Application, and ProcessLifecycleOwner counts
 * only the test's own activities (the earlier tests' activities are never stopped). Robolectric
 * loads it as a plugin (src/test/resources/META-INF/services) before it makes each test's Application.
 */
class FreshProcessLifecycle : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }
}

/*
 * Resets process-wide state before each test's Application is made. Clearing AppInitializer's
 * singleton lets startProcessLifecycle run the initializers again, and reflective writes put
 * ProcessLifecycleOwner back to the state it has before any activity starts, with a new registry.
 */
package parts.core

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.call.CallApp
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a fresh process would, for what the Application registers with
 * process-wide objects: Robolectric makes a new Application per test in one JVM, where library and
 * app singletons stay. androidx.startup forgets the components it started, so the manifest's
 * InitializationProvider (startProcessLifecycle) attaches ProcessLifecycleOwner to the test's new
 * Application; ProcessLifecycleOwner counts only the test's own activities (the earlier tests'
 * activities are never stopped) and keeps only the observers that this test's Application adds;
 * and only this test's CallApp follows the sign-ins. Robolectric loads it as a plugin
 * (src/test/resources/META-INF/services) before it makes each test's Application.
 */
class FreshProcessLifecycle : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // sInstance is static, hence the null receiver. Nulling it drops the previous test's
        // AppInitializer.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        // Zero counters, with pauseSent and stopSent true, match an owner that no activity has
        // started yet. The new registry carries none of the earlier tests' observers.
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "registry" to LifecycleRegistry(owner)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // Matching by class-name prefix also removes CallApp's nested and anonymous classes, whose
        // names begin with CallApp's name followed by "$".
        UserProfileManager.listeners.removeAll { it.javaClass.name.startsWith(CallApp::class.java.name) }
    }
}

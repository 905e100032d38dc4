// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component

import android.app.Application
import com.xiaojinzi.component.impl.ActivityStack
import com.xiaojinzi.component.impl.application.ModuleManager
import com.xiaojinzi.component.support.Inject

/**
 * Entry point of the router: init once from Application.onCreate, then register the modules
 * (ModuleManager.registerArr).
 */
object Component {

    private var config: Config? = null

    @JvmStatic
    val isInit: Boolean
        get() = config != null

    /**
     * A second init (a new Application in the same process, as tests make) starts from an empty
     * router.
     */
    @JvmStatic
    fun init(application: Application, config: Config) {
        if (this.config != null) {
            ModuleManager.reset()
        }
        this.config = config
        ActivityStack.init(application)
    }

    @JvmStatic
    fun requiredConfig(): Config =
        config ?: throw IllegalStateException("Component.init has not been called")

    @JvmStatic
    fun getApplication(): Application = requiredConfig().application

    /**
     * Runs the generated injector of target's class ("<class name>_Inject"), if there is one:
     * fields from the Intent extras (Activity) or the arguments (Fragment), then services.
     */
    @JvmStatic
    fun inject(target: Any) {
        val injector = findInjector(target) ?: return
        injector.injectAttrValue(target)
        injector.injectService(target)
    }

    private val injectors = HashMap<Class<*>, Inject<Any>?>()

    @Suppress("UNCHECKED_CAST")
    private fun findInjector(target: Any): Inject<Any>? = synchronized(injectors) {
        injectors.getOrPut(target.javaClass) {
            try {
                Class.forName(target.javaClass.name + "_Inject", true, target.javaClass.classLoader)
                    .getDeclaredConstructor().newInstance() as Inject<Any>
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }

}

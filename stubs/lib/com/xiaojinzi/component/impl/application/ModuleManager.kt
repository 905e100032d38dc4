// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl.application

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.application.IModuleNotifyChanged
import com.xiaojinzi.component.impl.IModuleLifecycle
import com.xiaojinzi.component.impl.ModuleImpl
import com.xiaojinzi.component.impl.InterceptorCenter
import com.xiaojinzi.component.impl.RouterCenter
import com.xiaojinzi.component.impl.RouterDegradeCenter
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * The registered modules. A module is found by name as the class
 * com.xiaojinzi.component.impl.<Name>ModuleGenerated ("office_account" is OfficeAccount...);
 * a name whose class is absent from the build is skipped.
 */
object ModuleManager {

    private const val TAG = "ModuleManager"

    private val modules = LinkedHashMap<String, IModuleLifecycle>()

    @JvmStatic
    fun className(moduleName: String): String =
        "com.xiaojinzi.component.impl." +
            moduleName.split('_', '-', '.').filter { it.isNotEmpty() }
                .joinToString("") { it.replaceFirstChar { c -> c.uppercaseChar() } } +
            "ModuleGenerated"

    @JvmStatic
    fun findModuleByName(moduleName: String): IModuleLifecycle? = try {
        Class.forName(className(moduleName)).getDeclaredConstructor().newInstance() as IModuleLifecycle
    } catch (e: ClassNotFoundException) {
        android.util.Log.w(TAG, "module '$moduleName' is not in the build: ${e.message}")
        null
    }

    @JvmStatic
    @Synchronized
    fun isModuleRegistered(moduleName: String): Boolean = modules.containsKey(moduleName)

    @JvmStatic
    fun register(module: IModuleLifecycle) {
        registerAll(listOf(module))
    }

    /**
     * Registers the modules of these names, highest priority first: every module's routes,
     * interceptors and services go in before any module's application lifecycles are created, so
     * that those may use the services of all modules.
     */
    @JvmStatic
    fun registerArr(vararg moduleNames: String) {
        registerAll(moduleNames.mapNotNull { findModuleByName(it) })
    }

    @Synchronized
    private fun registerAll(found: List<IModuleLifecycle>) {
        val app = Component.getApplication()
        val added = found.filter { !modules.containsKey(it.getModuleName()) }
            .distinctBy { it.getModuleName() }
            .sortedByDescending { it.getPriority() }
        for (module in added) {
            modules[module.getModuleName()] = module
            (module as? ModuleImpl)?.registerContent(app)
        }
        for (module in added) {
            if (module is ModuleImpl) module.createApplications(app) else module.onCreate(app)
        }
        notifyModuleChanged()
    }

    @JvmStatic
    @Synchronized
    fun unregister(moduleName: String) {
        modules.remove(moduleName)?.onDestroy() ?: return
        notifyModuleChanged()
    }

    /**
     * Forgets every module and everything they registered, without destroying them.
     */
    @Synchronized
    internal fun reset() {
        modules.clear()
        RouterCenter.clear()
        InterceptorCenter.clear()
        RouterDegradeCenter.clear()
        ServiceManager.clear()
    }

    private fun notifyModuleChanged() {
        val app = Component.getApplication()
        for (module in modules.values) {
            (module as? IModuleNotifyChanged)?.onModuleChanged(app)
            (module as? ModuleImpl)?.applications?.forEach { (it as? IModuleNotifyChanged)?.onModuleChanged(app) }
        }
    }

    /** Orders modules highest priority first (a comparator). */
    @JvmStatic
    fun comparePriority(o1: IModuleLifecycle, o2: IModuleLifecycle): Int = o2.getPriority() - o1.getPriority()

}

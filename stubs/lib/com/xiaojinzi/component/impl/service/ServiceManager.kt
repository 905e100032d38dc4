// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl.service

import com.xiaojinzi.component.support.Callable
import com.xiaojinzi.component.support.DecoratorCallable
import kotlin.reflect.KClass

/**
 * Services by interface and name (alias; "" when a module gives none), as the modules register
 * them in initSpi. A service is created when it is first asked for.
 */
object ServiceManager {

    private val services = HashMap<String, Callable<*>>()

    private fun keyOf(clazz: KClass<*>, alias: String): String = clazz.java.name + "#" + alias

    @JvmStatic
    fun <T : Any> register(clazz: KClass<T>, alias: String, callable: Callable<out T>) {
        synchronized(services) { services[keyOf(clazz, alias)] = callable }
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Any> unregister(clazz: KClass<T>, alias: String = "") {
        synchronized(services) { services.remove(keyOf(clazz, alias)) }
    }

    internal fun clear() {
        synchronized(services) { services.clear() }
    }

    /**
     * The service registered for this interface and name, or null when there is none.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> get(clazz: KClass<T>, alias: String = ""): T? {
        val callable = synchronized(services) { services[keyOf(clazz, alias)] } ?: return null
        return clazz.java.cast(callable.get())
    }

    /** Orders service decorators highest priority first (a comparator). */
    @JvmStatic
    fun comparePriority(o1: DecoratorCallable<*>, o2: DecoratorCallable<*>): Int = o2.priority - o1.priority

}

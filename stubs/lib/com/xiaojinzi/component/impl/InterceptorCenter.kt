// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.error.ignore.InterceptorNotFoundException
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import kotlin.reflect.KClass

/**
 * Interceptors by the names the modules register them under (created once each), and the
 * global interceptors.
 */
object InterceptorCenter {

    private val named = HashMap<String, KClass<out RouterInterceptor>>()
    private val instances = HashMap<KClass<out RouterInterceptor>, RouterInterceptor>()
    private val globals = ArrayList<InterceptorBean>()

    @JvmStatic
    @Synchronized
    fun register(interceptors: Map<String, KClass<out RouterInterceptor>>, globalInterceptors: List<InterceptorBean>) {
        named.putAll(interceptors)
        globals.addAll(globalInterceptors)
    }

    @JvmStatic
    @Synchronized
    fun unregister(interceptors: Map<String, KClass<out RouterInterceptor>>, globalInterceptors: List<InterceptorBean>) {
        interceptors.keys.forEach { named.remove(it) }
        globals.removeAll(globalInterceptors.toSet())
    }

    @JvmStatic
    @Synchronized
    fun byName(name: String): RouterInterceptor {
        val clazz = named[name] ?: throw InterceptorNotFoundException("no interceptor is registered as '$name'")
        return instances.getOrPut(clazz) {
            clazz.objectInstance ?: clazz.java.getDeclaredConstructor().newInstance()
        }
    }

    @Synchronized
    internal fun clear() {
        named.clear()
        instances.clear()
        globals.clear()
    }

    /**
     * The global interceptors, highest priority first.
     */
    @JvmStatic
    @Synchronized
    fun globalInterceptors(): List<RouterInterceptor> =
        globals.sortedByDescending { it.priority }.map { it.interceptor }

}

// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.net.Uri
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean

/**
 * The route table of every registered module: "scheme://host/path" (ignoring the query and a
 * trailing '/') to its RouterBean, and the regular-expression routes.
 */
object RouterCenter {

    private val routes = LinkedHashMap<String, RouterBean>()
    private val regExRoutes = LinkedHashMap<String, RouterBean>()

    @JvmStatic
    fun keyOf(uri: Uri): String {
        val scheme = uri.scheme.orEmpty().lowercase()
        val host = uri.host.orEmpty().lowercase()
        val path = uri.path.orEmpty().trimEnd('/')
        return "$scheme://$host$path"
    }

    private fun keyOf(bean: RouterBean): String =
        keyOf(Uri.parse(if (bean.path.contains("://")) bean.path else bean.hostAndScheme + bean.path))

    @JvmStatic
    @Synchronized
    fun register(routerList: List<RouterBean>, regExRouterMap: Map<String, RouterBean>) {
        for (bean in routerList) {
            routes[keyOf(bean)] = bean
        }
        regExRoutes.putAll(regExRouterMap)
    }

    @JvmStatic
    @Synchronized
    fun unregister(routerList: List<RouterBean>, regExRouterMap: Map<String, RouterBean>) {
        for (bean in routerList) {
            routes.remove(keyOf(bean))
        }
        regExRouterMap.keys.forEach { regExRoutes.remove(it) }
    }

    @JvmStatic
    @Synchronized
    fun findRoute(uri: Uri): RouterBean? {
        routes[keyOf(uri)]?.let { return it }
        val url = uri.toString()
        return regExRoutes.entries.firstOrNull { Regex(it.key).matches(url) }?.value
    }

    @Synchronized
    internal fun clear() {
        routes.clear()
        regExRoutes.clear()
    }

    /**
     * The page interceptors of a route, highest priority first.
     */
    @JvmStatic
    fun pageInterceptors(bean: RouterBean): List<PageInterceptorBean> =
        bean.interceptorsBean.sortedByDescending { it.priority }

    /** Orders page interceptors highest priority first (a comparator). */
    @JvmStatic
    fun comparePriority(o1: PageInterceptorBean, o2: PageInterceptorBean): Int = o2.priority - o1.priority

}

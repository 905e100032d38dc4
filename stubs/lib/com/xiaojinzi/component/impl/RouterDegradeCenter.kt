// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.bean.RouterDegradeBean

/**
 * The degrades of every registered module, asked in priority order when no route matches.
 */
object RouterDegradeCenter {

    private val items = ArrayList<RouterDegradeItem>()

    @JvmStatic
    @Synchronized
    fun register(degrades: List<RouterDegradeBean>) {
        for (bean in degrades) {
            val degrade = bean.clazz.objectInstance ?: bean.clazz.java.getDeclaredConstructor().newInstance()
            items.add(RouterDegradeItem(bean.priority, degrade))
        }
        items.sortByDescending { it.priority }
    }

    @JvmStatic
    @Synchronized
    fun unregister(degrades: List<RouterDegradeBean>) {
        val classes = degrades.map { it.clazz.java }.toSet()
        items.removeAll { it.routerDegrade.javaClass in classes }
    }

    @Synchronized
    internal fun clear() {
        items.clear()
    }

    @JvmStatic
    @Synchronized
    fun findDegrade(request: RouterRequest): RouterDegrade? =
        items.firstOrNull { it.routerDegrade.isMatch(request) }?.routerDegrade

}

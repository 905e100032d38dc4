// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

import com.xiaojinzi.component.error.ServiceRepeatCreateException

/**
 * Creates its value once, on the first get, through getRaw.
 */
abstract class SingletonCallable<T> : Callable<T> {

    @Volatile
    private var instance: T? = null

    private var creating = false

    val isInit: Boolean
        get() = instance != null

    abstract fun getRaw(): T

    override fun get(): T {
        instance?.let { return it }
        synchronized(this) {
            instance?.let { return it }
            if (creating) {
                throw ServiceRepeatCreateException("the service is asked for again while it is created: ${javaClass.name}")
            }
            creating = true
            try {
                val value = getRaw()
                instance = value
                return value
            } finally {
                creating = false
            }
        }
    }

}

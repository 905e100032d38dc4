// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

/**
 * Supplies a value when asked.
 */
fun interface Callable<T> {

    fun get(): T

}

// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

/**
 * Wraps a service that ServiceManager hands out; decorators of higher priority wrap first.
 */
abstract class DecoratorCallable<T>(val priority: Int = 0) {
    abstract fun get(target: T): T
}

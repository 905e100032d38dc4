/*
 * Picks the thread an interceptor runs on: the main thread or a background thread.
 */
package com.xiaojinzi.component.bean

enum class InterceptorThreadType {
    /**
     * 主线程执行拦截
     */
    Main,

    /**
     * 子线程执行拦截
     */
    IO,

}

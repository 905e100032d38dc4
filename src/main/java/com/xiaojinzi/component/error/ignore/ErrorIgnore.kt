/*
 * Decides whether a throwable counts as an ignorable routing error. It checks the throwable and
 * each of its causes against a fixed list of exception classes.
 */
package com.xiaojinzi.component.error.ignore

object ErrorIgnore {

    private val DEFAULT_IGNORE_ERRORS: Array<Class<*>> = arrayOf(
        // 组件框架跳转相关所有异常
        NavigationException::class.java,
        // 组件框架跳转取消的相关异常
        NavigationCancelException::class.java,
        // Activity结果相关的异常
        ActivityResultException::class.java,
        // 找不到注册的目标Activity异常和错误
        TargetActivityNotFoundException::class.java,
        // 拦截器找不到的异常
        InterceptorNotFoundException::class.java,
    )


    /**
     * 判断异常是否可以忽略
     */
    fun isIgnore(throwable: Throwable): Boolean {
        // Walks the cause chain outward from the given throwable, stopping at the first null
        // cause.
        var targetThrowable: Throwable? = throwable
        while (targetThrowable != null) {
            for (c in DEFAULT_IGNORE_ERRORS) {
                // This is an exact class match, so a subclass of a listed type is ignored only if
                // it is listed itself. That is why NavigationCancelException sits beside its
                // parent NavigationException.
                if (targetThrowable.javaClass == c) {
                    return true
                }
            }
            targetThrowable = targetThrowable.cause
        }
        return false
    }

}

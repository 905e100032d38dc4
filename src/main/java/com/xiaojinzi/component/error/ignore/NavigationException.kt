package com.xiaojinzi.component.error.ignore

/**
 * 跳转流程过程中的异常
 */
open class NavigationException(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)

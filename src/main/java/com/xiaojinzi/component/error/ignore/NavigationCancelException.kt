package com.xiaojinzi.component.error.ignore

import com.xiaojinzi.component.impl.RouterRequest

/**
 * 跳转取消类型的异常
 * @param originalRequest 原始的请求
 */
class NavigationCancelException(
    message: String? = null,
    cause: Throwable? = null,
    val originalRequest: RouterRequest? = null
) : NavigationException(
    message = message, cause = cause
)

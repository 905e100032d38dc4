package com.xiaojinzi.component.error

/**
 * 服务重复创建的异常
 */
class ServiceRepeatCreateException(message: String?) : RuntimeException(message)

// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.error.ignore

class TargetActivityNotFoundException(
    message: String? = null,
    cause: Throwable? = null,
) : NavigationException(message = message, cause = cause)

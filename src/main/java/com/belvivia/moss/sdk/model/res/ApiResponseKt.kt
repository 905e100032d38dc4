/*
 * Helpers that treat code 0 as success and unwrap the payload.
 */
package com.belvivia.moss.sdk.model.res

fun  ApiResponse<*>.isSuccess(): Boolean {
    return code == 0
}

/**
 * Returns the payload only when successful and non-null, else the response itself.
 */
fun <T> ApiResponse<T>.fold(): Any {
    return if (isSuccess() && data != null) {
        data!!
    } else {
        this
    }
}

fun <T> ApiResponse<T>.fold(
    onSuccess: T.() -> Unit,
    onFailure: (code: Int, msg: String) -> Unit
): Unit {
    return if (isSuccess() && data != null) {
        onSuccess.invoke(data!!)
    } else {
        onFailure.invoke(code, msg)
    }
}

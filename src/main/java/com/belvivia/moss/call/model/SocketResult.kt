package com.belvivia.moss.call.model

/**
 * A call socket reply with its typed payload.
 */
class SocketResult<T>(
    val cmd: String = "",
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) {
    val isSuccess: Boolean get() = code == 0
}

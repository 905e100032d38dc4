package com.belvivia.moss.call.model

/**
 * The envelope of every call socket reply: the command it answers or notifies, and its result
 * code, where 0 is success.
 */
open class SocketResultCmd(
    val cmd: String = "",
    val code: Int = 0,
    val msg: String? = null,
) {
    val isSuccess: Boolean get() = code == 0
}

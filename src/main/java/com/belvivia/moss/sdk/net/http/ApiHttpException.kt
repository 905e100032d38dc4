/*
 * Exception carrying an integer code and message, plus a mutable flag that starts true.
 */
package com.belvivia.moss.sdk.net.http

class ApiHttpException(val code:Int,override val message: String) : Exception() {
    var isNotHandle = true
}

/*
 * Turns any Exception raised while probing a domain into a DomainProbeException with a category
 * and a readable message. One when expression picks the first matching branch, and the original
 * exception is kept as the cause.
 */
@file:JvmName("DomainProbeExceptionKt")

package com.dortevo.swipsdk.util.exception

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

fun Exception.toProbeException(): DomainProbeException {
    // Branch order matters because when stops at the first match. SSLHandshakeException is an
    // SSLException; ConnectException, NoRouteToHostException and PortUnreachableException are
    // SocketExceptions; and SocketTimeoutException is an InterruptedIOException. So each subclass
    // is tested before its parent. A null message falls back to fixed text, so a
    // SocketTimeoutException with no message yields TIMEOUT and "Connection timed out: Server not
    // responding".
    val (type, message) = when (this) {
        is NoInternetException ->
            DomainProbeExceptionType.NO_INTERNET_CONNECTION to "No internet connection"
        is UnknownHostException ->
            DomainProbeExceptionType.DNS_RESOLUTION_FAILURE to "Failed to resolve domain: ${this.message ?: "Unknown host"}"
        is ConnectException ->
            DomainProbeExceptionType.CONNECTION_REFUSED to "Connection refused: ${this.message ?: "Server not accepting connections"}"
        is SocketTimeoutException ->
            DomainProbeExceptionType.TIMEOUT to "Connection timed out: ${this.message ?: "Server not responding"}"
        is SSLHandshakeException ->
            DomainProbeExceptionType.SSL_HANDSHAKE_FAILURE to "SSL handshake failed: ${this.message ?: "Certificate or protocol issue"}"
        is NoRouteToHostException ->
            DomainProbeExceptionType.NETWORK_UNREACHABLE to "No route to host: ${this.message ?: "Network path unavailable"}"
        is PortUnreachableException ->
            DomainProbeExceptionType.PORT_UNREACHABLE to "Port unreachable: ${this.message ?: "Service not available on port"}"
        is SSLException ->
            DomainProbeExceptionType.SSL_ERROR to "SSL error: ${this.message ?: "General SSL/TLS failure"}"
        is ProtocolException ->
            DomainProbeExceptionType.PROTOCOL_ERROR to "Protocol error: ${this.message ?: "Invalid protocol communication"}"
        is SocketException ->
            DomainProbeExceptionType.SOCKET_ERROR to "Socket error: ${this.message ?: "Network socket failure"}"
        is InterruptedIOException ->
            DomainProbeExceptionType.OPERATION_INTERRUPTED to "Operation interrupted: ${this.message ?: "Request was cancelled"}"
        else ->
            DomainProbeExceptionType.UNKNOWN_ERROR to "Unexpected error: ${this::class.simpleName} - ${this.message ?: "No details"}"
    }
    // The source exception becomes the cause, so its stack trace survives the wrapping.
    return DomainProbeException(message, type, this)
}

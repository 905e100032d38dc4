/*
 * Lists the failure categories toProbeException assigns, with UNKNOWN_ERROR covering any exception
 * that matches no other branch.
 */
package com.dortevo.swipsdk.util.exception

enum class DomainProbeExceptionType {
    NO_INTERNET_CONNECTION,
    DNS_RESOLUTION_FAILURE,
    CONNECTION_REFUSED,
    TIMEOUT,
    SSL_HANDSHAKE_FAILURE,
    NETWORK_UNREACHABLE,
    PORT_UNREACHABLE,
    SSL_ERROR,
    PROTOCOL_ERROR,
    SOCKET_ERROR,
    OPERATION_INTERRUPTED,
    UNKNOWN_ERROR
}

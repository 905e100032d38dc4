/*
 * Logs each OkHttp call lifecycle event at debug level, tagged with the call's hash code, its URL
 * and the milliseconds elapsed since that call started. callStart stores the start time in a
 * concurrent map keyed by the call's hash code, and every other handler reads it through getDiff,
 * so timings are meaningful only for calls whose start was recorded. Some handlers add detail:
 * resolved addresses, the socket address, a connect error message or a Trace-Id header.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.util.L
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class DiagnosticsEventListener : EventListener(){
    /**
     * Start times in epoch milliseconds keyed by Call.hashCode(). It is a concurrent map because
     * events of different calls may arrive on different threads.
     */
    private val map = ConcurrentHashMap<Int,Long>()
    /**
     * Elapsed milliseconds since this call's callStart. The default is the current time, so a call
     * with no recorded start yields about 0. Example: a start at 1000 and an event at 1042 give
     * 42.
     */
    private fun getDiff(call: Call):Long{
        return System.currentTimeMillis() - map.getOrDefault(call.hashCode(),System.currentTimeMillis())
    }

    // Call hash followed by the request URL
    private fun Call.describe(): String = "${hashCode()} ${request().url}"

    override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
        super.cacheConditionalHit(call, cachedResponse)
        L.d("Diagnostics cacheConditionalHit ${call.describe()} ${getDiff(call)}")
    }

    override fun cacheHit(call: Call, response: Response) {
        super.cacheHit(call, response)
        L.d("Diagnostics cacheHit ${call.describe()} ${getDiff(call)}")
    }

    /**
     * Some handlers skip super; the base EventListener methods are empty, so this changes nothing.
     */
    override fun cacheMiss(call: Call) {
        L.d("Diagnostics cacheMiss ${call.describe()} ${getDiff(call)}")
    }

    /**
     * The start time stays in the map after the call ends, and a later call with the same hash
     * code overwrites it in callStart.
     */
    override fun callEnd(call: Call) {
        L.d("Diagnostics callEnd ${call.describe()} ${getDiff(call)}")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // Failed calls are logged under the word canceled, the same label the canceled handler
        // uses.
        L.d("Diagnostics canceled ${call.describe()}  ${getDiff(call)}")
    }

    override fun callStart(call: Call) {
        // Stored before logging, so the start line itself shows about 0 ms.
        map[call.hashCode()]=System.currentTimeMillis()
        L.d("Diagnostics start ${call.describe()} ${getDiff(call)}")
    }

    override fun canceled(call: Call) {
        L.d("Diagnostics canceled ${call.describe()} ${getDiff(call)}")
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        // The protocol may be null here; only elapsed time is logged.
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        L.d("Diagnostics connectEnd ${call.describe()} ${getDiff(call)}")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // Appends the IOException message, which prints as null when the exception has none.
        L.d("Diagnostics connectFailed ${call.describe()} ${getDiff(call)} ${ioe.message}")

    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        // Also logs the socket address being connected to.
        L.d("Diagnostics connectStart ${call.describe()} ${getDiff(call)} $inetSocketAddress")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Acquired and released bracket this call's use of a connection; both log only the elapsed
        // time.
        super.connectionAcquired(call, connection)
        L.d("Diagnostics connectionAcquired ${call.describe()} ${getDiff(call)}")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        L.d("Diagnostics connectionReleased ${call.describe()} ${getDiff(call)}")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        // Resolved addresses are joined with " , ", so two addresses print as "a , b".
        L.d("Diagnostics dnsEnd ${call.describe()} ${getDiff(call)} ${inetAddressList.joinToString (" , ") { it.toString() }}")
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        // The domain name argument is not logged, only the call URL.
        L.d("Diagnostics dnsStart ${call.describe()} ${getDiff(call)}")
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        // Proxy selection is timed, but the chosen proxies are not logged.
        L.d("Diagnostics proxySelectEnd ${call.describe()} ${getDiff(call)}")
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        L.d("Diagnostics proxySelectStart ${call.describe()} ${getDiff(call)}")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
          // Body events ignore byteCount and log only the elapsed time.
          L.d("Diagnostics requestBodyEnd ${call.describe()} ${getDiff(call)}")

    }

    override fun requestBodyStart(call: Call) {
        L.d("Diagnostics requestBodyStart ${call.describe()} ${getDiff(call)}")

    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        // Request failures omit the exception message, unlike connectFailed.
        L.d("Diagnostics requestFailed ${call.describe()} ${getDiff(call)}")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        // Trace-Id is read from the request passed to this event, not from call.request().
        L.d("Diagnostics requestHeadersEnd ${call.hashCode()} ${request.headers["Trace-Id"]} ${call.request().url} ${getDiff(call)}")
    }

    override fun requestHeadersStart(call: Call) {
        L.d("Diagnostics requestHeadersStart ${call.describe()} ${getDiff(call)}")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        // byteCount is ignored here as well.
        L.d("Diagnostics responseBodyEnd ${call.describe()} ${getDiff(call)}")
    }

    override fun responseBodyStart(call: Call) {
        L.d("Diagnostics responseBodyStart ${call.describe()} ${getDiff(call)}")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        L.d("Diagnostics responseFailed ${call.describe()} ${getDiff(call)}")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        // Trace-Id is read from the request attached to the response.
        L.d("Diagnostics responseHeadersEnd ${call.hashCode()} ${response.request.headers["Trace-Id"]} ${call.request().url} ${getDiff(call)}")
    }

    override fun responseHeadersStart(call: Call) {
        L.d("Diagnostics responseHeadersStart ${call.describe()} ${getDiff(call)}")
    }

    override fun satisfactionFailure(call: Call, response: Response) {
        super.satisfactionFailure(call, response)
        // Fired when a request limited to the cache cannot be served from it.
        L.d("Diagnostics satisfactionFailure ${call.describe()} ${getDiff(call)}")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // TLS handshake timing; handshake details are not logged.
        L.d("Diagnostics secureConnectEnd ${call.describe()} ${getDiff(call)}")
    }

    override fun secureConnectStart(call: Call) {
        L.d("Diagnostics secureConnectStart ${call.describe()} ${getDiff(call)}")
    }

}

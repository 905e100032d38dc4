/*
 * Proxy selector that answers every non-null URI with a direct connection and ignores failures; a
 * null URI throws IllegalArgumentException.
 */
package proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * 强制直连的 ProxySelector
 */
object NoProxySelector : ProxySelector() {
    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            throw IllegalArgumentException("uri must not be null")
        }
        return listOf(Proxy.NO_PROXY)
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
}

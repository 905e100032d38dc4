// Stand-in backend: the routes of the official-account part (office_account/spi/RaldeNixServiceImpl).
// A bind QR code names an API path under /official-account; the app posts the bind request there
// (bindId, action, pubkey, deviceId, timestamp, appInfo = the user's card, sign = Schnorr by pubkey
// over SHA-256(hex(MD5(appInfo JSON)))). The bind is accepted when the signature checks out, and the
// answer names the page to open (webviewUrl, under /official-account). Binds are kept in
// backend.store["official-account/bind/<bindId>"] (the pubkey). GET /official-account/ (and the pages
// a bind names) answer a small page that asks the app for its info through the JS bridge.
package backend

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import com.squareup.moshi.Types
import java.security.MessageDigest

object OfficeAccountRoutes : RouteSet {
    private const val PAGE = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>Official accounts</title></head>
<body><h3>Official accounts</h3><pre id="info">...</pre><script>
function show(){ window.JXBJSBridge.call('getAppInfo').then(function(d){ document.getElementById('info').textContent =
  (d.appInfo ? d.appInfo.name + ' ' + d.pubkey : 'no account'); }); }
document.addEventListener('appMessage', function(e){ if (e.detail.type === 'ready') show(); });
</script></body></html>"""

    override fun register(backend: Backend) {
        backend.get("/official-account/") { RawResponse(200, PAGE, "text/html; charset=utf-8") }
        backend.get("/official-account/page/bound/{id}") { RawResponse(200, PAGE, "text/html; charset=utf-8") }
        backend.post("/official-account/api/bind") { request ->
            val body = request.json()
            val bindId = body["bindId"]?.toString() ?: throw BackendError(400, "bindId missing")
            val pubkey = body["pubkey"]?.toString() ?: throw BackendError(400, "pubkey missing")
            @Suppress("UNCHECKED_CAST")
            val card = body["appInfo"] as? Map<String, Any?> ?: throw BackendError(400, "appInfo missing")
            val sign = body["sign"]?.toString() ?: throw BackendError(401, "not signed")
            // The card's JSON as the app writes it: picture, pubkey, name.
            val cardJson = Backend.moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).toJson(linkedMapOf(
                "picture" to card["picture"], "pubkey" to card["pubkey"], "name" to card["name"]))
            val md5 = Hex.encode(MessageDigest.getInstance("MD5").digest(cardJson.toByteArray()))
            val digest = MessageDigest.getInstance("SHA-256").digest(md5.toByteArray())
            val valid = try {
                Secp256k1.verifySchnorr(Hex.decode(sign), digest, Hex.decode(pubkey))
            } catch (e: Exception) {
                false
            }
            if (!valid || card["pubkey"] != pubkey) throw BackendError(4010, "bad signature")
            backend.store["official-account/bind/$bindId"] = pubkey
            mapOf("webviewUrl" to "/page/bound/$bindId")
        }
    }
}

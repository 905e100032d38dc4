// Stand-in backend: the routes of the media part (media_preview/filetrasnfer/ApiService): file
// upload in chunks at /api/v1/upload. Each POST is a multipart form of the chunk ("file") and its
// UploadInfo JSON ("uploadInfo": fileName, fileSize, fileHash, sliceIndex, sliceCount, bucket).
// Chunks are kept in backend.store["upload/chunk/<hash>/<index>"]; once every slice has arrived
// they are joined into backend.store["upload/file/<hash>"] (a ByteArray) and the answer carries
// the file's URL. GET with fileHash or filePath answers a stored file, or an error when unknown;
// GET /files/<bucket>/<hash>/<name> answers the file itself, and so does the file proxy
// GET /file?url=<that URL in base64>.
package backend

object MediaRoutes : RouteSet {
    override fun register(backend: Backend) {
        backend.post("/api/v1/upload") { request ->
            val parts = multipart(request)
            val info = parts["uploadInfo"]?.let { jsonObject(String(it.second, Charsets.UTF_8)) }
                ?: throw BackendError(400, "uploadInfo missing")
            val data = parts["file"]?.second ?: throw BackendError(400, "file missing")
            val hash = info["fileHash"]?.toString() ?: throw BackendError(400, "fileHash missing")
            val fileName = info["fileName"]?.toString() ?: parts["file"]?.first ?: hash
            val index = (info["sliceIndex"] as? Number)?.toInt() ?: 0
            val count = (info["sliceCount"] as? Number)?.toInt() ?: 1
            backend.store["upload/chunk/$hash/$index"] = data
            val received = (0 until count).filter { backend.store.containsKey("upload/chunk/$hash/$it") }
            var fileUrl: String? = null
            var filePath: String? = null
            if (received.size == count) {
                val whole = (0 until count).map { backend.store["upload/chunk/$hash/$it"] as ByteArray }
                    .fold(ByteArray(0)) { acc, bytes -> acc + bytes }
                val size = (info["fileSize"] as? Number)?.toInt()
                if (size != null && size != whole.size) throw BackendError(5400, "size mismatch")
                backend.store["upload/file/$hash"] = whole
                filePath = "${info["bucket"] ?: "chat"}/$hash/$fileName"
                fileUrl = "${backend.baseUrl}/files/$filePath"
                backend.store["upload/path/$hash"] = filePath
            }
            mapOf(
                "chunkIndex" to index, "uploadedChunks" to received, "uploadId" to hash,
                "fileUrl" to fileUrl, "filePath" to filePath, "cover" to null,
            )
        }

        backend.get("/api/v1/upload") { request ->
            val hash = request.query["fileHash"]
                ?: request.query["filePath"]?.split('/')?.getOrNull(1)
                ?: throw BackendError(400, "fileHash missing")
            val path = backend.store["upload/path/$hash"]?.toString() ?: throw BackendError(5404, "file not found")
            mapOf("fileUrl" to "${backend.baseUrl}/files/$path", "filePath" to path, "cover" to null)
        }
        // A joined file at its URL (the fileUrl of an upload answer): its bytes as stored.
        backend.get("/files/{bucket}/{hash}/{name}") { request ->
            val hash = request.path.split('/')[3]
            val bytes = file(backend, hash) ?: throw BackendError(5404, "file not found")
            val type = java.net.URLConnection.guessContentTypeFromName(request.path) ?: "application/octet-stream"
            RawResponse(200, "", type, bytes = bytes)
        }
        // The app's file proxy (ProxyUrlConverter.toProxyUrl): the file at the base64 "url", when
        // it is one of this backend's files.
        backend.get("/file") { request ->
            val encoded = request.rawQuery.orEmpty().substringAfter("url=").substringBefore('&')
            val url = String(java.util.Base64.getMimeDecoder().decode(java.net.URLDecoder.decode(encoded.replace("+", "%2B"), "UTF-8")))
            val path = url.substringAfter("${backend.baseUrl}/files/", "")
            val bytes = file(backend, path.split('/').getOrElse(1) { "" }) ?: throw BackendError(5404, "file not found")
            RawResponse(200, "", java.net.URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream", bytes = bytes)
        }
        // The newest version offered to the app (repository/AppUpgradeRepository): what a test
        // put in backend.store["app/upgrade"] (an AppUpgrade-shaped map), else nothing newer.
        backend.get("/api/v1/app/upgrade") { _ -> backend.store["app/upgrade"] ?: emptyMap<String, Any?>() }
    }

    /** The stored whole file of [hash], or null. */
    fun file(backend: Backend, hash: String): ByteArray? = backend.store["upload/file/$hash"] as? ByteArray

    /** The parts of a multipart/form-data body: name -> (file name, bytes). */
    private fun multipart(request: BackendRequest): Map<String, Pair<String?, ByteArray>> {
        val type = request.header("content-type") ?: throw BackendError(400, "not multipart")
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() }
            ?: throw BackendError(400, "no boundary")
        // Latin-1 maps every byte to one char, so offsets in the text are offsets in the bytes.
        val body = String(request.bytes, Charsets.ISO_8859_1)
        val parts = LinkedHashMap<String, Pair<String?, ByteArray>>()
        for (section in body.split("--$boundary").drop(1)) {
            if (section.startsWith("--")) break
            val headerEnd = section.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = section.substring(0, headerEnd)
            val content = section.substring(headerEnd + 4).removeSuffix("\r\n")
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: continue
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            parts[name] = fileName to content.toByteArray(Charsets.ISO_8859_1)
        }
        return parts
    }

    private fun jsonObject(text: String): Map<String, Any?> =
        BackendRequest("POST", "", emptyMap(), emptyMap(), text).json()
}

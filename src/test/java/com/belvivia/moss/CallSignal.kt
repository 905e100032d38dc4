/*
 * Starts the local call signaling server for tests and hands out its address. url is lazy, so the
 * first read runs start and later reads reuse the result; appUrl appends the WebSocket path.
 */
package com.belvivia.moss

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/**
 * The call signaling stand-in (stubs/callsignal/server.js) as a child process on a free loopback
 * port, started once per test JVM; [appUrl] is what the app's AppConfig.chatCallUrl takes.
 */
object CallSignal {
    val url: String by lazy { start() }
    val appUrl: String get() = "$url/chat-call/ws"

    private fun start(): String {
        var dir: File? = File("").absoluteFile
        // Walks up from the working directory until a folder holds stubs/callsignal/server.js, so
        // tests find it from any module.
        while (dir != null && !File(dir, "stubs/callsignal/server.js").isFile) dir = dir.parentFile
        val folder = File(checkNotNull(dir) { "stubs/callsignal not found" }, "stubs/callsignal")
        if (!File(folder, "node_modules/ws").isDirectory) {
            val install = ProcessBuilder("npm", "ci", "--no-audit", "--no-fund", "--silent")
                .directory(folder).redirectErrorStream(true).start()
            // Reads all npm output before waiting, so a full pipe cannot stall the install; that
            // output goes into the failure message.
            val log = install.inputStream.bufferedReader().readText()
            check(install.waitFor(300, TimeUnit.SECONDS) && install.exitValue() == 0) { "npm ci failed: $log" }
        }
        // Port 0 lets the system pick a free port; the server's first stdout line names the
        // address, whose text after the prefix becomes url.
        val builder = ProcessBuilder("node", "server.js", "0").directory(folder)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
        builder.environment()["CALL_SIGNAL_QUIET"] = "1"
        val process = builder.start()
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val first = reader.readLine() ?: ""
        check(first.startsWith("call signal listening on ")) { "call signal did not start: $first" }
        // Drains later output on a daemon thread so the child never blocks writing to a full pipe.
        Thread({ reader.useLines { lines -> lines.forEach { } } }, "callsignal-output").apply { isDaemon = true; start() }
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        return first.removePrefix("call signal listening on ").trim()
    }
}

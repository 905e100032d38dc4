// Stand-in for the app's Nostr relays, seen from the JVM: starts stubs/relay/relay.js (the served
// npm relay @nostr-relay/core with the app's few extras, see README.md) as a child process on a
// free loopback port, for tests and the start command. Installs its npm packages on first use.
package relay

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class Relay private constructor(private val process: Process, val url: String) : AutoCloseable {

    /** The URL the app's relay settings take: the relay serves any path, the app uses /v2/ws. */
    val appUrl: String get() = "$url/v2/ws"

    override fun close() {
        process.destroy()
        if (!process.waitFor(5, TimeUnit.SECONDS)) process.destroyForcibly()
    }

    companion object {
        /** stubs/relay, found from the working directory (the project root under Maven). */
        fun folder(): File {
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/relay/relay.js")
                if (candidate.isFile) return candidate.parentFile
                dir = dir.parentFile
            }
            throw IllegalStateException("stubs/relay/relay.js not found above ${File("").absolutePath}")
        }

        /** Starts the relay on 127.0.0.1; port 0 picks a free one. Stopped by close or at exit. */
        fun start(port: Int = 0): Relay {
            val dir = folder()
            if (!File(dir, "node_modules/@nostr-relay/core").isDirectory || !File(dir, "node_modules/ws").isDirectory) {
                val install = ProcessBuilder("npm", "ci", "--no-audit", "--no-fund", "--silent")
                    .directory(dir).redirectErrorStream(true).start()
                val log = install.inputStream.bufferedReader().readText()
                check(install.waitFor(300, TimeUnit.SECONDS) && install.exitValue() == 0) { "npm ci failed: $log" }
            }
            val process = ProcessBuilder("node", "relay.js", port.toString())
                .directory(dir).redirectErrorStream(true).start()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val first = reader.readLine()
            if (first == null || !first.startsWith("relay listening on ")) {
                process.destroyForcibly()
                throw IllegalStateException("relay did not start: $first")
            }
            // Keep draining its output so the child never blocks on a full pipe.
            Thread({ reader.useLines { lines -> lines.forEach { } } }, "relay-output").apply {
                isDaemon = true
                start()
            }
            val relay = Relay(process, first.removePrefix("relay listening on ").trim())
            Runtime.getRuntime().addShutdownHook(Thread { relay.close() })
            return relay
        }
    }
}

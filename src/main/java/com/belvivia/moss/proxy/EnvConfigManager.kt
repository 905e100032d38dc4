/*
 * All state lives in one object: a lazily created cache file and HTTP client, a volatile poll
 * version, and two job references on an IO scope. Reads prefer the cache file and fall back to
 * AppConfig. Each refresh and each domain probe is started only when the previous job of its kind
 * is no longer active.
 */
package com.belvivia.moss.proxy

import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.res.EnvConfig
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File

/**
 * Keeps the env config (domains, keys, env node URLs) in the cache file env_data.json, refreshes it
 * from the env nodes, and moves the app to another base domain when the one in use fails.
 */
object EnvConfigManager {

    /** The cache file that holds the last env config. */
    @JvmField
    val envFile: Lazy<File> = lazy { ProxyClientFactory(0).invoke() as File }

    /** The client for the env nodes. */
    @JvmField
    val httpClient: Lazy<OkHttpClient> = lazy { ProxyClientFactory(1).invoke() as OkHttpClient }

    /** The newest env config version seen from the env nodes; 0 until the first answer. */
    @Volatile
    var lastPollVersion: Long = 0L

    /** Bodies above this size are not read, so a broken node cannot exhaust memory. */
    private const val MAX_BODY_BYTES = 1L shl 20

    /**
     * SupervisorJob means a failed refresh or poll does not cancel the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Each job reference lets a new request check whether the previous one of its kind is still
     * active.
     */
    private var refreshJob: Job? = null
    private var pollingJob: Job? = null

    /** The env config of the cache file, else the one in use. */
    fun loadEnvConfig(): EnvConfig? {
        val file = envFile.value
        if (file.isFile) {
            // A cache file whose text parses to null is skipped, and AppConfig.envConfig is
            // returned instead.
            parseEnvConfig(file.readText())?.let { return it }
        }
        return AppConfig.envConfig
    }

    fun parseEnvConfig(body: String): EnvConfig? = MoshiUtil.fromJson(body, EnvConfig::class.java)

    fun readBodyLimited(body: ResponseBody): String {
        val source = body.source()
        // One byte more than the limit is requested: with the 1 MiB limit, a body of 1,048,577
        // bytes or more throws, while a smaller body is fully buffered and decoded as UTF-8.
        source.request(MAX_BODY_BYTES + 1)
        if (source.buffer.size > MAX_BODY_BYTES) throw IllegalStateException("env body too large")
        return source.buffer.readUtf8()
    }

    fun saveEnvFile(body: String) {
        // writeText replaces the whole file with the body, encoded as UTF-8.
        envFile.value.writeText(body)
    }

    fun saveEnvConfig(config: EnvConfig) {
        saveEnvFile(MoshiUtil.toJson(config))
    }

    /** Asks every env node of the current config for a newer config (see EnvConfigCallback). */
    fun notifyEnvNodes() {
        val config = loadEnvConfig() ?: return
        // Each node is queried asynchronously through enqueue, and its callback gets the URL and
        // the config the request was sent from; a null node list sends nothing.
        config.envNodeUrls.orEmpty().forEach { url ->
            val request = Request.Builder().url(url).build()
            httpClient.value.newCall(request).enqueue(EnvConfigCallback(url, config))
        }
    }

    /** Refreshes the env config in the background; a refresh still running is left alone. */
    fun refreshEnvConfig() {
        // A finished or never-started job lets a new refresh launch; a job that is still running
        // turns this call into a no-op.
        if (refreshJob?.isActive == true) return
        refreshJob = scope.launch { refreshEnv() }
    }

    /**
     * A domain failed: the base domains are probed until one answers, and the app moves to it
     * (see startPollingDomain). A probe already running is left alone.
     */
    fun reportDomainIssue(domain: String) {
        L.i("reportDomainIssue $domain")
        // The probe is also skipped while busy is set, and when no config, and so no version, is
        // available; the version read here is handed to startPollingDomain.
        if (pollingJob?.isActive == true || busy) return
        val version = loadEnvConfig()?.version ?: return
        pollingJob = scope.launch { startPollingDomain(version) }
    }
}

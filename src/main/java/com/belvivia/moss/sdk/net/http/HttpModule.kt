/*
 * Creates and caches Retrofit instances for the SDK's HTTP APIs. Instances from getRetrofit are
 * keyed by base URL and share one lazily built OkHttpClient; the profile Retrofit is a single
 * instance on its own client, built for whichever base URL asks first. Each client runs
 * TimestampInterceptor, CryptoInterceptor, then HeaderInterceptor, and release drops the cached
 * instances so later calls build fresh ones.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.net.http.convert.SortKotlinJsonAdapterFactory
import com.belvivia.moss.sdk.util.L
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import activitytracker.AppConfig
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import prefs.PreferenceStoreProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object HttpModule {

    /**
     * Keyed by the exact base URL string; createRetrofit fills it.
     */
    private var retrofits: ConcurrentHashMap<String, Retrofit> = ConcurrentHashMap()
    private var profileRetrofit: Retrofit? = null

    private val moshiBuild =
        Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(SortKotlinJsonAdapterFactory())
            .build()

    /**
     * The lock-free read serves cached instances; the second check under the lock stops two
     * threads from both building one for the same URL.
     */
    fun getRetrofit(baseUrl: String): Retrofit =
        retrofits[baseUrl]
            ?: synchronized(this) {
                retrofits[baseUrl] ?: createRetrofit(baseUrl)
            }

    /**
     * After the first build, baseUrl is ignored until release clears the instance.
     */
    fun getProfileRetrofit(baseUrl: String): Retrofit =
        profileRetrofit ?: synchronized(this) {
            if (profileRetrofit == null) {
                profileRetrofit = createProfileRetrofit(baseUrl)
            }
            profileRetrofit!!
        }

    /**
     * Read only when a client is built, so a change takes effect on the next client, after
     * release.
     */
    fun isDiagnosticsApi() = PreferenceStoreProvider.store().getBoolean(DEBUG_IS_DIAGNOSTICS, false)

    fun isDiagnosticsApi(isDiagnosticsApi: Boolean) {
        PreferenceStoreProvider.store().putBoolean(DEBUG_IS_DIAGNOSTICS, isDiagnosticsApi)
    }

    private fun createRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshiBuild))
            .client(okHttpClient)
            .build()
            .also { retrofits.put(baseUrl, it) }

    /**
     * Uses its own client from client(), not the shared okHttpClient, so release does not cancel
     * its calls.
     */
    private fun createProfileRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshiBuild))
            .client(client())
            .build()

    private var innerClient: OkHttpClient? = null

    @get:Synchronized
    val okHttpClient: OkHttpClient
        get() {
            if (innerClient == null) {
                innerClient = client()
            }
            return innerClient!!
        }

    @Synchronized
    fun release() {
        L.i("release http module")
        profileRetrofit = null
        retrofits.clear()
        innerClient?.dispatcher?.cancelAll()
        innerClient = null
    }

    private fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Resolve through the system DNS, IPv6 addresses first.
        val dnsResolver =
            object : Dns {
                // Keeps order within each family, e.g. [v4a, v6a, v4b] becomes [v6a, v4a, v4b].
                override fun lookup(hostname: String): List<InetAddress> {
                    val systemList = Dns.SYSTEM.lookup(hostname)
                    val ipv4Addresses = systemList.filterIsInstance<Inet4Address>()
                    val ipv6Addresses = systemList.filterIsInstance<Inet6Address>()
                    val orderedList = ipv6Addresses + ipv4Addresses
                    return orderedList
                }
            }

        builder.dns(dnsResolver)
        // Interceptors run in the order added, so HeaderInterceptor sees the request after
        // CryptoInterceptor, and the logging one, added last, sees the final headers.
        builder.addInterceptor(TimestampInterceptor())
        builder.addInterceptor(CryptoInterceptor())
        builder.addInterceptor(HeaderInterceptor())
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.followRedirects(true)
        if (AppConfig.logEnabled) {
            builder.addInterceptor(
                HttpLoggingInterceptor().also { it.level = HttpLoggingInterceptor.Level.BODY }
            )
        }
        if (isDiagnosticsApi()) {
            builder.eventListener(DiagnosticsEventListener())
        }
        return builder.build()
    }

    private const val DEBUG_IS_DIAGNOSTICS = "debug_is_network_diagnostics"
}

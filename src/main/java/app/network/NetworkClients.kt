/*
 * Holds the app's shared OkHttp clients and Retrofit instances and builds new ones. The lateinit
 * fields throw UninitializedPropertyAccessException if read before assignment. createProbe reads
 * probeOkHttpClient, so that client must be set first. Clients from buildClient share timeouts,
 * interceptors and a Sentry event listener, and the flag alone decides whether
 * FallbackUrlInterceptor is added.
 */
package app.network

import android.content.Context
import com.dortevo.swipsdk.api.ProbeInterface
import io.sentry.okhttp.SentryOkHttpEventListener
import io.sentry.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import network.ConnectivityInterceptor
import network.FallbackUrlInterceptor
import network.UserAgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClients {

    lateinit var configOkHttpClient: OkHttpClient
    lateinit var probeOkHttpClient: OkHttpClient
    lateinit var apiOkHttpClient: OkHttpClient

    /**
     * Nullable, so reading it unset gives null instead of throwing.
     */
    var probeRetrofit: Retrofit? = null
    lateinit var apiRetrofit: Retrofit

    fun createProbe(domainUrl: String): ProbeInterface {
        // Prefix the scheme when the domain does not already carry it
        val baseUrl = domainUrl.takeIf { it.startsWith("https://") || it.startsWith("http://") } ?: "https://$domainUrl"
        val client = probeOkHttpClient
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProbeInterface::class.java)
    }

    fun buildClient(context: Context, requireEvent: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        val interceptor = ConnectivityInterceptor(context)
        builder.addInterceptor(interceptor)
        builder.addInterceptor(UserAgentInterceptor(context))
        builder.addInterceptor(SentryOkHttpInterceptor())

        // Added last, so in OkHttp's add order it runs after the connectivity, user-agent and
        // Sentry interceptors.
        if (requireEvent) {
            builder.addInterceptor(FallbackUrlInterceptor())
        }
        val listener = SentryOkHttpEventListener()
        builder.eventListener(listener)

        return builder.build()
    }
}

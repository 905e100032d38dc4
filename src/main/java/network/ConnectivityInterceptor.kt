/*
 * Fails each request up front with NoInternetException unless the active network reports both the
 * internet and the validated capability. Only then is the request passed on unchanged.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.dortevo.swipsdk.util.exception.NoInternetException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(context: Context) : Interceptor {

    /**
     * The application context is kept so the interceptor does not hold on to an Activity.
     */
    private val context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        // The network state is read anew for every request rather than cached.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && 
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                val request = chain.request()
                return chain.proceed(request)
            }
        }
        throw NoInternetException()
    }
}

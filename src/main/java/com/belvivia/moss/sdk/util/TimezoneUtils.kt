/*
 * Decides whether traffic should go through a proxy. needProxy combines the default time zone's
 * raw offset, the first adjusted locale, the SIM operator code and the active network's VPN
 * transport, then caches the answer in isNeedProxy. The two private helpers read network
 * capabilities from ConnectivityManager.
 */
package com.belvivia.moss.sdk.util

import android.content.Context
import android.icu.util.TimeZone
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.LocaleList
import android.telephony.TelephonyManager
import java.util.Locale

object TimezoneUtils {
    /**
     * Holds the last result of needProxy; it stays false until needProxy runs, and each call
     * overwrites it.
     */
    var isNeedProxy = false

    private fun isOpenVPN(ctx: Context):Boolean{
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)as ConnectivityManager
        // Looks only at the active network, so no active network or null capabilities yields
        // false.
        val networkCapabilities =manager.getNetworkCapabilities(manager.activeNetwork)
        networkCapabilities?.let {
            return it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
        return false
    }

    /**
     * Reports true only when the new default network has VPN transport, and false whenever a
     * network is lost.
     */
    private fun registerVPNCallback(context:Context, onVPNStateChanged:(Boolean) -> Unit){
        val manager =context.getSystemService(Context.CONNECTIVITY_SERVICE)as ConnectivityManager
        manager.registerDefaultNetworkCallback(object :ConnectivityManager.NetworkCallback(){
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val networkCapabilities=manager.getNetworkCapabilities(network)
                onVPNStateChanged.invoke(networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                onVPNStateChanged.invoke(false)
            }
        })
    }

    fun needProxy(ctx: Context): Boolean{
        val tz: TimeZone=TimeZone.getDefault()
        //check language
        val locale: Locale? = LocaleList.getAdjustedDefault().get(0)
        //check sim
        val manager =ctx.getSystemService(Context.TELEPHONY_SERVICE)as TelephonyManager
        // 28800000 ms is eight hours ahead of UTC; rawOffset ignores daylight saving, and any
        // other offset falls through to false.
        if (tz.rawOffset == 28800000){
            // The locale check runs before the SIM check; either match returns true only when no
            // VPN is active, so zh-CN with a VPN gives false.
            if (locale?.language == "zh" && locale.country == "CN") {
                isNeedProxy= !isOpenVPN(ctx)
                return isNeedProxy
            } else if (manager.simOperator?.contains("460") == true){
                isNeedProxy= !isOpenVPN(ctx)
                return isNeedProxy
            }
        }
     isNeedProxy= false
     return false
    }
}

/*
 * Keeps one process-wide manager that owns a lazily created call client and a set of listeners
 * that the client's events are fanned out to. getInstance builds that instance with double-checked
 * locking. The first read of client creates the client and attaches the adapter, and
 * configureClient then applies ICE servers and the user name. notifyListeners copies the listener
 * set under its lock and calls each listener outside the lock, so the set can change during a
 * notification without affecting the pass already under way.
 */
package melsator

import co.torvavel.CallClient
import co.torvavel.CallClientListener
import co.torvavel.model.ice_config.IceConfig
import co.torvavel.model.ice_config.IceConfigPlacement
import co.torvavel.model.ice_config.IceServers
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.call.AudioDeviceResultLogger
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils

class MelsaTorManager {
    // 单例获取
    companion object {
        @Volatile
        private var INSTANCE: MelsaTorManager? = null

        fun getInstance(): MelsaTorManager {
            // @Volatile plus the second null check inside synchronized let only one instance be
            // created even when threads race on the first call.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MelsaTorManager().also { INSTANCE = it }
            }
        }

        // 静态方法辅助函数，用于通知所有监听器
        fun notifyListeners(manager: MelsaTorManager, dispatchAction: (CallClientListener) -> Unit) {
            // 总是在副本（snapshot）上遍历。
            val snapshot: List<CallClientListener> = synchronized(manager.listeners) {
                // The copy is taken under the set's lock; other code that changes listeners must
                // lock the same set for this copy to be consistent.
                manager.listeners.toList()
            }
            snapshot.forEach { l ->
                try {
                    dispatchAction(l)
                } catch (e: Exception) {
                    // 单个监听器抛异常不会阻断其他监听器的通知。
                    L.e(e, "MelsaTorManager Error notifying listener: ${e.message}")
                }
            }
        }
    }

    // Daily CallClient 懒加载实例
    val client: CallClient by lazy { createCallClientOnce() }

    // 监听器池（访问时对其加锁）
    val listeners = mutableSetOf<CallClientListener>()

    private val listenerAdapter = CallListenerAdapter(this)

    /** The adapter that fans the client's events out to [listeners], for a client built elsewhere. */
    val callListener: CallClientListener get() = listenerAdapter

    /**
     * 私有的懒加载初始化方法。
     */
    private fun createCallClientOnce(): CallClient {
        return CallClient.create().also {
            // 创建后注册事件监听
            it.addListener(listenerAdapter)
        }

    }

    /**
     * 配置 CallClient（ICE 服务器与用户名）。
     *
     * @return 配置后的 CallClient
     */
    fun configureClient(): CallClient {
        val dailyConfig = RemoteConfigUtils.getDailyConfig()
        val iceServices = dailyConfig.iceServices

        // 配置ICE服务器
        if (iceServices.isNotEmpty()) {
            val iceConfig = IceConfig(
                IceConfigPlacement.Replace,
                listOf(
                    IceServers(
                        dailyConfig.username,
                        dailyConfig.credential,
                        iceServices
                    )
                )
            )
            client.setIceConfig(iceConfig, AudioDeviceResultLogger(3))
        } else {
            L.i("setIceConfig does not need to be set")
        }

        // 设置用户名
        val pubkey = UserProfileManager.getCurrentUser()?.pubkey
        // With no current user or no pubkey, the user name is not set; the client is returned
        // either way.
        if (pubkey != null) {
            client.setUserName(pubkey)
        }
        return client
    }

}

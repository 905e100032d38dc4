/*
 * Serves typed feature configs read from Countly remote config, keeping one parsed copy per key in
 * memory. Each getter either hands its key, cache field, default builder and field setter to
 * getOrCacheConfig, or repeats the same steps inline. Those steps are: return the cached value if
 * present and caching is allowed, otherwise read the remote value, turn it to a string, parse it
 * with a Moshi adapter and store the result. A missing value, a JSON null or any exception during
 * the read yields the type's default instead, which is then cached like a parsed value. Calling
 * setRefresh turns off the cache check for all getters, so each later call reads and parses again.
 */
package com.belvivia.moss.sdk.util

import com.belvivia.moss.sdk.model.res.BurnTTLConfig
import com.belvivia.moss.sdk.model.res.ChatMessageConfig
import com.belvivia.moss.sdk.model.res.DailyConfig
import com.belvivia.moss.sdk.model.res.GroupCallConfig
import com.belvivia.moss.sdk.model.res.LogConfig
import com.belvivia.moss.sdk.model.res.MiscConfig
import com.belvivia.moss.sdk.model.res.MomentsConfig
import com.belvivia.moss.sdk.model.res.RemoteCrashConfig
import com.belvivia.moss.sdk.model.res.ShareConfig
import com.belvivia.moss.sdk.model.res.SwipConfig
import com.belvivia.moss.sdk.model.res.TeamConfig
import com.belvivia.moss.sdk.model.res.WalletConfig
import com.squareup.moshi.JsonAdapter

import ly.count.android.sdk.Countly

object RemoteConfigUtils {

    /**
     * Gate for every cache check; true lets a stored config be returned as is. It starts true and
     * only setRefresh changes it, to false, after which no shown code sets it back.
     */
    private var canUse = true

    /**
     * Per-key caches, null until the matching getter first runs; each is written only by its own
     * getter, and once set it holds either the parsed remote value or the default.
     */
    private var crashConfig: RemoteCrashConfig? = null
    private var logConfig: LogConfig? = null
    private var miscConfig: MiscConfig? = null
    private var chatMessageCacheConfig: ChatMessageConfig? = null
    private var momentsConfig: MomentsConfig? = null
    private var walletCacheConfig: WalletConfig? = null
    private var shareCacheConfig: ShareConfig? = null
    private var brunConfig: BurnTTLConfig? = null
    private var groupCallCacheConfig: GroupCallConfig? = null
    private var swipConfig: SwipConfig? = null
    private var teamCacheConfig: TeamConfig? = null
    private var dailyConfig: DailyConfig? = null

    /**
     * Unlike the other getters, the daily fallback is built from two fixed string arguments rather
     * than a no-argument constructor.
     */
    fun getDailyConfig(): DailyConfig {
        return getOrCacheConfig(
            configKey = "daily_config",
            cache = dailyConfig,
            canUse = canUse,
            default = {
                DailyConfig(
                    "g0e259c2a0d693659373ad492e5bd9c02e316e9d36c053b6df53b0c40e6a2481",
                    "afcd442f394f94cad9cc8cd672b847b7f13e175fcaaa8c39e63fbe8077578ffa"
                )
            },
            cacheSetter = {
                dailyConfig = it
            }
        )
    }

    fun getSwipConfig(): SwipConfig {
        return getOrCacheConfig(
            configKey = "swip_config",
            cache = swipConfig,
            canUse = canUse,
            default = { SwipConfig() },
            cacheSetter = {
                swipConfig = it
            }
        )
    }

    fun getMomentsConfig(): MomentsConfig {
        return getOrCacheConfig(
            configKey = "moments_config",
            cache = momentsConfig,
            canUse = canUse,
            default = { MomentsConfig() },
            cacheSetter = {
                momentsConfig = it
            }
        )
    }

    fun getBurnTTLConfig(): BurnTTLConfig {
        return getOrCacheConfig(
            configKey = "burn_config",
            cache = brunConfig,
            canUse = canUse,
            default = { BurnTTLConfig() },
            cacheSetter = {
                brunConfig = it
            }
        )
    }

    fun getWalletConfig(): WalletConfig {
        return getOrCacheConfig(
            configKey = "wallet_config",
            cache = walletCacheConfig,
            canUse = canUse,
            default = { WalletConfig() },
            cacheSetter = {
                walletCacheConfig = it
            }
        )
    }


    fun getLogConfig(): LogConfig {
        return getOrCacheConfig<LogConfig>(
            configKey = "log_config",
            cache = logConfig,
            canUse = canUse,
            default = { LogConfig() },
            cacheSetter = {
                logConfig = it
            }
        )
    }


    /**
     * Reads and parses a config without touching any cache or default. It returns null when
     * Countly, its remote config or the key's value is absent, and also when parsing throws, after
     * printing the stack trace.
     */
    inline fun <reified T> getConfig(configKey: String): T?{
        try {
            val value = Countly.sharedInstance()?.remoteConfig()?.getValue(configKey)?.value
            if (value != null){
                val json = value.toString()
                // The anonymous subclass records T's full generic type, including type arguments,
                // and reified inlining makes that the concrete type at each call site, so Moshi
                // builds the matching adapter.
                val type = object : TypeToken<T>() {}.type
                val adapter = MoshiUtil.getMoshiBuild().adapter<T>(type)
                // fromJson can also return null, for example when the stored JSON is the literal
                // null.
                return adapter.fromJson(json)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shared cache-or-fetch path. cache and canUse arrive as values read from the caller's fields,
     * and cacheSetter writes back into that field, so this function holds no state of its own. For
     * example, the first getMomentsConfig call sees cache null, parses the remote JSON and stores
     * it; the second returns the stored object without calling Countly; after setRefresh every
     * call takes the fetch branch again.
     */
    inline fun <reified T> getOrCacheConfig(configKey: String,cache: T?,canUse: Boolean,default: () -> T,cacheSetter: (T) -> Unit): T {
        return if (cache != null && canUse) {
            cache
        } else {
            // The default is built on every fetch, even when the remote value parses, so any work
            // in its constructor runs each time this branch is taken.
            val config = default.invoke()
            var remoteConfig: T? = null
            try {
                val value = Countly.sharedInstance()?.remoteConfig()?.getValue(configKey)?.value
                // The remote value is turned to a string with toString and parsed as JSON, so it
                // must hold the JSON text itself.
                val json = value?.toString()
                remoteConfig = json?.let {
                    val type = object : TypeToken<T>() {}.type
                    val adapter: JsonAdapter<T> = MoshiUtil.getMoshiBuild().adapter(type)
                    adapter.fromJson(it)
                }
            } catch (e: Exception) {
                // Lookup or parse failures are only printed; remoteConfig stays null and the
                // default below takes over.
                e.printStackTrace()
            }

            // Fall back to the default when the remote value is missing or unparsable
            val result = remoteConfig ?: config
            // The fallback default is cached too, so a missing key is not read again until
            // setRefresh disables the cache check.
            cacheSetter(result)
            return result
        }
    }


    /**
     * Same steps as getOrCacheConfig written out for RemoteCrashConfig. The default is assigned
     * before the try so that a thrown exception leaves config on the default, while a null value
     * or null parse result is replaced by a fresh RemoteCrashConfig through the elvis.
     */
    fun getCrashConfig(): RemoteCrashConfig {
        var config = crashConfig
        if (config == null || !canUse) {
            config = RemoteCrashConfig()
            try {
                val value = Countly.sharedInstance()?.remoteConfig()?.getValue("crash_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<RemoteCrashConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<RemoteCrashConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: RemoteCrashConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stored even when it is the default, so later calls skip Countly while canUse is
            // true.
            crashConfig = config
        }
        return config
    }

    /**
     * Same flow as getCrashConfig with the misc_config key and MiscConfig as fallback.
     */
    fun getMiscConfig(): MiscConfig {
        var config = miscConfig
        if (config == null || !canUse) {
            config = MiscConfig()
            try {
                val value = Countly.sharedInstance()?.remoteConfig()?.getValue("misc_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<MiscConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<MiscConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: MiscConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            miscConfig = config
        }
        return config
    }


    /**
     * Same flow as getCrashConfig with the chat_message_config key and ChatMessageConfig as
     * fallback.
     */
    fun getChatMessageConfig(): ChatMessageConfig {
        var config = chatMessageCacheConfig
        if (config == null || !canUse) {
            config = ChatMessageConfig()
            try {
                val value =
                    Countly.sharedInstance()?.remoteConfig()?.getValue("chat_message_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<ChatMessageConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<ChatMessageConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: ChatMessageConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            chatMessageCacheConfig = config
        }
        return config
    }

    /**
     * Same flow as getCrashConfig with the group_call_config key and GroupCallConfig as fallback.
     */
    fun getGroupCallConfig(): GroupCallConfig {
        var config = groupCallCacheConfig
        if (config == null || !canUse) {
            config = GroupCallConfig()
            try {
                val value =
                    Countly.sharedInstance()?.remoteConfig()?.getValue("group_call_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<GroupCallConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<GroupCallConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: GroupCallConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            groupCallCacheConfig = config
        }
        return config
    }

    /**
     * Same flow as getCrashConfig with the share_config key and ShareConfig as fallback.
     */
    fun getShareConfig(): ShareConfig {
        var config = shareCacheConfig
        if (config == null || !canUse) {
            config = ShareConfig()
            try {
                val value =
                    Countly.sharedInstance()?.remoteConfig()?.getValue("share_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<ShareConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<ShareConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: ShareConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            shareCacheConfig = config
        }
        return config
    }

    /**
     * Same flow as getCrashConfig with the team_config key and TeamConfig as fallback.
     */
    fun getTeamConfig(): TeamConfig {
        var config = teamCacheConfig
        if (config == null || !canUse) {
            config = TeamConfig()
            try {
                val value =
                    Countly.sharedInstance()?.remoteConfig()?.getValue("team_config")?.value
                config =
                    value?.let {
                        val json = value.toString()
                        val adapter: JsonAdapter<TeamConfig> =
                            MoshiUtil.getMoshiBuild().adapter(
                                object : TypeToken<TeamConfig>() {}.type
                            )
                        adapter.fromJson(json)
                    }?: TeamConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            teamCacheConfig = config
        }
        return config
    }


    // Kotlin callers read these configs as properties.
    val burnTTLConfig: BurnTTLConfig @JvmName("burnTTLConfig") get() = getBurnTTLConfig()
    val walletConfig: WalletConfig @JvmName("walletConfig") get() = getWalletConfig()
    val chatMessageConfig: ChatMessageConfig @JvmName("chatMessageConfig") get() = getChatMessageConfig()
    val groupCallConfig: GroupCallConfig @JvmName("groupCallConfig") get() = getGroupCallConfig()
    val shareConfig: ShareConfig @JvmName("shareConfig") get() = getShareConfig()
    val teamConfig: TeamConfig @JvmName("teamConfig") get() = getTeamConfig()

    /**
     * Affects every getter at once and is one-way in the shown code. From here on each read goes
     * back to Countly and replaces the cached field, though the fields themselves are not cleared.
     */
    fun setRefresh(){
        canUse = false
    }
}

/*
 * Holds an account's hex key pair and its per-account app settings, and inherits the profile
 * fields from AccountMetadata. Moshi's generated adapter and Java serialization both handle it.
 * getAccountMetadata copies only the profile fields into a standalone object. Key encoding and the
 * short-name fallback go through EncodingUtils. The bot key is read from AppConfig, and writes
 * also go to the preference store.
 */
package com.belvivia.moss.sdk.model.req.account

import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.squareup.moshi.JsonClass
import java.io.Serializable
import activitytracker.AppConfig
import prefs.PreferenceStoreProvider

@JsonClass(generateAdapter = true)
class User(
    val pubkey: String,
    val secretKey: String,
    var isCurrent: Boolean = false,
    var uiMode: String = "Auto",
    var language: String = "",
    var textSize: Float = 16f,
    var notUsedRelay: MutableList<String> = mutableListOf(),
    var notificationPreview: Boolean = true,
    var homeStickyCollapse: Boolean = false,
    var isLoginSuccess: Boolean = false,
    var speakerPlayable: Boolean = false,
    var audioPlayable: Boolean = false,
    var envReportVersion: Long = 0,
    var appAutoStartCheck: Boolean = false,
    var loginTime: Long = 0,
    var walletSymbol: String = "USD",
    var isWalletHideZero: Boolean = false,
    var isSendButtonVisible: Boolean? = null
) : AccountMetadata(), Serializable {
    companion object {
        /**
         * Fixed version id for java.io.Serializable, so stored forms stay readable while it is
         * unchanged.
         */
        const val serialVersionUID: Long = 0
    }

    enum class WalletSymbol {
        USD, CNY
    }

    /**
     * Builds a new AccountMetadata from the inherited profile fields only, so keys and settings
     * are left behind.
     */
    fun getAccountMetadata(): AccountMetadata {
        return AccountMetadata(
            name = this.name,
            about = this.about,
            picture = this.picture,
            gender = this.gender,
            location = this.location,
            createdAt = this.createdAt,
            displayName = this.displayName
        )
    }
    fun getBotKey(): String {
        // Any exception from loadBotKey returns the fixed string below instead, so callers always
        // get a non-empty key.
        return try {
            AppConfig.loadBotKey()
        } catch (e: Exception) {
            "8c3e1f31b5bf0b68e4c09993f5459c2fe12f0a86fe31f5b678d46ad2f620e46c"
        }
    }

    fun setBotKey(botPubKey: String) {
        if (botPubKey.isBlank()) return
        try {
            if (botPubKey.isNotBlank()) {
                // AppConfig is set before the store write, so if storing throws, the new key stays
                // in memory but is not persisted.
                AppConfig.botKey = botPubKey
                PreferenceStoreProvider.store().putString("bot_key",botPubKey)
            }
        } catch (e: Exception) {
            // ignore
        }
    }
    /**
     * hex bech32  encode  pubkey
     * @return "npub1..." *
     */
    fun getNpub(): String = EncodingUtils.hexToNpub(pubkey)
    fun getNsec(): String = EncodingUtils.hexToNsec(secretKey)
    /**
     * displayName -> name -> short pubkey
     */
    fun getShowName(): String  = this.displayName?.takeIf { it.isNotEmpty() } ?: this.name?.takeIf {
        it.isNotEmpty()
    } ?: EncodingUtils.pubkeyShortKey(pubkey)

    // Kotlin callers read these as properties; having no backing field, Moshi leaves them out.
    val showName: String @JvmName("showNameValue") get() = getShowName()
    val botKey: String @JvmName("botKeyValue") get() = getBotKey()
    val npub: String @JvmName("npubValue") get() = getNpub()

}

/*
 * Holds one profile in memory; save replaces it, and all three readers return the same field.
 */
package com.belvivia.moss.sdk.cache

import com.belvivia.moss.sdk.model.res.WalletUserProfileData

/**
 * The last wallet profile the server sent, kept in memory for the screens and for signing PIN
 * requests (HeaderInterceptor hashes the PIN with its salt).
 */
object UserProfileCache {
    /**
     * Volatile makes a save on one thread visible to reads on other threads.
     */
    @Volatile
    var profile: WalletUserProfileData? = null
        /**
         * Renaming the getter frees the JVM name getProfile for the static function below.
         */
        @JvmName("profile") get

    val userProfile: WalletUserProfileData?
        get() = profile

    @JvmStatic
    fun getProfile(): WalletUserProfileData? = profile

    @JvmStatic
    fun save(data: WalletUserProfileData?) {
        profile = data
    }
}

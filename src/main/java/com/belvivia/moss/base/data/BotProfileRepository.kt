/*
 * Declares the Retrofit calls for the bot's profile and the user's group keys, and exposes each as
 * a Flow through BaseRepository.safeApiCall, with the service built per backend address by
 * service(). Going by the calls, fetchGroupKeys emits the bot profile and fetchBotProfiles the
 * session keys.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.BotProfile
import com.belvivia.moss.sdk.model.res.GroupAdminKeyResult
import com.belvivia.moss.sdk.model.res.GroupGenerateKeyResult
import com.belvivia.moss.sdk.net.http.BaseRepository
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

/**
 * What the backend's bot keeps for the signed-in user: the bot's profile, the group session keys
 * it generated and the group admin keys.
 */
interface BotProfileService {
    @GET("api/v1/bot/profile")
    suspend fun botProfile(): ApiResponse<BotProfile>

    @GET("api/v1/group/session-keys")
    suspend fun sessionKeys(): ApiResponse<GroupGenerateKeyResult>

    @GET("api/v1/group/admin-keys")
    suspend fun adminKeys(): ApiResponse<GroupAdminKeyResult>
}

object BotProfileRepository : BaseRepository<BotProfileService>() {
    /**
     * Gives callers a named handle on the object; it is the object itself.
     */
    val instance get() = this

    /** The bot profile, whose key the user's group keys are exchanged with. */
    fun fetchGroupKeys(): Flow<BotProfile> = safeApiCall { service().botProfile() }

    /** The group session keys generated for the user. */
    fun fetchBotProfiles(): Flow<GroupGenerateKeyResult> = safeApiCall { service().sessionKeys() }
}

/**
 * The group admin keys of the signed-in user, the step after the bot profile.
 */
object BotProfileFlow {
    /**
     * Uses BotProfileRepository's safeApiCall and service cache rather than a repository of its
     * own.
     */
    fun load(): Flow<GroupAdminKeyResult> =
        BotProfileRepository.safeApiCall { BotProfileRepository.service().adminKeys() }
}

/*
 * Declares the moments HTTP endpoints for Retrofit: posting, deleting and reading posts, their
 * replies and interactions, the square feed, user previews, and privacy relations and settings.
 * The suspend methods return the decoded ApiResponse once awaited. The three feed and preview
 * methods instead return a Call, which the caller must execute or enqueue itself. Every method
 * sends an x-content-ek header, which defaults to "0" except on the Call-returning methods, where
 * callers must pass it.
 */
package com.belvivia.moss.moments.data

import com.belvivia.moss.moments.model.MomentsInteractionsData
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsRepliesData
import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.MomentsRelationReq
import com.belvivia.moss.sdk.model.req.MomentsSettingReq
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.UserMomentsPreview
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {
    /**
     * The body carries following and blocking lists plus a method value, and
     * MomentsRelationManager sends its full UPSERT through here.
     */
    @POST("/v1/moments/privacy/relations")
    suspend fun syncMomentsRelation(
        @Body body: MomentsRelationReq,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<Any>

    @POST("/v1/moments/posts")
    suspend fun postMoments(
        @Body body: CreateMomentsReq,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<MomentsPostData>

    @DELETE("/v1/moments/posts/{postId}")
    suspend fun deleteMomentsPost(
        @Path("postId") postId: String,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<Any>

    /**
     * Shares the interactions path prefix with the GET and POST below: the DELETE verb selects
     * removal, and the id here is an interaction id, not a post id.
     */
    @DELETE("/v1/moments/posts/interactions/{interactionId}")
    suspend fun deleteMomentsPostInteractions(
        @Path("interactionId") interactionId: String,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<Any>

    @GET("/v1/moments/posts/{postId}")
    suspend fun requestMomentsDetails(
        @Path("postId") postId: String,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<MomentsPostData>

    /**
     * Each entry of req becomes a query parameter appended to the URL.
     */
    @GET("/v1/moments/posts/interactions/{postId}")
    suspend fun requestMomentsReplies(
        @Path("postId") postId: String,
        @QueryMap req: Map<String, String>,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<MomentsRepliesData>

    /**
     * Retrofit omits a header whose value is null, so the default cache value sends no LocalCache
     * header at all.
     */
    @GET("/v1/moments/square/feed")
    fun fetchMomentsList(
        @QueryMap req: Map<String, String>,
        @Header("LocalCache") cache: String? = null,
        @Header("x-content-ek") isCrypto: String,
    ): Call<ApiResponse<MomentsSquareData>>

    /**
     * Unlike the feed calls, LocalCache is always sent here, defaulting to the lowercased enum
     * name, for example only_remote.
     */
    @GET("/v1/moments/preview")
    fun fetchUserMomentsPreview(
        @QueryMap req: Map<String, String>,
        @Header("LocalCache") cache: String = UserCacheType.ONLY_REMOTE.name.lowercase(),
        @Header("x-content-ek") isCrypto: String,
    ): Call<ApiResponse<UserMomentsPreview>>

    @GET("/v1/moments/square/user")
    fun fetchTargetUserMomentsList(
        @QueryMap req: Map<String, String>,
        @Header("LocalCache") cache: String? = null,
        @Header("x-content-ek") isCrypto: String,
    ): Call<ApiResponse<MomentsSquareData>>

    @POST("/v1/moments/privacy/settings")
    suspend fun updateMomentsSettings(
        @Body body: MomentsSettingReq,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<Any>

    @POST("/v1/moments/posts/interactions/{postId}")
    suspend fun interactionsMomentsPost(
        @Path("postId") postId: String,
        @Body body: CreateMomentsReq,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<MomentsInteractionsData>

    /**
     * Both path segments are filled, so the URL names a post and one of its replies at once.
     */
    @POST("/v1/moments/posts/interactions/{postId}/{replyId}")
    suspend fun interactionsMomentsReplyPost(
        @Path("postId") postId: String,
        @Path("replyId") replyId: String,
        @Body body: CreateMomentsReq,
        @Header("x-content-ek") isCrypto: String = "0",
    ): ApiResponse<MomentsInteractionsData>
}

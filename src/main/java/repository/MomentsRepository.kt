/*
 * Every call runs inside one of BaseRepository's safe wrappers and gets its service from api(),
 * which picks the Retrofit service for the base URL current at that moment. Interactions go to the
 * post endpoint or the reply endpoint depending on a reply id taken from the event tags. The
 * square feed goes to the all-posts endpoint or the one-user endpoint depending on whether the
 * request names a pubkey. Both feed calls send a query map of only the fields that are set, the
 * cache type and the crypto header value.
 */
package repository

import activitytracker.AppConfig
import com.belvivia.moss.moments.data.ApiService
import com.belvivia.moss.moments.model.MomentsInteractionsData
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsRepliesData
import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import com.belvivia.moss.sdk.model.req.MomentsRelationReq
import com.belvivia.moss.sdk.model.req.MomentsSettingReq
import com.belvivia.moss.sdk.model.req.UserMomentsPreviewReq
import com.belvivia.moss.sdk.model.res.ApiSourceResponse
import com.belvivia.moss.sdk.model.res.UserMomentsPreview
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.CryptoInterceptor
import com.belvivia.moss.sdk.net.http.HttpModule
import kotlinx.coroutines.flow.Flow

/**
 * The moments backend (moments/data/ApiService) as flows: posts, comments and likes, the square
 * feeds, the profile preview and the privacy relations and settings. Each flow throws
 * ApiHttpException on a non-zero code (see BaseRepository).
 */
object MomentsRepository : BaseRepository<ApiService>() {

    /**
     * Returns the object itself, so callers using instance reach the same single repository.
     */
    @JvmStatic
    val instance: MomentsRepository get() = this

    /** The service for the current base URL, one per host. */
    private fun api(): ApiService {
        // Read on every call. Services are cached per URL in apiServices, so repeat calls to one
        // host reuse one service and a new base URL gets its own.
        val baseUrl = AppConfig.baseUrl()
        @Suppress("UNCHECKED_CAST")
        return apiServices.getOrPut(baseUrl) { HttpModule.getRetrofit(baseUrl).create(ApiService::class.java) } as ApiService
    }

    /** Sends a change of the privacy relations (whose moments one sees, who may see one's own). */
    fun syncMomentsRelation(req: MomentsRelationReq): Flow<Any?> = safeApiCall { api().syncMomentsRelation(req) }

    /**
     * Alias of syncMomentsRelation: same request, same flow.
     */
    fun postRelations(req: MomentsRelationReq): Flow<Any?> = syncMomentsRelation(req)

    /** Publishes a post event; answers the post as stored. */
    fun createMoments(req: CreateMomentsReq): Flow<MomentsPostData> = safeApiCall { api().postMoments(req) }

    /** Deletes one's own post. */
    fun deleteMoments(postId: String): Flow<Any?> = safeApiCall { api().deleteMomentsPost(postId) }

    /** Deletes one's own like or comment. */
    fun deletePost(interactionId: String): Flow<Any?> = safeApiCall { api().deleteMomentsPostInteractions(interactionId) }

    fun requestMomentsDetails(postId: String): Flow<MomentsPostData> = safeApiCall { api().requestMomentsDetails(postId) }

    /**
     * req is passed on to the service as given and is empty by default.
     */
    fun requestMomentsReplies(postId: String, req: Map<String, String> = emptyMap()): Flow<MomentsRepliesData> =
        safeApiCall { api().requestMomentsReplies(postId, req) }

    /**
     * Likes or comments on a post ([req] is the signed interaction event). The comment it answers
     * is the event's "e ... reply" tag; without one the interaction is on the post itself.
     */
    fun interactionsRequest(content: String, req: CreateMomentsReq, postId: String): Flow<MomentsInteractionsData> {
        // A tag counts only if it has at least three entries and the first match wins. ["e",
        // "abc", "reply"] gives replyId abc, while ["e", "abc"] and ["e", "abc", "root"] are
        // skipped.
        val replyId = req.event.tags.firstOrNull { it.size > 2 && it[0] == "e" && it[2] == "reply" }?.get(1)
        // With no matching tag the id is empty, which postInteractions treats as an interaction on
        // the post itself.
        return postInteractions(replyId.orEmpty(), req, postId)
    }

    /** Likes or comments on a post, or answers the comment [replyId] when it is not empty. */
    fun postInteractions(replyId: String, req: CreateMomentsReq, postId: String): Flow<MomentsInteractionsData> =
        if (replyId.isEmpty()) {
            safeApiCall { api().interactionsMomentsPost(postId, req) }
        } else {
            // The reply endpoint takes both the post id and the id of the comment being answered.
            safeApiCall { api().interactionsMomentsReplyPost(postId, replyId, req) }
        }

    /** The square: posts of the user and of the contacts, or of one user when req.pubkey is set. */
    fun fetchFeed(req: MomentsFeedReq, cacheType: String? = null): Flow<ApiSourceResponse<MomentsSquareData>> =
        if (req.pubkey == null) {
            safeApiSourceRetrofitCall {
                api().fetchMomentsList(feedQuery(req), cacheType, CryptoInterceptor.HEADER_CRYPTO_VALUE)
            }
        } else {
            safeApiSourceRetrofitCall {
                api().fetchTargetUserMomentsList(feedQuery(req), cacheType, CryptoInterceptor.HEADER_CRYPTO_VALUE)
            }
        }

    /**
     * Same as fetchFeed, except the cache type must be passed.
     */
    fun fetchMomentsFeed(req: MomentsFeedReq, cacheType: String?): Flow<ApiSourceResponse<MomentsSquareData>> =
        fetchFeed(req, cacheType)

    /** The latest media of a user's posts, for the profile. */
    fun fetchUserMomentsPreview(req: UserMomentsPreviewReq): Flow<UserMomentsPreview> = safeApiRetrofitCall {
        // Only the pubkey is sent in the query map. This call uses the plain Retrofit wrapper, not
        // the source-response one the feed uses.
        api().fetchUserMomentsPreview(mapOf("pubkey" to req.pubkey), isCrypto = CryptoInterceptor.HEADER_CRYPTO_VALUE)
    }

    /** Sets the cover picture of one's square. */
    fun updateSettingsBlock(req: MomentsSettingReq): Flow<Any?> = safeApiCall { api().updateMomentsSettings(req) }

    /**
     * Null fields are left out, not sent empty: cursor c1 with direction null gives {cursor=c1}.
     * pubkey is included only for the one-user endpoint, which fetchFeed chooses by the same
     * field.
     */
    private fun feedQuery(req: MomentsFeedReq): Map<String, String> = buildMap {
        req.cursor?.let { put("cursor", it) }
        req.direction?.let { put("direction", it) }
        req.pubkey?.let { put("pubkey", it) }
    }
}

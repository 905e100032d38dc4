package app.contact.repo

import com.belvivia.moss.contact.data.ApiService
import com.belvivia.moss.sdk.net.http.BaseRepository

/**
 * Shared singleton; its apiServices map is the per-baseUrl cache used by the flow functions.
 */
object ConversationRepository : BaseRepository<ApiService>()

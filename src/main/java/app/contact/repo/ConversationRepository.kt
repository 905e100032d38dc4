package app.contact.repo

import com.belvivia.moss.contact.data.ApiService
import com.belvivia.moss.sdk.model.req.ContactOrder
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import com.belvivia.moss.sdk.model.res.GroupGenerate
import com.belvivia.moss.sdk.net.http.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Shared singleton; its apiServices map is the per-baseUrl cache used by the flow functions.
 */
object ConversationRepository : BaseRepository<ApiService>() {
    val shared: ConversationRepository get() = this

    /** The contacts' names ordered for [language]; the request runs in [contactOrderFlow]. */
    fun contactOrder(language: String, order: ContactOrder): Flow<ContactOrderRes> = flow {
        contactOrderFlow(this, language, order)
    }

    /** The join state of a group shared by a link; the request runs in [groupStateFlow]. */
    fun groupState(groups: LinkedHashMap<String, String?>): Flow<GroupGenerate> = flow {
        groupStateFlow(this, groups)
    }
}

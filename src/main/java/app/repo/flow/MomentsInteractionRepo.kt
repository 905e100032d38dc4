/*
 * Reads moments interactions in pages through a page-flow class, running on the IO dispatcher and
 * handing failures to an error handler. MomentsInteractionDao holds the change callbacks that
 * BaseRepo reaches through getStore. The two named queries only choose the start of the range.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import dao.BaseDao
import dao.MomentsInteractionDao
import dao.MomentsInteractionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for the rows of moments_interaction: likes and replies on moments, shown on the
 * interactions page.
 */
object MomentsInteractionRepo : BaseRepo<MomentsInteraction, MomentsInteractionListener>() {

    /** The callbacks registered for interaction changes. */
    @JvmField
    val dao = MomentsInteractionDao()

    /**
     * BaseRepo reaches the callbacks through this store.
     */
    override fun getStore(): BaseDao<MomentsInteraction, MomentsInteractionListener> = dao

    /** One page of the interactions inserted after [rangeStart] and before [rangeEnd], newest first. */
    fun queryNewByPage(rangeStart: Long, rangeEnd: Long): Flow<List<MomentsInteraction>> {
        // A failure goes to MomentsInteractionErrorHandler with the collector, so the handler
        // decides what is emitted instead.
        return flow { MomentsInteractionPageFlow(this@MomentsInteractionRepo, rangeStart, rangeEnd).invoke(this) }
            .catch { MomentsInteractionErrorHandler(it).invoke(this) }
            .flowOn(Dispatchers.IO)
    }

    /** All interactions before [before], a page at a time. */
    fun allInteractions(before: Long): Flow<List<MomentsInteraction>> = queryNewByPage(0L, before)

    /** The interactions since [readTime] and before [before]. */
    fun unreadInteractions(readTime: Long, before: Long): Flow<List<MomentsInteraction>> = queryNewByPage(readTime, before)
}

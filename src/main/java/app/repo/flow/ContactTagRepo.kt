/*
 * Reads the tags attached to a contact from the contact_tag table, either directly or as a cold
 * flow run on the IO dispatcher. Inside the flow, query failures are logged, reported and rethrown
 * as a DBException flagged true for WCDB errors. The catch operator then hands every upstream
 * exception, including that DBException, to handleError.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.schema.ContactTag
import com.belvivia.moss.sdk.model.schema.DBContactTag
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import dao.ContactTagDao
import dao.ContactTagListener
import dao.BaseDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ContactTagRepo : BaseRepo<ContactTag, ContactTagListener>() {
    override fun getStore(): BaseDao<ContactTag, ContactTagListener> = dao

    @JvmField
    val tableName = "contact_tag"

    @JvmField
    val dao = ContactTagDao()

    companion object {
        @JvmField
        val instance = ContactTagRepo()
    }

    fun getTags(pubkey: String): List<String> {
        // Only the tag column is read. Null tags are dropped and repeats keep their first
        // position, so an unknown pubkey yields an empty list.
        val tags = DatabaseManager.getDatabase().getAllObjects(
            arrayOf(DBContactTag.tag),
            tableName,
            DBContactTag.pubkey.eq(pubkey)
        ).map { it.tag }.filterNotNull().distinct()
        return tags
    }

    fun queryTags(pubkey: String): Flow<List<String>> {
        // The query runs again on each collection, on Dispatchers.IO because of flowOn.
        return flow {
            try {
                ContactTagRepo.instance.run {
                    emit(this@ContactTagRepo.getTags(pubkey))
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown untouched so it is never reported or wrapped as a
                // database error.
                if (e is CancellationException) throw e
                L.e(e)
                if (AppConfig.isDebug) {
                    L.e("DBException: ${e.message}")
                }
                val tBool = when (e) {
                    is WCDBException -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                CountlyUtils.recordHandledException(e)
                if (coroutineContext.isActive) {
                    throw DBException(tBool, -1, e.toString())
                }
            }
        }.catch { handleError(it) }.flowOn(Dispatchers.IO)
    }
}

/*
 * Loads one contact, joined with its user metadata, by public key and emits it to the collector.
 * Query failures are logged, reported to Countly and rethrown as a DBException whose flag marks a
 * WCDB error. When no row matches, nothing is emitted.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ContactQueryFlow(private val contactRepo: ContactRepo, private val pubkey: String) {
    suspend fun collectInto(flow: FlowCollector<ContactItemDto>) {
        var contact: ContactItemDto? = null
        try {
            ContactRepo.instance.run {
                // Single quotes are doubled so the key stays inside the SQL string literal
                contact = BaseRepo.queryOne<ContactItemDto>(
                    "SELECT c.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin FROM contact AS c LEFT JOIN user_metadata AS um ON c.pubkey = um.pubkey WHERE c.pubkey = '${pubkey.replace("'", "''")}' ORDER BY c.name_latin",
                    DBContactItemDto.allFields())
            }
        } catch (e: Throwable) {
            L.e(e)
            if (AppConfig.isDebug) {
                L.e("DBException: ${e.message}")
            }
            // True only for a WCDBException; it becomes the DBException flag.
            val isWcdbError = when (e) {
                is WCDBException -> {
                    true
                }
                else -> {
                    false
                }
            }
            CountlyUtils.recordHandledException(e)
            // Once the coroutine is inactive the error is dropped, and with contact still null
            // nothing is emitted.
            if (coroutineContext.isActive) {
                throw DBException(isWcdbError, -1, e.toString())
            }
        }
        // Emit sits outside the try, so exceptions from the collector are not wrapped.
        contact?.let { flow.emit(it) }
    }
}

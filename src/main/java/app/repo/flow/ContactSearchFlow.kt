/*
 * Loads every contact with its user metadata, one row per pubkey sorted by name_latin, and emits
 * that list once to the collector. Any failure other than cancellation, including a failed emit,
 * is logged, shown as a toast in debug builds and reported through CountlyUtils. It is then
 * rethrown as a DBException that records whether the cause was a WCDBException, but only while the
 * coroutine is still active.
 */
package app.repo.flow

import activitytracker.AppConfig as BuildConfig
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.DBContactItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 联系人搜索流
 *
 * 查询全部联系人（不做筛选），按 name_latin 排序
 */
class ContactSearchFlow(
    private val repo: ContactRepo
) {

    suspend fun invoke(collector: FlowCollector<List<ContactItemDto>>) {
        try {
            // 结果按 DBContactItemDto 的字段映射为 ContactItemDto
            val fields = DBContactItemDto.allFields()
            // GROUP BY c.pubkey keeps one row per pubkey. Contacts without user_metadata keep their
            // own pubkey and each come back as a separate row.
            val sql = "SELECT c.pubkey,um.name,um.display_name,um.picture,c.type,um.alias,c.name_latin" +
                    " FROM  contact AS c" +
                    " LEFT JOIN user_metadata AS um ON c.pubkey = um.pubkey" +
                    " GROUP BY c.pubkey" +
                    " ORDER BY c.name_latin"

            // 执行查询并获取结果列表
            val result = BaseRepo.queryList<ContactItemDto>(
                sql,
                fields
            )
            // 发射结果到 Flow
            collector.emit(result)
        } catch (e: Throwable) {
            // Cancellation is rethrown first so that a normal stop of the coroutine is not logged,
            // toasted or reported as a database error.
            if (e is CancellationException) throw e
            L.e(e)
            if (BuildConfig.isDebug) {
                com.hjq.toast.Toaster.show("DBException: ${e.message}")
            }
            val isWCDBException = e is WCDBException
            CountlyUtils.recordHandledException(e)
            // 只有在协程仍在活跃状态时才抛出 DBException
            if (currentCoroutineContext().isActive) {
                // The code is always -1 and the message is the cause's toString(). If the
                // coroutine is no longer active, the error is dropped and the flow completes
                // without emitting.
                throw DBException(isWCDBException, -1, e.toString())
            }
        }
    }
}

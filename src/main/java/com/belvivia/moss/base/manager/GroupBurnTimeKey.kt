/*
 * Supplies the checkpoint value for the group burn config sync. The value is the barCreatedAt of
 * the newest chat_metadata row, or 0 when the table is empty or the query fails.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.winq.Order
import activitytracker.AppConfig
import app.repo.flow.ConversationRoomRepo2

internal object GroupBurnTimeKey : SyncCheckpoint("group_burn_config_key") {

    override fun getInterval(): Long {
        val repo = ConversationRoomRepo2
        val lastTime = try{
            val database = DatabaseManager.getDatabase()
            database.getFirstObject(
                DBConversationRoomMetadata.allFields(),
                "chat_metadata",
                DBConversationRoomMetadata.barCreatedAt.order(Order.Desc)
            )
        } catch (e: Throwable) {
            L.e(e)
            CountlyUtils.recordHandledException(e)
            // A query failure is logged and recorded first. In debug builds it is then rethrown as
            // a RuntimeException; otherwise it becomes null, so the interval is 0.
            if (AppConfig.isDebug) {
                throw RuntimeException("DBException: ${e.message}")
            }
            null
        }
        var creatTime = 0L
        if (lastTime != null) {
            creatTime = (lastTime as ConversationRoomMetadata).barCreatedAt
        }
        return creatTime
    }
}

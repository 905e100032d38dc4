/*
 * Tags crash reports with the conversation's plaintext, then re-queries that conversation by id on
 * the IO dispatcher and passes each result to ItemListCollector; database exceptions become a
 * DBError event through EmitDbErrorAction.
 */
package com.belvivia.moss.home.conversation.vm

import app.repo.flow.ConversationRepo
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.schema.Conversation
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import com.belvivia.moss.home.data.queryForUpdate

internal class OnExtraUpdateAction(private val conversation: Conversation, private val vm: ConversationVM){


    suspend fun run() {
        Firebase.crashlytics.setCustomKey("conversation", "extra ${conversation.plaintext}")

        val flow = ConversationRepo.instance.queryForUpdate(conversation.id)
            .flowOn(Dispatchers.IO)//指定上游执行的线程
            .catchDBException { EmitDbErrorAction(vm)(it) }

        flow.collect(ItemListCollector(vm))
    }
}

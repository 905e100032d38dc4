/*
 * Holds the incoming-call member list and, when cleared, unregisters its CallChangeListener from
 * the ChangeNotifier service so no more changes reach it.
 */
package com.belvivia.moss.call.group.vm

import com.belvivia.moss.call.model.GroupMemberCall
import com.xiaojinzi.component.impl.service.service
import app.textsize.ChangeNotifier
import app.viewmodel.StateViewModel

class IncomingCallVM : StateViewModel<List<GroupMemberCall>>() {

    var listener: CallChangeListener? = null

    override fun onCleared() {
        listener?.let {
            ChangeNotifier::class.service()?.removeOnChangeListener(it)
        }
    }
}

/*
 * Keeps the listeners and the current group call in the companion object, so every instance shares
 * them.
 */
package com.belvivia.moss.call

import app.textsize.ChangeNotifier
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.xiaojinzi.component.anno.ServiceAnno

@ServiceAnno(value = [ChangeNotifier::class])
class ConversationCallServiceImpl : ChangeNotifier {
    companion object {
        var currentGroupCall :  List<CreateGroupCall>? = null

        var listeners: MutableList<ChangeNotifier.OnChangeListener> = mutableListOf()

    }
    override fun addOnChangeListener(l: ChangeNotifier.OnChangeListener) {
        // With a group call already set, each registered listener, the new one included, gets
        // onChanged with it; the list allows duplicates.
        listeners.add(l)
        val groupCall = currentGroupCall
        if (groupCall != null) {
            listeners.forEach {
                it.onChanged(groupCall)
            }
        }
    }

    override fun removeOnChangeListener(l: ChangeNotifier.OnChangeListener) {
        // Only the first matching entry is removed.
        listeners.remove(l)
    }
}

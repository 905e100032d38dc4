package com.belvivia.moss.home.util

import android.view.View
import android.widget.TextView
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.toolkit.text.selecttext.SelectTextHelper
import kotlin.jvm.internal.Ref
import popup.ActionPopupMenu

/**
 * Follows the text selection of a text message: the copy entry copies the selected part, and
 * while only a part is selected the menu offers "select all".
 */
class SelectTextCallback(
    val holder: Ref.ObjectRef<String>,
    private val recallOrDeleteItem: Triple<Int, Int, (ActionPopupMenu, View) -> Unit>,
    private val item: ConversationItemDto,
    private val fragment: ConversationFragment?,
    private val items: ArrayList<Triple<Int, Int, (ActionPopupMenu, View) -> Unit>>,
    private val anchor: View,
    private val popup: ActionPopupMenu,
    private val selectItem: Triple<Int, Int, (ActionPopupMenu, View) -> Unit>,
) : SelectTextHelper.OnSelectListener {
    override fun onSelected(text: String) {
        holder.element = text
        val fullText = (anchor as? TextView)?.text?.toString() ?: item.plaintext
        // The select-all entry goes before recall or delete, and only while part of the text is
        // selected.
        if (text != fullText) {
            if (!items.contains(selectItem)) items.add(maxOf(items.indexOf(recallOrDeleteItem), 0), selectItem)
        } else {
            items.remove(selectItem)
        }
    }
}

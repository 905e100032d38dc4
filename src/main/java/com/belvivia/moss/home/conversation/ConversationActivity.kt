/*
 * Routed screen that hosts a conversation. It picks a fragment by room type and places it in the
 * root frame. It also dismisses an open text selection when a touch starts outside the selected
 * view. pubkey, msgId and type are filled from the launching intent by
 * ConversationActivity_Inject.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.binding.DoubleFrameBinding
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.home.util.selectTextManager
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding

@RouterAnno(path = "/")
class ConversationActivity : BaseBindingActivity<DoubleFrameBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @AttrValueAutowiredAnno
    var pubkey: String? = null

    @AttrValueAutowiredAnno
    var msgId: String? = null

    @AttrValueAutowiredAnno
    var type: Int = ConversationRoomTypes.RoomTypeIds.PRIVATE

    override fun createBinding(): DoubleFrameBinding {
        // The layout root must be a FrameLayout, because it fills both fields of the binding. Any
        // other root type fails the cast below.
        val view = layoutInflater.inflate(R.layout.activity_conversation, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        return DoubleFrameBinding(layout, layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trans = supportFragmentManager.beginTransaction()
        // Team rooms get a TeamConversationFragment with no arguments. Every other type gets a
        // ConversationFragment with pubkey, msgId and type copied into its arguments.
        if (type == ConversationRoomTypes.RoomTypeIds.TEAM) {
            trans.replace(R.id.conversation_activity_root, TeamConversationFragment(), null)
        } else {
            trans.replace(R.id.conversation_activity_root, ConversationFragment().apply {
                arguments = Bundle().apply {
                    putString("pubkey", this@ConversationActivity.pubkey)
                    putString("msgId", this@ConversationActivity.msgId)
                    putInt("type", this@ConversationActivity.type)
                }
            }, null)
        }
        // commit() schedules the transaction, so the fragment is attached after this method
        // returns rather than inside it.
        trans.commit()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val selectTextManager = selectTextManager
        // A touch outside the selected text's view dismisses the selection
        if (selectTextManager != null)
            // Only ACTION_DOWN is checked. Raw touch coordinates are compared with the view's
            // window position, edges excluded. For example, a view at (100, 200) sized 300x50
            // keeps touches with 100<x<400 and 200<y<250.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = selectTextManager.view
                val location = IntArray(2)
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom: Int = top + v.height
                val right: Int = left + v.width
                if (!(ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom)) {
                    selectTextManager.dismiss()
                }
            }
        // The event is always passed on, so dismissing the selection does not consume the touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // Keeps the left, top and right insets as given and replaces the bottom inset with zero.
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }
}

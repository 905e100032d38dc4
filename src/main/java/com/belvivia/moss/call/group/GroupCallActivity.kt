package com.belvivia.moss.call.group

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.callui.ActivityGroupCallBinding
import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.group.vm.LeaveCallVM
import com.belvivia.moss.call.telecom.IncomingCallHandler
import com.belvivia.moss.sdk.util.L
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno

/**
 * The group call screen. A call the user starts, joins, or answers shows the call itself
 * (OutgoingCallFragment); an incoming call first rings (IncomingCallFragment) until it is answered
 * or declined. Leaving the screen leaves the call (LeaveCallVM).
 */
@RouterAnno(
    path = "/group",
    interceptorNames = ["group_call_interceptor"],
)
class GroupCallActivity : BaseActivity<LeaveCallVM, ActivityGroupCallBinding>() {

    @AttrValueAutowiredAnno
    var groupId: String? = null

    @AttrValueAutowiredAnno
    var dailyRoomUrl: String? = null

    @AttrValueAutowiredAnno
    var dailyRoomId: String? = null

    @AttrValueAutowiredAnno
    var isOutgoing: Boolean = true

    @AttrValueAutowiredAnno
    var isActive: Boolean = false

    @AttrValueAutowiredAnno
    var pubkeys: Array<String>? = null

    @AttrValueAutowiredAnno
    var action: String? = null

    override fun createBinding(): ActivityGroupCallBinding = ActivityGroupCallBinding.inflate(layoutInflater)

    override fun createViewModel(): LeaveCallVM = ViewModelProvider(this)[LeaveCallVM::class.java]

    override fun initViews() {
        L.i("CallApp GroupCallActivity initViews() groupId: $groupId, isOutgoing: $isOutgoing, isActive: $isActive, action: $action")
        CallApp.isCalling = true
        CallApp.currentCallActivity = this
        // The room id of a call created from here comes back as a fragment result.
        supportFragmentManager.setFragmentResultListener("fragment_request_room_id_key", this) { _, bundle ->
            dailyRoomId = bundle.getString("fragment_extra_room_id")
        }
        if (supportFragmentManager.findFragmentById(R.id.group_call_container) == null) {
            if (isOutgoing || isActive || action == "AcceptCall") {
                showCall()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.group_call_container,
                        IncomingCallFragment.newInstance(groupId, pubkeys, dailyRoomUrl, dailyRoomId)
                    )
                    .commitNow()
            }
        }
    }

    private fun showCall() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.group_call_container,
                OutgoingCallFragment.newInstance(groupId, pubkeys, dailyRoomUrl, dailyRoomId, isOutgoing)
            )
            .commitNow()
    }

    /** The user answered the ringing call: the call itself replaces the incoming screen. */
    fun answer() {
        L.i("CallApp GroupCallActivity answer()")
        isOutgoing = false
        IncomingCallHandler.onCallConnected("answered")
        showCall()
    }

    /** The user declined the ringing call. */
    fun decline(reason: String) {
        L.i("CallApp GroupCallActivity decline() reason: $reason")
        (supportFragmentManager.findFragmentById(R.id.group_call_container) as? IncomingCallFragment)?.decline(reason)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Answer and decline from the incoming call notification reach a screen that is already
        // open.
        val incoming = supportFragmentManager.findFragmentById(R.id.group_call_container) is IncomingCallFragment
        when (intent.getStringExtra("action")) {
            "AcceptCall" -> if (incoming) answer()
            "RejectCall" -> if (incoming) decline("declined from the notification")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (CallApp.currentCallActivity === this) {
            CallApp.currentCallActivity = null
            CallApp.isCalling = false
        }
    }
}

/*
 * Drives the app's calling end to end under Robolectric. Each test signs in on fresh keys with the
 * call URL on the local signaling server. The other account is played by a Peer, which is a raw
 * WebSocket on that server that records the JSON messages it gets, together with a second
 * CallClient that joins the room the server names. Control passes through the app's real router,
 * activities, push service and notification manager, and every step is checked by polling with
 * waitFor. tearDown destroys the screens opened by open, closes the call socket, resets the
 * telecom repository, waits out the ringtone and logs out.
 */
package parts.calls

import activitytracker.AppConfig
import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.torvavel.CallClient
import co.torvavel.model.CallState
import co.torvavel.model.MediaState
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.TestServers
import com.belvivia.moss.CallSignal
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.call.AudioDeviceSwitchFragment
import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.ConversationCallActivity
import com.belvivia.moss.call.group.GroupCallActivity
import app.repo.flow.GroupMemberRepo
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.call.ws.CallSocket2
import com.belvivia.moss.base.firebase.NotificationService
import callstate.CallParamsHolder
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.google.firebase.messaging.RemoteMessage
import unnamed.RingtonePlayer
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.xiaojinzi.component.impl.Router
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.Shadows.shadowOf
import parts.core.logoutAfterTest
import parts.core.waitFor
import java.util.concurrent.CopyOnWriteArrayList

/** The call part's jobs from the start, against the call signaling and call client stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {
    /**
     * A getter, so each use fetches the application from ApplicationProvider again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The other account, on its own connection to the signaling server, as its phone would be. */
    private class Peer(val pubkey: String) : WebSocketListener() {
        // Holds every JSON-object message in arrival order. It is copy-on-write because OkHttp's
        // listener thread appends while the test thread reads.
        val messages = CopyOnWriteArrayList<JSONObject>()
        // Volatile so the test thread sees the flag that onOpen sets on the socket's thread.
        @Volatile var open = false
        // The connection starts as soon as a Peer is made, with this peer's pubkey and a fixed
        // device id; tests wait on open before relying on it.
        val socket: WebSocket = OkHttpClient().newWebSocket(
            Request.Builder().url("${CallSignal.appUrl}?pubkey=$pubkey&device_id=peer").build(), this)

        override fun onOpen(webSocket: WebSocket, response: Response) { open = true }
        override fun onMessage(webSocket: WebSocket, text: String) {
            // Only text starting with { is kept; other frames are dropped, so received never sees
            // them.
            if (text.startsWith("{")) messages += JSONObject(text)
        }

        // Frames a command as a two-element JSON array whose second element is the params object
        // as a string. For example, send("EndCall", mapOf("chat_id" to k)) sends "EndCall" and the
        // string {"chat_id":"k"}.
        fun send(cmd: String, params: Map<String, Any?>) =
            socket.send(JSONArray(listOf(cmd, JSONObject(params).toString())).toString())

        // Returns the first message whose cmd field matches, or null. Later messages with the same
        // cmd are never returned, so each test relies on the first one.
        fun received(cmd: String): JSONObject? = messages.firstOrNull { it.optString("cmd") == cmd }
    }

    /**
     * Every call screen opened by open, so tearDown can pause, stop and destroy each; screens
     * built any other way are not in this list.
     */
    private val screens = ArrayList<ActivityController<ConversationCallActivity>>()

    /** Opens the call screen that the app started with [intent], as the system would. */
    private fun open(intent: Intent): ConversationCallActivity =
        Robolectric.buildActivity(ConversationCallActivity::class.java, intent).also { screens += it }.setup().get()

    @After
    fun tearDown() {
        // Closed screens are destroyed, so their view models leave the call client's room.
        screens.forEach { it.pause().stop().destroy() }
        // The socket is closed and its flag cleared, so the next test's signIn waits for a new
        // connection instead of reading a stale true.
        CallSocket2.disconnect2()
        CallSocket2.isOpen = false
        // No call outlives its test: the ringtone and the call notification end with it.
        TelecomCallRepository.reset("test end")
        // Waits for the player to be neither playing nor preparing before logging out, so the next
        // test starts without a ringtone.
        waitFor(5) { !RingtonePlayer.isPlaying && !RingtonePlayer.isPreparing }
        logoutAfterTest()
    }

    /** Signs in on new keys with the call server setting pointed at the stand-in. */
    private fun signIn(): User {
        CallRoutes.ensure()
        // withRelay false leaves the relay settings untouched, so these tests do not start the
        // relay here.
        TestServers.pointAppHere(withRelay = false)
        AppConfig.chatCallUrl = CallSignal.appUrl
        // Fresh keys for each test, so no account carries over between tests.
        val keys = KeyUtils.generateKeys()
        val user = User(keys.pubkey, keys.privkey, isLoginSuccess = true)
        UserProfileManager.login(user)
        // The sign-in counts only once the app's call socket reports open; otherwise the test
        // fails here.
        assertTrue("call socket open", waitFor { CallSocket2.isOpen })
        return user
    }

    /**
     * Returns the clickable view of the button at index in the call screen's action list. It waits
     * until the RecyclerView has bound a holder there, because the list can fill after setup
     * returns. The tests use 0 for mute, 2 for the audio route list, 3 for hang-up and 4 for
     * answer.
     */
    private fun actionView(activity: ConversationCallActivity, index: Int): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.conversation_call_action_recycler)!!
        assertTrue("actions shown", waitFor { recycler.findViewHolderForAdapterPosition(index) != null })
        return recycler.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.conversation_item_call_action)!!
    }

    /**
     * A places a voice call through the router, B answers on its own socket and joins the room,
     * then A mutes, switches to the speaker and hangs up.
     */
    @Test
    fun voiceCallIsPlacedAnsweredMutedAndHungUp() {
        // The peer is made first, so its socket opens while A signs in.
        val peer = Peer(KeyUtils.generateKeys().pubkey)
        val a = signIn()
        assertTrue(waitFor { peer.open })
        // Both permissions are granted; without RECORD_AUDIO no call is placed, as the last test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The phone is locked, as it is while a call rings (the call screen asks to dismiss the keyguard).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        // The chat screen's call button: the route asks the call server for a room, then opens the call.
        Router.with(app).host("call").path("/").putString("pubkey", peer.pubkey).putString("type", "voice").forward()
        // peek leaves the started intent in place; nextStartedActivity then takes it.
        assertTrue("call screen started", waitFor { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ConversationCallActivity::class.java.name, intent.component?.className)
        val activity = open(intent)

        // B's phone rings with A's call, and B answers and joins the room.
        assertTrue("B rings", waitFor { peer.received("NotifyCreateCall") != null })
        // The ring's data names the caller's pubkey, which must be A's, and the room_id that B
        // answers with.
        val ring = peer.received("NotifyCreateCall")!!.getJSONObject("data")
        assertEquals(a.pubkey, ring.getString("pubkey"))
        // B answers as a phone would: the room from the ring, and A's pubkey as the chat.
        peer.send("AcceptCall", mapOf("room_id" to ring.getString("room_id"), "chat_id" to a.pubkey))
        assertTrue(waitFor { peer.received("AcceptCall") != null })
        // The server replies to B's AcceptCall with a message of the same cmd whose data carries
        // daily_room_url.
        val roomUrl = peer.received("AcceptCall")!!.getJSONObject("data").getString("daily_room_url")
        // B is a second CallClient in the same process, with only its microphone on.
        val b = CallClient.create(app)
        b.setInputsEnabled(camera = false, microphone = true)
        b.join(roomUrl)

        assertTrue("A connected", waitFor { CallApp.isConnected })
        // Two participants means A and B are both in the room.
        assertTrue("B connected", waitFor { b.callState() == CallState.joined && b.participants().all.size == 2 })

        // A mutes: B hears A's microphone go off.
        actionView(activity, 0).performClick()
        // Mute is read from B's side: the microphone of the first participant that is not local to
        // B, which is A.
        assertTrue("muted for B", waitFor {
            b.participants().all.values.firstOrNull { !it.info.isLocal }?.media?.microphone?.state == MediaState.off
        })

        // A switches the audio route to the speaker in the route list that the speaker button opens.
        actionView(activity, 2).performClick()
        // Button 2 opens the route list as a fragment tagged AudioDeviceSwitchFragment.
        assertTrue("route list shown", waitFor { activity.supportFragmentManager.findFragmentByTag("AudioDeviceSwitchFragment") != null })
        val routes = activity.supportFragmentManager.findFragmentByTag("AudioDeviceSwitchFragment") as AudioDeviceSwitchFragment
        assertTrue("routes listed", waitFor { routes.view?.findViewById<RecyclerView>(R.id.recycler)?.findViewHolderForAdapterPosition(1) != null })
        // The test relies on the speaker being at position 1 of the route list, as the
        // SPEAKERPHONE check below confirms.
        routes.requireView().findViewById<RecyclerView>(R.id.recycler)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.audio_device_item)!!.performClick()
        assertTrue("speaker on", waitFor { activity.viewModel.callClient.audioDevice() == "SPEAKERPHONE" })

        // A hangs up: B is told the call ended, A's call screen closes.
        actionView(activity, 3).performClick()
        // Button 3 hangs up; the server must then send B NotifyEndCall.
        assertTrue("B told", waitFor { peer.received("NotifyEndCall") != null })
        // Checked only after B has been told, with no wait of its own.
        assertTrue(activity.isFinishing)
        b.leave()
        peer.socket.close(1000, null)
    }

    @Test
    fun incomingCallBySignalingRingsAndIsAnswered() {
        val caller = Peer(KeyUtils.generateKeys().pubkey)
        val b = signIn()
        assertTrue(waitFor { caller.open })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        // The other account calls; the app hears it on its call socket.
        caller.send("CreateCall", mapOf("chat_id" to b.pubkey, "call_type" to "voice"))
        // The caller's CreateCall reaches B's call socket, and the app then starts the call screen
        // by itself.
        assertTrue("call screen started", waitFor { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ConversationCallActivity::class.java.name, intent.component?.className)
        // The default true makes a missing extra fail this check, so the screen must be marked as
        // incoming.
        assertEquals(false, intent.getBooleanExtra("isOutgoing", true))
        // The system's phone integration shows the incoming call, and the ringtone plays.
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The incoming call is the notification posted under id 200.
        assertTrue("incoming call shown", waitFor { shadowOf(notifications).getNotification(200) != null })
        val activity = open(intent)
        // The ringtone player started (its own log line; under the JVM it may fail to read the sound afterwards).
        assertTrue("rings", waitFor { ShadowLog.getLogsForTag("Moss").any { it.msg == "CallApp start() playback started" } })

        // B answers: the caller is told and joins the room that the answer names.
        actionView(activity, 4).performClick()
        // Button 4 answers on the incoming screen; the server then sends the caller
        // NotifyAcceptCall.
        assertTrue("caller told", waitFor { caller.received("NotifyAcceptCall") != null })
        // The room URL comes from the caller's NotifyAcceptCall, not from B.
        val roomUrl = caller.received("NotifyAcceptCall")!!.getJSONObject("data").getString("daily_room_url")
        val a = CallClient.create(app)
        a.setInputsEnabled(camera = false, microphone = true)
        a.join(roomUrl)
        assertTrue("B connected", waitFor { CallApp.isConnected })
        assertTrue("A connected", waitFor { a.participants().all.size == 2 })
        // Ringing must stop once B is connected.
        assertTrue("ringing stops", waitFor { !RingtonePlayer.isPlaying })

        // The caller hangs up: B's call screen closes.
        caller.send("EndCall", mapOf("chat_id" to b.pubkey))
        // The caller's EndCall names B's pubkey as the chat, which must close B's screen.
        assertTrue("B's screen closes", waitFor { activity.isFinishing })
        a.leave()
        caller.socket.close(1000, null)
    }

    @Test
    fun incomingCallByPushIsShownThroughThePhone() {
        val b = signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val caller = KeyUtils.generateKeys()
        val push = RemoteMessage.Builder("moss@push").setData(mapOf(
            "msgType" to MessageType.CALL.value.toString(), "chatType" to "0", "chatId" to caller.pubkey,
            "username" to "Alice", "eventId" to "call-1", "pubkey" to b.pubkey,
            "extra" to JSONObject(mapOf("callType" to "video", "roomID" to "room-1")).toString(),
        )).build()
        // setupService builds the service through its lifecycle before the message is delivered.
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(push)
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertTrue("incoming call shown", waitFor { shadowOf(notifications).getNotification(200) != null })
        val shown = shadowOf(notifications).getNotification(200)
        // The notification title is the username field of the push.
        assertEquals("Alice", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(2, shown.actions.size)
        // The roomID in the extra JSON is kept as the pending call's dailyRoomId.
        assertTrue("room kept", waitFor { CallParamsHolder.params?.dailyRoomId == "room-1" })

        // A cancel push ends the ringing call.
        val cancel = RemoteMessage.Builder("moss@push").setData(mapOf(
            "msgType" to MessageType.CALL.value.toString(), "chatType" to "0", "chatId" to caller.pubkey,
            "username" to "Alice", "eventId" to "call-2", "pubkey" to b.pubkey,
            "extra" to JSONObject(mapOf("callType" to "cancel", "roomID" to "room-1")).toString(),
        )).build()
        // The cancel push repeats the call's fields but has a new eventId and callType cancel; it
        // must remove notification 200.
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(cancel)
        assertTrue("call notification gone", waitFor { shadowOf(notifications).getNotification(200) == null })
    }

    @Test
    fun groupCallIsPlacedJoinedAndLeft() {
        val peer = Peer(KeyUtils.generateKeys().pubkey)
        val a = signIn()
        assertTrue(waitFor { peer.open })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The group as A's app stores it: A and B are its members.
        val groupId = KeyUtils.generateKeys().pubkey
        // Saves A and B as members under groupId so the app finds both in the group.
        listOf(a.pubkey, peer.pubkey).forEach { key ->
            GroupMemberRepo.DEFAULT.store.save(GroupMember().apply { id = groupId; pubkey = key })
        }
        // The group chat's call button opens call/group for the picked members.
        val controller = Robolectric.buildActivity(GroupCallActivity::class.java, Intent()
            .putExtra("groupId", groupId).putExtra("pubkeys", arrayOf(peer.pubkey)).putExtra("isOutgoing", true))
        // Built directly rather than through open, so this test destroys it itself at the end.
        val screen = controller.setup().get()

        // B's phone rings with A's group call, and B joins its room.
        assertTrue("B rings", waitFor { peer.received("NotifyCreateGroupCall") != null })
        val ring = peer.received("NotifyCreateGroupCall")!!.getJSONObject("data")
        assertEquals(a.pubkey, ring.getString("caller_pubkey"))
        assertEquals(groupId, ring.getString("chat_id"))
        peer.send("JoinGroupCall", mapOf("room_id" to ring.getString("room_id"), "chat_id" to groupId))
        // B's join reaches the server before A hangs up (B's own connection could deliver it later).
        assertTrue("B joined", waitFor { peer.received("JoinGroupCall") != null })
        val b = CallClient.create(app)
        b.setInputsEnabled(camera = false, microphone = true)
        // B joins the daily_room_url from the ring itself, unlike the one-to-one test, where it
        // comes from the reply to AcceptCall.
        b.join(ring.getString("daily_room_url"))
        assertTrue("both in the room", waitFor { b.participants().all.size == 2 })

        // A leaves with the hang-up button: the screen closes and the server marks A as left.
        val actions = screen.findViewById<RecyclerView>(R.id.group_call_action_recycler)!!
        // Hang-up is button 3 in the group action list.
        assertTrue("actions shown", waitFor { actions.findViewHolderForAdapterPosition(3) != null })
        actions.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.conversation_item_call_action)!!.performClick()
        assertTrue(screen.isFinishing)
        // Matches the raw JSON text: A's pubkey must be followed directly by status left, so the
        // check depends on that key order in the server's output.
        assertTrue("A left", waitFor {
            peer.messages.any { m -> m.optString("cmd") == "NotifyCallState" &&
                m.toString().contains("\"pubkey\":\"${a.pubkey}\",\"status\":\"left\"") }
        })
        // tearDown does not know this controller, so it is destroyed here.
        controller.pause().stop().destroy()
        b.leave()
        peer.socket.close(1000, null)
    }

    @Test
    fun callWithoutMicrophonePermissionIsNotPlaced() {
        val peer = Peer(KeyUtils.generateKeys().pubkey)
        signIn()
        assertTrue(waitFor { peer.open })
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        Router.with(app).host("call").path("/").putString("pubkey", peer.pubkey).putString("type", "voice").forward()
        // The condition is never true, so this just waits the full time to give the app a chance
        // to place a call.
        waitFor(2) { false }
        assertEquals(null, peer.received("NotifyCreateCall"))
        // Passes when nothing was started or when any activity other than the call screen was
        // started.
        val started = shadowOf(app).nextStartedActivity
        assertTrue("no call screen", started?.component?.className != ConversationCallActivity::class.java.name)
        peer.socket.close(1000, null)
    }
}

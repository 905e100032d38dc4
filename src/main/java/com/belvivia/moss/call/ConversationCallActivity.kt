/*
 * Runs the screen for a one-to-one voice or video call. initViews() registers a receiver for the
 * picture-in-picture hang-up button and checks runtime permissions, then initialize() connects the
 * CallViewModel's call client, joins the room when this side placed the call, and builds the
 * action buttons. Call state comes back through handleState(), and updateRemoteState() then marks
 * the call connected, starts the duration timer and switches between remote video and the remote
 * profile view. Accept and end commands arrive in action at launch or through onNewIntent() and go
 * through handleAction(). Every exit path ends in finishCall().
 */
package com.belvivia.moss.call

import android.Manifest
import android.app.KeyguardManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.text.format.DateUtils
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import co.torvavel.model.CallState
import co.torvavel.model.Participant

import com.app.android.R
import app.base.BaseActivity
import app.callui.ActivityConversationCallBinding
import melsator.CallErrorListener
import melsator.DailyState
import callstate.MediaTrackState
import callui.CallActionAdapter
import callui.CenteredGridItemDecoration
import app.audio.preferredAudioRoute
import callstate.CallParamsHolder
import com.drake.brv.utils.grid
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.MutableStateFlow
import activitytracker.AppConfig
import app.repo.flow.UserMetadataRepo
import viewmodel.createViewModelLazy
import unnamed.RingtonePlayer
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.ScreenUtils
import com.belvivia.moss.base.util.SystemBarUtils
import com.belvivia.moss.base.util.dpToPx
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.call.telecom.IncomingCallHandler
import com.belvivia.moss.call.telecom.TelecomCallRepository
import com.belvivia.moss.call.ws.CallSocket
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RouterAnno(
    path = "/",
    interceptorNames = ["conversation_call_interceptor"],
)
class ConversationCallActivity : BaseActivity<CallViewModel, ActivityConversationCallBinding>(),
    CallErrorListener {

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** The speaker switch: on routes the call's audio to the speaker, off to the earpiece. */
        @JvmStatic
        fun onToggleChanged(activity: ConversationCallActivity, isChecked: Boolean) {
            // The string is passed straight to setAudioDevice, which is the same call
            // updateRemoteState repeats with the stored audioDeviceId.
            activity.viewModel.setAudioDevice(if (isChecked) "SPEAKERPHONE" else "EARPIECE")
        }

        // Called with the result of joining the call room.
        @JvmStatic
        fun updateCallSession(activity: ConversationCallActivity, isNew: Boolean) {
            // A true result marks the telecom call active for the room URL and stores the current
            // CommParams in CallParamsHolder. False clears the active flag on any held params. A
            // null room URL is passed as the text "null".
            if (isNew) {
                TelecomCallRepository.updateActiveState2(activity.dailyRoomUrl.toString())
                CallParamsHolder.commParams = activity.buildCommParams()
            } else {
                CallParamsHolder.params?.isActive = false
            }
        }
    }

    @AttrValueAutowiredAnno
    var action: String? = null

    @AttrValueAutowiredAnno
    var dailyRoomId: String? = null

    @AttrValueAutowiredAnno
    var dailyRoomUrl: String? = null

    /**
     * Set when the duration timer starts. The timer shows the time since this value in whole
     * seconds.
     */
    var callStartTime: Long = 0

    /**
     * Latest state from handleState(). updateRemoteState reads the local track and the displayed
     * remote participant from this snapshot.
     */
    var callState: DailyState? = null

    /** Radius of the blur over the call background. */
    val blurRadius = 25f

    /** The layout the call screen shows. */
    val layoutState: MutableStateFlow<Int>? = MutableStateFlow(0)

    /**
     * Non-null once the remote user has joined. This guard means the connected toast and the timer
     * start only once. finishCall cancels it.
     */
    var connectedJob: Job? = null

    /**
     * Created in initialize(), so it stays null until the permission check has finished. That is
     * why handleAction and onNewIntent reach it through ?.let.
     */
    var actionController: CallActionAdapter? = null

    var hasEnded = false

    @AttrValueAutowiredAnno
    var pubkey: String? = null

    var actionGridConfig: CenteredGridItemDecoration? = null

    val animationDuration = 60f

    /**
     * Compared with CallType.VIDEO.value. Any other string is handled as a voice call.
     */
    @AttrValueAutowiredAnno
    var type: String = CallType.VOICE.value

    /**
     * Chooses the ringtone or IncomingCallHandler, whether initialize() joins the room, which
     * command finishCall sends, and whether an ANSWER button is added.
     */
    @AttrValueAutowiredAnno
    var isOutgoing: Boolean = true

    /**
     * Shared builder. initViews sets the hang-up action and a layout listener keeps the source
     * rect hint up to date, so each build() uses the latest bounds.
     */
    val pipParamsBuilder: PictureInPictureParams.Builder = PictureInPictureParams.Builder()

    /**
     * Used both by the PendingIntent in initViews and by the receiver's IntentFilter, so the two
     * must stay equal.
     */
    val HANG_UP_ACTION = "action_hang_up"
    val EXTRA_HANG_UP = "extra_hang_up"

    /**
     * Ends the call only when the intent carries the hang-up action and the extra is true. Any
     * other broadcast is ignored.
     */
    val hangUpReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == HANG_UP_ACTION) {
                val isHangUp = intent.getBooleanExtra(EXTRA_HANG_UP, false)
                L.i(isHangUp)
                if (isHangUp) {
                    finishCall("hang up from broadcast receiver")
                }
            }
        }
    }

    /**
     * initialize() runs whatever the user answers, so the call setup continues even when some
     * permissions are denied.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            initialize()
        }

    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            initialize()
        }

    /**
     * End-type actions finish the call, using the action text as the reason. Accept actions send
     * AcceptCall only while the adapter is disabled. Any other value, including null, does
     * nothing. from is passed only to L.i.
     */
    fun handleAction(from: String?) {
        L.i("CallApp ConversationCallActivity handleAction() from: $from, action: $action")
        if (action in arrayOf("NotifyRejectCall", "NotifyEndCall", "CancelCall", "EndCall", "NotifyCancelCall", "RejectCall")) {
            finishCall(action ?: "action is null")
        } else if (action in arrayOf("AcceptCall", "NotifyAcceptCall")) {
            // Before initialize() has created the controller, an accept action sends nothing here.
            actionController?.let {
                if (!it.isEnabled) {
                    L.i("CallApp CallSocket from: $from, handleAction action: $action, send accept call")
                    CallSocket.send2(CallCmd.AcceptCall, buildCommParams())
                }
            }
        }
    }

    /**
     * Shared exit for the hang-up broadcast, errors, routing actions and closing
     * picture-in-picture. It clears the call flags, resets TelecomCallRepository and finishes the
     * activity.
     */
    fun finishCall(reason: String) {
        L.i("CallApp ConversationCallActivity callFinish() reason: $reason")
        CallApp.isCalling = false
        val pair = AppConfig.currentCall
        L.i("CallApp ConversationCallActivity callFinish() pair: $pair")
        // The command is sent only while a current call is recorded, and the record is cleared
        // first. So if several paths call finishCall, at most one end command goes out per
        // recorded call.
        if (pair != null) {
            AppConfig.currentCall = null
            // Outgoing and connected sends EndCall, outgoing and not connected sends CancelCall.
            // Incoming and connected sends EndCall, incoming and not connected sends RejectCall.
            // For example, declining a ringing incoming call before anyone joins sends RejectCall.
            val sendCmd =
                if (isOutgoing) (if (CallApp.isConnected) CallCmd.EndCall else CallCmd.CancelCall)
                else (if (CallApp.isConnected) CallCmd.EndCall else CallCmd.RejectCall)
            L.i("CallApp ConversationCallActivity callFinish() sendCmd: $sendCmd")
            CallSocket.send2(sendCmd, buildCommParams())
        }

        // The timer job is cancelled before isConnected is cleared and the telecom state is reset.
        connectedJob?.cancel()
        CallApp.isConnected = false
        TelecomCallRepository.reset("ConversationCallActivity $reason")
        finish()
    }

    /**
     * Sender is the current user's pubkey and receiver is the routed pubkey, with the room id and
     * the PRIVATE room type. Either pubkey may be null.
     */
    fun buildCommParams() = CommParams(
        UserManager.getCurrentUser()?.pubkey,
        pubkey,
        dailyRoomId,
        ConversationRoomType.PRIVATE.value,
    )

    override fun createBinding(): ActivityConversationCallBinding {
        // Dark status bar text is set before the binding is inflated.
        SystemBarUtils.setStatusBarDarkText(this, true)
        return ActivityConversationCallBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        L.i("CallApp ConversationCallActivity loadData()")

        // The receiver is not exported. The PendingIntent below sets this package explicitly, so
        // the PiP broadcast still reaches it. onDestroy unregisters it.
        val filter = IntentFilter(HANG_UP_ACTION)
        ContextCompat.registerReceiver(this, hangUpReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Marks the app as in a call and publishes this activity as the current call screen.
        // onDestroy clears the activity reference.
        CallApp.isCalling = true
        CallApp.currentCallActivity = this
        val p = pubkey
        val dr = dailyRoomId
        // The current call is recorded only when both pubkey and room id are present. Without it,
        // finishCall later sends no end command.
        if (p != null && dr != null) {
            AppConfig.currentCall = p to dr
        }
        if (isOutgoing) {
            L.d("CallApp is outgoing")
            RingtonePlayer.start(AppConfig.appContext)
        } else {
            IncomingCallHandler.onCallScreenShown()
        }

        // The hang-up button shown in the picture-in-picture window. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing request-code-0 PendingIntent, and FLAG_IMMUTABLE keeps its
        // intent fixed.
        val remoteAction = RemoteAction(
            Icon.createWithResource(this, R.drawable.ic_call_pip_action_hang_up),
            getString(R.string.system_popup_reject),
            getString(R.string.system_popup_reject),
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(HANG_UP_ACTION).setPackage(packageName)
                    .putExtra(EXTRA_HANG_UP, true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        pipParamsBuilder.setActions(listOf(remoteAction))
        // Runs after each layout, so the PiP transition starts from the root view's current
        // on-screen bounds.
        binding.root.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val sourceRectHint = Rect()
            view.getGlobalVisibleRect(sourceRectHint)
            pipParamsBuilder.setSourceRectHint(sourceRectHint)
        }

        binding.conversationCallSwitchCamera.setOnClickListener { }

        binding.conversationCallPipEnter.setOnClickListener {
            enterPictureInPictureMode(pipParamsBuilder.build())
        }

        // A video call asks for CAMERA and RECORD_AUDIO, a voice call only for RECORD_AUDIO, and
        // Android 13 and later add POST_NOTIFICATIONS. For example, a voice call on Android 13
        // with the microphone granted but notifications not granted requests only
        // POST_NOTIFICATIONS.
        val permissions = mutableListOf<String>()
        if (isVideoCall()) {
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.RECORD_AUDIO)
        } else {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions += Manifest.permission.POST_NOTIFICATIONS
        }
        val needRequest = permissions
            .map { it to ContextCompat.checkSelfPermission(this, it) }
            .filter { it.second != PackageManager.PERMISSION_GRANTED }
            .map { it.first }.toTypedArray()
        // With everything granted, setup runs at once. Otherwise it waits for the launcher
        // callback.
        if (needRequest.isEmpty()) {
            initialize()
        } else {
            permissionLauncher.launch(needRequest)
        }
    }

    /**
     * Must run only after the view binding exists, because it fills the action recycler and the
     * avatars.
     */
    fun initialize() {
        L.i("CallApp ConversationCallActivity initialize() type: $type, isOutgoing: $isOutgoing")
        val callViewModel = viewModel
        val videoCall = isVideoCall()
        val listeners = callViewModel.listeners
        val callClient = callViewModel.callClient
        // Any exception in client setup is reported through onError on every registered listener.
        // If this activity was already added, the message has none of the ignored prefixes, so the
        // call ends.
        try {
            CallSocket.listeners.add(callViewModel.callSocketListener)
            // The proxy is applied only when remote config enables it and a non-empty proxy URL is
            // stored.
            val isUseDailyProxy = RemoteConfigUtils.getSwipConfig().isUseDailyProxy
            if (isUseDailyProxy) {
                val dailyProxyUrl = AppConfig.dailyProxyUrl
                if (!dailyProxyUrl.isNullOrEmpty()) {
                    callClient.setProxyUrl(dailyProxyUrl)
                }
            }
            listeners.add(this)
            callClient.addListener(callViewModel.callClientListener)
            callViewModel.updateSubscriptionProfiles(callClient)
            // Participants already known to the client are copied into the state before listeners
            // are notified. The local one, found by isLocal, then gets its camera track set.
            callViewModel.state =
                callViewModel.state.copy(allParticipants = callClient.participants().all)
            callViewModel.notifyListeners()
            val localParticipant = callViewModel.state.allParticipants.values.firstOrNull { it.info.isLocal }
            localParticipant?.let { callViewModel.updateCameraTrack(it) }
            callViewModel.notifyListeners()
            callViewModel.callClient.setInputsEnabled(videoCall, true)
        } catch (e: Exception) {
            L.e(e)
            listeners.forEach { it.onError("Failed to initialize call client") }
        }
        if (isOutgoing) {
            // Only the calling side joins the room here. The join result goes to updateCallSession
            // to mark the telecom call active or inactive.
            viewModel.join(dailyRoomUrl) { joined -> updateCallSession(this, joined) }
            if (isVideoCall()) {
                viewModel.toggleMicrophone(true)
                viewModel.toggleCamera(true)
            } else {
                viewModel.toggleMicrophone(true)
            }
        }
        // On newer versions the screen shows over the lock screen and turns the display on. Older
        // versions get the same effect through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        val keyguardManager = ContextCompat.getSystemService(this, KeyguardManager::class.java)
        // Asks the system to dismiss the keyguard. No callback is given, so the outcome is not
        // checked.
        keyguardManager?.requestDismissKeyguard(this, null)
        // True only when the screen was opened with AcceptCall. In that case the ANSWER button
        // starts inactive.
        val isCallFinished = (this.action == "AcceptCall")
        val actionList = arrayListOf<ConversationCallAction>()
        actionList.add(
            ConversationCallAction(
                action = ActionType.MIC,
                isActive = true,
                iconActive = R.drawable.ic_conversation_call_microphone
            )
        )
        actionList.add(
            ConversationCallAction(
                action = ActionType.CAMERA,
                isActive = isVideoCall(),
                iconActive = R.drawable.ic_conversation_call_video
            )
        )
        // The speaker button also receives the client's preferred audio route.
        actionList.add(
            ConversationCallAction(
                action = ActionType.SPEAKER,
                isActive = false,
                iconActive = R.drawable.ic_conversation_call_speaker,
                callViewModel.callClient.preferredAudioRoute()
            )
        )
        actionList.add(
            ConversationCallAction(
                action = ActionType.REJECT,
                isActive = true,
                iconActive = R.drawable.ic_conversation_call_disable
            )
        )
        // Only the receiving side gets an ANSWER button. An incoming call therefore shows five
        // actions and an outgoing call four.
        if (!isOutgoing) {
            actionList.add(
                ConversationCallAction(
                    action = ActionType.ANSWER,
                    isActive = !isCallFinished,
                    iconActive = R.drawable.ic_conversation_call_enable
                )
            )
        }
        val actionSize = actionList.size
        val width = Resources.getSystem().displayMetrics.widthPixels
        // The decoration is sized from the number of actions and the full screen width in pixels,
        // with 72 dp and 20 dp measures, over a 3-column grid.
        actionGridConfig = CenteredGridItemDecoration(false, actionSize, width, 72.dpToPx(), 20.dpToPx())
        binding.conversationCallActionRecycler.grid(3)
        actionController = CallActionAdapter(0, this, binding.conversationCallActionRecycler)
        actionGridConfig?.let { binding.conversationCallActionRecycler.addItemDecoration(it) }
        // Launched in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            CallInitLifecycleLambda(this@ConversationCallActivity, actionList).invoke(this)
        }
        // The click handler is attached before the models are assigned, so the first bound items
        // already use it.
        actionController?.let {
            it.listener = CallActionHandler(this)
            it.adapter.models = actionList
        }
        // The small overlay first shows the remote user's avatar, and only for video calls.
        // updateRemoteState later swaps in the current user's avatar.
        val metadata = pubkey?.let { UserMetadataRepo.getInstance().findByPubkey(it) }
        ImageUtils.loadAvatar(binding.conversationCallRemoteUserAvatar, metadata?.pubkey, metadata?.picture)
        ImageUtils.setVisible(binding.conversationCallRemoteLayout, type == CallType.VIDEO.value)
        // An action delivered with the launch intent is handled now, once actionController exists.
        if (action != null) {
            handleAction(null)
        }
    }

    override fun createViewModel(): CallViewModel {
        return createViewModelLazy(this, CallViewModel::class) { viewModelStore }.value
    }

    fun isVideoCall(): Boolean {
        return type == CallType.VIDEO.value
    }

    private fun showRemoteVideo() {
        ImageUtils.show(binding.conversationCallVideo)
        ImageUtils.hide(binding.conversationCallBackground)
        ImageUtils.hide(binding.conversationCallUserAvatar)
        ImageUtils.hide(binding.conversationCallUserName)
    }

    private fun showRemoteProfile() {
        ImageUtils.hide(binding.conversationCallVideo)
        ImageUtils.show(binding.conversationCallBackground)
        ImageUtils.show(binding.conversationCallUserAvatar)
        ImageUtils.show(binding.conversationCallUserName)
    }

    /**
     * The remote user counts as joined when a non-local participant has a camera or microphone
     * entry and the status is joined. Only then is the call marked connected and the ANSWER button
     * removed.
     */
    private fun updateRemoteState(newState: DailyState) {
        val status = newState.status
        L.i("CallApp ConversationCallActivity updateRemoteState() newState.allParticipants: ${newState.allParticipants}")
        val userJoined =
            newState.allParticipants
                .filter { (_, participant) ->
                    !participant.info.isLocal && (participant.media?.camera != null || participant.media?.microphone != null)
                }
                .values.toList()
        if (userJoined.isNotEmpty() && status == CallState.joined) {
            L.i("CallApp user joined")
            CallApp.isConnected = true
            if (connectedJob == null) {
                com.hjq.toast.Toaster.show(R.string.video_call_toast_caller_connected)
                // Counts on the IO dispatcher and writes the label on Main once a second. For
                // example, after 75 seconds formatElapsedTime gives "01:15".
                connectedJob = CoroutineScope(Dispatchers.IO).launch {
                    callStartTime = System.currentTimeMillis()
                    while (isActive) {
                        val elapsed = DateUtils.formatElapsedTime((System.currentTimeMillis() - callStartTime) / 1000)
                        withContext(Dispatchers.Main) {
                            binding.conversationCallDuration.text = elapsed
                        }
                        delay(1000)
                    }
                }
            }
            IncomingCallHandler.onCallConnected("user joined")
            actionController?.removeAnswerAction { }
        }
        val user = UserManager.getCurrentUser()
        val metadata = pubkey?.let { UserMetadataRepo.getInstance().findByPubkey(it) }
        // Same object as newState, because handleState stores it before calling this method.
        val snapshot = callState
        var hasLocalVideo = false
        val localVideoTrack = snapshot?.localParticipantTrack

        // With a local track, the small overlay shows it mirrored and the main view shows remote
        // video only when its track is Playable. Otherwise the remote profile is shown. Without a
        // local track the same remote check applies, and the overlay stays hidden through
        // hasLocalVideo.
        if (localVideoTrack != null) {
            binding.conversationCallRemoteVideo.mirrorHorizontally = true
            binding.conversationCallRemoteVideo.track = localVideoTrack

            if (callState?.displayedRemoteParticipant?.trackState == MediaTrackState.Playable) {
                binding.conversationCallVideo.track = callState?.displayedRemoteParticipant?.track
                showRemoteVideo()
            } else {
                showRemoteProfile()
            }
            hasLocalVideo = true
        } else {
            val remoteVideo = snapshot?.displayedRemoteParticipant
            if (remoteVideo != null) {
                if (remoteVideo.trackState == MediaTrackState.Playable) {
                    binding.conversationCallVideo.track = remoteVideo.track
                    showRemoteVideo()
                } else {
                    showRemoteProfile()
                }
            } else {
                showRemoteProfile()
            }
        }
        // The main avatar, name and blurred background use the remote user's metadata. The overlay
        // avatar and background use the current user's.
        ImageUtils.loadAvatar(binding.conversationCallUserAvatar, metadata?.pubkey, metadata?.picture)
        binding.conversationCallUserName.text = metadata?.showName
        ImageUtils.loadAvatar(binding.conversationCallRemoteUserAvatar, user?.pubkey, user?.picture)
        val remoteUrl = metadata?.picture
        val localUrl = user?.picture
        ImageUtils.setVisible(binding.conversationCallRemoteLayout, hasLocalVideo)
        ImageUtils.loadImageWithRequest(binding.conversationCallRemoteBackground, localUrl, null) { }
        binding.conversationCallBackground.foreground = getDrawable(R.drawable.bg_call_blur_layer)
        ImageUtils.loadImageWithRequest(binding.conversationCallBackground, remoteUrl, null) { }

        // The stored audio device is applied again on every state change.
        viewModel.setAudioDevice(viewModel.audioDeviceId)

        if (status == CallState.joined) {
            actionController?.removeAnswerAction { }
        }
    }

    override fun handleState(newState: DailyState) {
        L.i("CallApp DailyLog ConversationCallActivity onStateChanged() newState.status: ${newState.status}")
        this.callState = newState
        updateRemoteState(newState)
    }

    override fun handleParticipant(participant: Participant) {
        L.i("CallApp ConversationCallActivity onLeft() left.info: ${participant.info}")
    }

    /**
     * Errors mentioning recording or live streams are only reported through L.e. Every other
     * message ends the call.
     */
    override fun onError(message: String) {
        L.e("CallApp ConversationCallActivity onError() message: $message")
        if (!message.contains("Recording error:") && !message.contains("Live stream error:") && !message.contains(
                "Live stream warning:"
            )
        ) {
            finishCall("onError() error message: $message")
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The action bar is hidden while in PiP and shown again when PiP ends.
        ImageUtils.setVisible(binding.conversationCallAction, !isInPictureInPictureMode)
        // A change that arrives while the lifecycle is only CREATED is treated as the user closing
        // the PiP window, so the call ends.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            finishCall("onPictureInPictureModeChanged() user clicked close!")
        }
    }

    override fun onStop() {
        super.onStop()
        L.i("CallApp ConversationCallActivity onStop()")
    }

    /**
     * Cancels the adapter animator and unregisters the receiver registered in initViews. It also
     * clears the current-call screen reference set there.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.i("CallApp ConversationCallActivity onDestroy()")
        actionController?.let {
            it.animator?.cancel()
            it.animator = null
        }
        unregisterReceiver(hangUpReceiver)
        CallApp.currentCallActivity = null
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.i("CallApp ConversationCallActivity onNewIntent() intent.toString(): $intent")
        L.i("CallApp ConversationCallActivity onNewIntent() intent.extras.toString(): ${intent.extras}")
        // Once connected, only end-type actions are acted on, and anything else is ignored. Before
        // that, the new action (possibly null) replaces the stored one and goes through
        // handleAction.
        if (CallApp.isConnected) {
            val defaultAction = intent.getStringExtra("action")
            L.i("CallApp ConversationCallActivity onNewIntent() action: $defaultAction")
            if (defaultAction != null) {
                when (defaultAction) {
                    "NotifyRejectCall", "NotifyEndCall", "CancelCall", "EndCall", "NotifyCancelCall", "RejectCall" -> {
                        finishCall(defaultAction)
                    }
                }
            }
        } else {
            action = intent.getStringExtra("action")
            handleAction("from onNewIntent() CallApp.isConnected: ${CallApp.isConnected}")
            actionController?.let { controller ->
                if (!controller.isEnabled) {
                    // The adapter is enabled only by AcceptCall, which also deactivates the ANSWER
                    // item.
                    val isCallFinished = (this.action == "AcceptCall")
                    controller.isEnabled = isCallFinished
                    val adapter = controller.adapter
                    // The list is copied, but its items are the same objects, so changing isActive
                    // updates them in place before the models are reassigned and redrawn.
                    val actionList = adapter.models?.toMutableList()
                    actionList?.filterIsInstance<ConversationCallAction>()?.forEach { item ->
                        if (item.action == ActionType.ANSWER) {
                            item.isActive = !isCallFinished
                        }
                    }
                    adapter.models = actionList
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The overlay is placed below the status bar plus the top inset, at 100×160 dp, or 16 dp from
     * the top at 50×80 dp in PiP. For example, a 63 px status bar and a 63 px top inset give a 126
     * px margin. The returned insets keep only left and right.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        val top = insets.top
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        val layoutParams =
            binding.conversationCallRemoteLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            topMargin = if (isInPictureInPictureMode) 16.dpToPx() else (statusBarHeight + top)
            width = if (isInPictureInPictureMode) 50.dpToPx() else 100.dpToPx()
            height = if (isInPictureInPictureMode) 80.dpToPx() else 160.dpToPx()
        }
        binding.conversationCallRemoteLayout.layoutParams = layoutParams
        binding.conversationCallAction.setPadding(0, top, 0, 0)
        return Insets.of(insets.left, 0, insets.right, 0)
    }
}

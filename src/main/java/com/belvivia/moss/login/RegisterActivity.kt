/*
 * Runs the sign-up screen: it builds its view binding by hand, wires the name, bio, gender, avatar
 * and next controls to listeners, and collects the view model's UiState through
 * RegisterStateCollector. submitRegistration checks the name, generates a key pair, fills a User,
 * registers a result observer and publishes the profile after emitting Loading. On Success the
 * collector ends in onSignUpSuccess, which activates the user and opens ShowKeysActivity; on Error
 * it may log the previous user back in. currentUser, pendingSave, shouldNavigate and gender are
 * the state shared with those helpers.
 */
package com.belvivia.moss.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import app.base.BaseActivity
import com.belvivia.moss.login.databinding.ActivityRegisterBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.observer.CallbackRemovalObserver
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.login.vm.RegisterResultObserver
import com.belvivia.moss.login.vm.RegisterViewModel
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.Language
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pending.PendingRequestList
import com.drake.spannable.movement.ClickableMovementMethod
import app.spans.replaceLiteral
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.viewmodel.extrasViewModelDelegate

/**
 * Registered under the /signup path, so Router opens this screen by that route.
 */
@RouterAnno(
    path = "/signup"
)
class RegisterActivity : BaseActivity<RegisterViewModel, ActivityRegisterBinding>() {
    companion object {
        const val NO_VALUE = 0

        /**
         * Returns silently on an empty name and shows a toast on a reserved one. Otherwise it
         * stores the new User in userRef, so every holder of the same Ref sees it.
         */
        @JvmStatic
        fun submitRegistration(
            activity: RegisterActivity,
            userRef: Ref.ObjectRef<User?>
        ) {
            val username = activity.binding.etUserName.text.toString()
            if (username.isEmpty()) return
            // Both sides are lowered with Locale.ROOT, which makes the check case-insensitive and
            // independent of the device locale; for example, "MyACMEChat" is rejected.
            val t = username.lowercase(Locale.ROOT)
            // usernames containing the reserved name are rejected
            if (t.contains("Acmechat".lowercase(Locale.ROOT), false)) {
                Toaster.show(R.string.sign_up_username_invalid_words)
                return
            }
            // Remembered before any logout so the Error branch of RegisterStateCollector can log
            // this user back in.
            activity.currentUser = UserProfileManager.getCurrentUser()
            // When switching accounts, the existing session is ended before new keys are made.
            if (activity.isSwitchAccount) {
                UserProfileManager.logout(null)
            }
            // A fresh key pair is made on every submission, so each attempt is a new identity; its
            // keys are saved below before publishing.
            val keys = KeyUtils.generateKeys()
            userRef.element = User(keys.pubkey, keys.privkey)
            userRef.element?.name = username
            userRef.element?.gender = activity.gender
            userRef.element?.about = activity.binding.etUserBio.text.toString()
            userRef.element?.location = activity.binding.etRegion.text.toString()
            // Re-armed on each submission, so a failure restores currentUser at most once per
            // attempt.
            activity.pendingSave = true
            val viewModel = activity.viewModel as RegisterViewModel
            val insert: User = userRef.element!!
            insert.createdAt = AppConfig.currentTimestamp()
            val resultObserver = RegisterResultObserver(viewModel, insert)
            // The activity's hash is the listener key, and the same string goes to
            // CallbackRemovalObserver on this lifecycle, so both must use it.
            val key = activity.hashCode().toString()
            MossNostrObservable.addListener(key, resultObserver)
            activity.lifecycle.addObserver(CallbackRemovalObserver(key))
            // RegisterStateCollector turns this Loading into showLoading.
            viewModel.mutableUiState.update { UiState.Loading() }
            AppConfig.saveKeys(insert.pubkey, insert.secretKey)
            // The relay's OK may come back before the event is stored; the observer waits on the same lock.
            synchronized(viewModel) { viewModel.pendingEvent = NostrClient.publishProfile(insert.getAccountMetadata()) }
        }

        /**
         * Acts only while shouldNavigate is true and clears it at the end, so a repeated Success
         * does nothing. activateUser runs before ShowKeysActivity starts because that screen reads
         * the current user from UserProfileManager.
         */
        @JvmStatic
        fun onSignUpSuccess(
            activity: RegisterActivity,
            insert: User
        ) {
            if (activity.shouldNavigate) {
                CountlyUtils.recordEvent("app_signup", mapOf("pubkey" to insert.pubkey))
                insert.language = Language.getCurrentLanguage().value
                insert.isLoginSuccess = true
                UserProfileManager.activateUser(insert)
                SubscriptionManager.addContactAndRoom(insert)
                activity.dismissLoading()
                SubscriptionManager.onUserLogin(insert)

                val intentBuilder = ActivityIntents.IntentBuilder()
                intentBuilder.setTargetClass(activity, ShowKeysActivity::class.java)
                activity.startActivity(intentBuilder.intent)
                activity.finish()
                // Drops every pending request that is not yet marked received.
                PendingRequestList.list.removeIf { !it.isReceived }
                activity.shouldNavigate = false
            }
        }
    }
    /**
     * Single-use guard, read and cleared by onSignUpSuccess.
     */
    var shouldNavigate = true
    var currentUser: User? = null
    /**
     * Checked and cleared by RegisterStateCollector on Error before it logs currentUser back in.
     */
    var pendingSave = true
    /**
     * Filled from the intent extras by RegisterActivity_Inject; when true, submitRegistration logs
     * out first.
     */
    @AttrValueAutowiredAnno
    var isSwitchAccount: Boolean = false
    /**
     * Set by RegisterResultCallback; an empty string means no gender was chosen.
     */
    var gender: String = ""

    /**
     * Looks up each required child in turn, moving id to the view being looked up, so the
     * exception names the first one missing. For example, if et_user_bio is absent, id already
     * holds R.id.et_user_bio when the nesting falls through to the throw.
     */
    override fun createBinding(): ActivityRegisterBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_register, null, false)
        var id = R.id.btn_next
        val button = ViewBindings.findChildViewById<View>(view, R.id.btn_next) as Button?
        if (button != null) {
            val layout = view as ConstraintLayout
            id = R.id.et_region
            val region = ViewBindings.findChildViewById<View>(view, R.id.et_region) as EditText?
            if (region != null) {
                id = R.id.et_user_bio
                val userBio = ViewBindings.findChildViewById<View>(view, R.id.et_user_bio) as TextView?
                if (userBio != null) {
                    id = R.id.et_user_name
                    val userName = ViewBindings.findChildViewById<View>(view, R.id.et_user_name) as EditText?
                    if (userName != null) {
                        id = R.id.eula
                        val eula = ViewBindings.findChildViewById<View>(view, R.id.eula) as TextView?
                        if (eula != null) {
                            id = R.id.iv_avatar
                            val avatar = ViewBindings.findChildViewById<View>(view, R.id.iv_avatar) as ImageView?
                            if (avatar != null) {
                                id = R.id.ll_top_header
                                val topHeader = ViewBindings.findChildViewById<View>(view, R.id.ll_top_header) as ImageView?
                                if (topHeader != null) {
                                    id = R.id.tv_sex
                                    val sex = ViewBindings.findChildViewById<View>(view, R.id.tv_sex) as TextView?
                                    if (sex != null) {
                                        return ActivityRegisterBinding(
                                            layout, button, region, userBio, userName, eula, avatar, topHeader, sex
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The same listener classes serve several views, told apart by their type argument. The
     * toolbar listener serves the header (0), bio (1) and gender (2). The photo listener serves
     * the next button (0, with the shared User Ref) and the avatar (1, with the image path Ref).
     */
    override fun initView() {
        binding.llTopHeader.setOnClickListener(RegisterToolbarClickListener(this, 0))
        binding.etUserName.addTextChangedListener(SignupUsernameWatcher(this))
        binding.etUserBio.setOnClickListener(RegisterToolbarClickListener(this, 1))
        binding.tvSex.setOnClickListener(RegisterToolbarClickListener(this, 2))
        val user = Ref.ObjectRef<User?>()
        binding.btnNext.setOnClickListener(RegisterPhotoClickListener(this, user, 0))
        // ClickableMovementMethod lets the span placed on the "EULA" text receive taps.
        binding.eula.movementMethod = ClickableMovementMethod.getInstance()
        binding.eula.text = getStr(com.bW9zYXZpMTYy.android_20260217205401.R.string.tos_instruction).replaceLiteral(
            "EULA", RegisterSpanClickListener(this, WeakReference(this))
        )
        ImageUtils.loadImageWithDefaults(binding.ivAvatar, null, null)
        // Starts empty and is shared by the avatar listener and RegisterStateCollector, which
        // uploads an avatar only when this path is non-empty.
        val imgPath = Ref.ObjectRef<String>()
        imgPath.element = ""
        binding.ivAvatar.setOnClickListener(RegisterPhotoClickListener(this, imgPath, 1))
        // 监听数据变化
        lifecycleScope.launch {
            (viewModel as RegisterViewModel).mutableUiState.collect(
                RegisterStateCollector(this@RegisterActivity, imgPath)
            )
        }
    }

    /**
     * The view model comes from extrasViewModelDelegate, using a factory built on this activity as
     * owner.
     */
    override fun createViewModel(): RegisterViewModel {
        val owner = ViewModelOwnerProvider(this)
        val factory = ViewModelFactoryProvider(owner)
        return extrasViewModelDelegate(RegisterViewModel::class, factory).value
    }

    /**
     * System bar insets are passed through unchanged.
     */
    override fun applyWindowInsets(systemBars: Insets): Insets {
        return systemBars
    }
}

/*
 * Runs the introduction screen: a four-page horizontal tip carousel with a matching indicator row,
 * plus login and register buttons that route onward. landingPages is shared as the model list of
 * both RecyclerViews, and its selected flags decide which indicator is highlighted.
 * updateIndicators changes those flags whenever the carousel scrolls or auto-advances. A
 * main-thread Handler advances the carousel every 5 seconds. The posts are cancelled on touch-down
 * and onPause, and posted again on touch-up and onResume. On creation the activity registers
 * itself in PendingRequestList, which it leaves in onDestroy. It also runs the one-time startup
 * steps: the notification permission, the first-sync dialog or restore, the first-open event and
 * an upgrade check.
 */
package com.belvivia.moss.login

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingActivity
import com.belvivia.moss.login.databinding.ActivityAppIntroductionBinding
import pending.PendingRequestList
import prefs.PreferenceStoreProvider
import app.secretkey.SecretKeyDialog
import app.binding.base.ViewBindings
import activitytracker.AppConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.requestActivityResult
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.toolkit.upgrade.AppUpgradeChecker
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.launch

@RouterAnno(path = "/introduction")
class AppIntroductionActivity : BaseBindingActivity<ActivityAppIntroductionBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Adapter of the indicator row only. updateIndicators refreshes it, but not the tip carousel.
     */
    private var adapter: BindingAdapter? = null
    /**
     * When something sets this to true, the next onResume clears it and runs showStartupDialogs
     * again.
     */
    var needsSyncCheck = false
    /**
     * The first page starts selected, so the first indicator is highlighted before any scroll.
     */
    private val landingPages = listOf(
        TipItem(R.string.landing_page_1_title, R.string.landing_page_1_description, true),
        TipItem(R.string.landing_page_2_title, R.string.landing_page_2_description, false),
        TipItem(R.string.landing_page_3_title, R.string.landing_page_3_description, false),
        TipItem(R.string.landing_page_4_title, R.string.landing_page_4_description, false),
    )

    private val firstOpenKey: String = "first_open_app_key"
    private val firstSyncKey: String = "first_sync_key"

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Moves to the next page and wraps from the last page to the first, then posts itself again
     * 5000 ms later. For example, position 3 gives 0, and so does -1 when no item is visible yet,
     * because -1 < 3 gives 0 + 1... in fact -1 + 1 = 0.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            val layoutManager = binding.tipRecycler.layoutManager as LinearLayoutManager
            val currentPosition = layoutManager.findFirstVisibleItemPosition()
            val nextPosition = if (currentPosition < landingPages.size - 1) currentPosition + 1 else 0
            updateIndicators(nextPosition)
            binding.tipRecycler.smoothScrollToPosition(nextPosition)
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * Clears every flag and sets only the given one, so exactly one indicator is selected. It then
     * reassigns the models and redraws the whole indicator list.
     */
    fun updateIndicators(position: Int) {
        landingPages.forEach { it.selected = false }
        landingPages[position].selected = true
        adapter?.models = landingPages
        adapter?.notifyDataSetChanged()
    }

    /**
     * Looks up each required view in turn. id always holds the view being looked for, so if one is
     * missing, the exception names the first absent view.
     */
    override fun createBinding(): ActivityAppIntroductionBinding {
        val view = layoutInflater.inflate(R.layout.activity_app_introduction, null, false)
        var id = R.id.app_intro
        val appIntro = ViewBindings.findChildViewById<ImageView>(view, R.id.app_intro)
        if (appIntro != null) {
            id = R.id.app_intro_indicator_recycler
            val indicatorRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.app_intro_indicator_recycler)
            if (indicatorRecycler != null) {
                id = R.id.app_intro_login
                val login = ViewBindings.findChildViewById<TextView>(view, R.id.app_intro_login)
                if (login != null) {
                    id = R.id.app_intro_register
                    val register = ViewBindings.findChildViewById<TextView>(view, R.id.app_intro_register)
                    if (register != null) {
                        id = R.id.app_intro_tip_recycler
                        val tipRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.app_intro_tip_recycler)
                        if (tipRecycler != null) {
                            return ActivityAppIntroductionBinding(view as ConstraintLayout, appIntro, indicatorRecycler, login, register, tipRecycler)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun showStartupDialogs() {
        // The flag is written false before any dialog shows, so later calls, such as one from
        // onResume, do nothing after the first run on an install.
        if (PreferenceStoreProvider.store().getBoolean(firstSyncKey, true)) {
            PreferenceStoreProvider.store().putBoolean(firstSyncKey, false)
            if (packageName != "io.velrivel.android") {
                // Outside that package name, a result listener tied to this activity's lifecycle
                // is registered before SecretKeyDialog is shown, so the dialog's result is handled
                // by AppIntroResultListener.
                supportFragmentManager.setFragmentResultListener("alert_dialog_request_key", this, AppIntroResultListener(this, 0))
                SecretKeyDialog().show(supportFragmentManager, "AlertDialogFragment")
            } else {
                // For that package, a restore is attempted only in the prod flavor, since
                // isNotProd is negated. Other flavors skip it silently.
                if (FlavorType.isNotProd(AppConfig.flavor).not()) {
                    lifecycleScope.launch {
                        // The activity is listed in PendingRequestList while the restore runs. The
                        // finally block takes it out again whether the restore succeeds or fails.
                        // A failure opens HashTagDialog to ask for a key.
                        PendingRequestList.requests.add(this@AppIntroductionActivity)
                        try {
                            Backupper.restore()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            HashTagDialog().askForKey(this@AppIntroductionActivity)
                        } finally {
                            PendingRequestList.requests.remove(this@AppIntroductionActivity)
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A finger going down cancels every pending post, since a null token matches all of them.
        // Lifting the finger schedules the next advance 5 s later. Every event is still passed to
        // super, so the touch reaches the views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacksAndMessages(null)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            handler.postDelayed(autoScrollRunnable, 5000)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // Adds the bottom system inset to the 20dp base margin of both buttons. For example, a
        // 48px inset at density 2 gives 40 + 48 = 88px.
        val canvasBottomMargin = insets.bottom
        binding.login.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = DimenUtils.dp(20) + canvasBottomMargin
        }
        binding.register.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = DimenUtils.dp(20) + canvasBottomMargin
        }
        return Insets.NONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PendingRequestList.requests.add(this)
        // On Android 13 and later, the startup dialogs wait for the notification permission
        // request to return. On older versions they run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestActivityResult(Manifest.permission.POST_NOTIFICATIONS) {
                showStartupDialogs()
            }
        } else {
            showStartupDialogs()
        }

        // The first-open analytics event is sent once per install, guarded by its own flag
        // separate from the first-sync flag.
        if (PreferenceStoreProvider.store().getBoolean(firstOpenKey, true)) {
            PreferenceStoreProvider.store().putBoolean(firstOpenKey, false)
            // 事件追踪：用户首次启动应用事件
            CountlyUtils.recordEvent(
                key = "first_open_app",
                map = mapOf("version" to AppConfig.fallbackKey)
            )
        }
        binding.appIntro.setImageResource(R.drawable.ic_app_intro)
        handler.postDelayed(autoScrollRunnable, 5000)
        binding.login.setOnClickListener {
            // doNotBackup is set before leaving for login or ID creation.
            PendingRequestList.doNotBackup = true
            ARouter.getInstance().build(RouterPath.Login.LOGIN).navigation(this@AppIntroductionActivity)
        }
        binding.register.setOnClickListener {
            PendingRequestList.doNotBackup = true
            ARouter.getInstance().build(RouterPath.Login.Creation.CREATE_ID).navigation(this@AppIntroductionActivity)
        }
        // Snapping makes the carousel stop on whole pages, so findFirstVisibleItemPosition matches
        // the page shown.
        PagerSnapHelper().attachToRecyclerView(binding.tipRecycler)
        binding.tipRecycler.linear(RecyclerView.HORIZONTAL).setup {
            addType<TipItem> { R.layout.item_landing_page_tip }
            onBind(ClickHandler(24) as BindingAdapter.BindingViewHolder.() -> Unit)
        }.models = landingPages

        binding.indicatorRecycler.addItemDecoration(DefaultDecoration(binding.indicatorRecycler.context).apply { setDivider(20) })
        // The indicator adapter is kept because updateIndicators needs it. The tip adapter is not
        // kept.
        adapter = binding.indicatorRecycler.linear(RecyclerView.HORIZONTAL).setup {
            addType<TipItem> { R.layout.item_landing_page_indicator }
            onBind(ClickHandler(25) as BindingAdapter.BindingViewHolder.() -> Unit)
        }.apply {
            models = landingPages
        }

        binding.tipRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll step, including the smooth scrolls started by
                // autoScrollRunnable, so the indicators follow both user swipes and auto-advance.
                val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                updateIndicators(position)
            }
        })
        AppUpgradeChecker.check(supportFragmentManager)
    }

    public override fun onDestroy() {
        super.onDestroy()
        PendingRequestList.requests.remove(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-advance while the screen is not in front. onResume starts it again.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (needsSyncCheck) {
            // The flag is cleared before the call, so the check runs once per request.
            needsSyncCheck = false
            showStartupDialogs()
        }
        handler.postDelayed(autoScrollRunnable, 5000)
    }
}

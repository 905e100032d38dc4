/*
 * Screen listing moments interactions, either all of them or only those since the last visit,
 * chosen by the injected isAll flag. Setup clears the unread badge, seeds the view model's time
 * bounds, stores the new read time, launches LoadDataCoroutine and requests the first page. Later
 * pages load through the refresh layout's load-more callback.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import app.base.BaseActivity
import app.moments.ui.InteractiveDividerBinder
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.MomentsUnread
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import databinding.ActivityMomentsInteractivityBinding
import kotlinx.coroutines.launch
import app.moments.data.MomentsConfig2 as MomentsConfig
import prefs.PreferenceStoreProvider
import app.viewmodel.extrasViewModelDelegate

class MomentsInteractiveActivity : BaseActivity<InteractiveVM, ActivityMomentsInteractivityBinding>() {

    /**
     * Filled from the "isAll" intent extra by MomentsInteractiveActivity_Inject; it stays false
     * when the extra is absent.
     */
    @AttrValueAutowiredAnno
    var isAll = false

    override fun createViewModel(): InteractiveVM {
        return extrasViewModelDelegate(InteractiveVM::class, ViewModelStoreProvider(ActivityGetter(this))).value
    }

    override fun createBinding(): ActivityMomentsInteractivityBinding {
        return ActivityMomentsInteractivityBinding.inflate(layoutInflater)
    }

    /**
     * The bottom inset is applied as list padding and returned as zero; the other sides pass
     * through unchanged.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        val bottomHeight = insets.bottom
        binding.momentsInteractiveRecycler.setPadding(0, 0, 0, bottomHeight)
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    override fun initView() {
        // Resets the unread count to zero and posts it as a sticky event, so later subscribers
        // also see the cleared badge.
        MomentsConfig.momentsUnread = MomentsUnread(0)
        CoroutineEventBus.instance.postSticky(MomentsConfig.momentsUnread)
        binding.momentsInteractiveToolbar.setupBackTitle(
            if (isAll) R.string.moments_interactions_list_all_view_title
            else R.string.moments_interactions_list_unread_view_title,
            true
        ) {
            finish()
        }
        val decoration = InteractiveDividerBinder(binding.momentsInteractiveRecycler)
        binding.momentsInteractiveRefresh.apply {
            setEnableDraggable(false)
            showLoading = false
            setEnableRefresh(true)
            onLoadMore {
                loadMoreInteractions()
            }
        }

        // Upper time bound for the first page, in milliseconds, one hour past now: for example,
        // 1,000 s gives 1,000,000 + 3,600,000 = 4,600,000.
        viewModel.lastInteractionTime =
            AppConfig.currentTimeSeconds() * 1000 + 60 * 60 * 1000
        // The previous read time must be read before the current time is stored below; otherwise
        // the unread query would use now as its bound.
        viewModel.lastReadTime =
            PreferenceStoreProvider.cacheEditor().store
                .getLong("moments_interactive_read_time", 0L)
        PreferenceStoreProvider.cacheEditor().store.putLong(
            "moments_interactive_read_time",
            AppConfig.currentTimeSeconds() * 1000
        )
        lifecycleScope.launch { LoadDataCoroutine(this@MomentsInteractiveActivity, decoration).invoke() }
        loadMoreInteractions()
    }

    private fun loadMoreInteractions() {
        viewModel.fetchInteractive(isAll)
    }

    companion object

}

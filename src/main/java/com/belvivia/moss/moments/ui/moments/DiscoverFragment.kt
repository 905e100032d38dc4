package com.belvivia.moss.moments.ui.moments

import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseViewModelFragment
import com.moss.android.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.OfficialAccountsUnreadData
import com.belvivia.moss.base.model.eventbus.MomentsUnread
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import databinding.FragmentDiscoverBinding
import app.moments.ui.DiscoverRecyclerBinder
import kotlinx.coroutines.launch
import androidx.fragment.app.viewModels

class DiscoverFragment :
    BaseViewModelFragment<DiscoverViewModel, FragmentDiscoverBinding>() {

    @AttrValueAutowiredAnno
    var insets: IntArray? = null

    override fun createViewModel(): DiscoverViewModel =
        viewModels<DiscoverViewModel>().value

    override fun createBinding() =
        run {
            FragmentDiscoverBinding.inflate(layoutInflater).apply {
                insets = arguments?.getIntArray("insets")
                // Only the top inset is applied to the root
                insets?.also {
                    root.setPadding(0, it[1], 0, 0)
                }
            }
        }



    override fun loadData() {
        binding.toolbar.setTitleColor(R.color.text_color_secondary)
        binding.toolbar.setTitleAndBack(getString(R.string.discover_tab_name), true)
        binding.toolbar.hideDivider()
        val binder = DiscoverRecyclerBinder(binding.recyclerView, this)

        binder.adapter.models = listOf(MomentsUnread(0, null, null), OfficialAccountsUnreadData(0, null, null))
        lifecycleScope.launch {
            CoroutineEventBus.instance.observeSticky<MomentsUnread>().collect {
                binder.adapter.mutable[0] = it
                binder.adapter.notifyItemChanged(0)
            }

        }
        lifecycleScope.launch {
            CoroutineEventBus.instance.observeSticky<OfficialAccountsUnreadData>().collect {
                binder.adapter.mutable[1] = it
                binder.adapter.notifyItemChanged(1)
            }

        }
    }

}

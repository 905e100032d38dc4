/*
 * Report sheet: pubkey and type come from injection or the arguments, and each reason button sends
 * one report through the view model. showLoading and hideLoading open the base sheet's dialog to
 * the report flow.
 */
package com.belvivia.moss.home.conversation.profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentReportBinding
import app.ui.base.BaseViewModelBottomSheet
import com.belvivia.moss.home.conversation.profile.vm.ReportViewModel
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlinx.coroutines.launch

/**
 * Reports a contact or a group as spam: the user picks a reason and the report is sent to the
 * server; the sheet closes when the server has answered.
 */
class ReportBottomSheetFragment : BaseViewModelBottomSheet<ReportViewModel, FragmentReportBinding>() {

    /** The reported contact or group. */
    @AttrValueAutowiredAnno
    var pubkey: String? = null

    /** "contact" or "group". */
    @AttrValueAutowiredAnno
    var type: String? = null

    override fun createBinding(): FragmentReportBinding = FragmentReportBinding.inflate(layoutInflater)

    override fun createViewModel(): ReportViewModel = ReportViewModel()

    override fun initData() {
        // Injected values win; the arguments only fill in what injection left null.
        pubkey = pubkey ?: arguments?.getString("pubkey")
        type = type ?: arguments?.getString("type")
        lifecycleScope.launch {
            ReportLoadDataRunner(this@ReportBottomSheetFragment).run()
        }
        // Each reason view is mapped to its fixed reason code.
        val reasons = mapOf(
            binding.reasonSpam to "spam",
            binding.reasonHarassment to "harassment",
            binding.reasonFraud to "fraud",
            binding.reasonInappropriate to "inappropriate",
            binding.reasonOther to "other",
        )
        reasons.forEach { (view, reason) ->
            view.setOnClickListener { viewModel.report(pubkey, "${type ?: "contact"}:$reason") }
        }
        binding.cancel.setOnClickListener { dismiss() }
    }

    fun showLoading() {
        showDialog()
    }

    fun hideLoading() {
        dismissDialog()
    }
}

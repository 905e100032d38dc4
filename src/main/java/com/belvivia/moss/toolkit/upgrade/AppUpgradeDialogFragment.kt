/*
 * Dialog fragment that presents an upgrade notice. ArgsFactory packs the upgrade and display
 * options into the arguments bundle, and AppUpgradeDialogFragment_Inject fills the fields from
 * those same keys. onViewCreated then reads the fields to set the title, text, cancelability and
 * button handlers.
 */
package com.belvivia.moss.toolkit.upgrade

import android.os.Bundle
import android.view.View
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.impl.service.service
import databinding.FragmentAppUpgradeDialogBinding
import service.DownloadProxyService
import app.ui.base.BaseDialogFragment

class AppUpgradeDialogFragment : BaseDialogFragment<FragmentAppUpgradeDialogBinding>() {

    @AttrValueAutowiredAnno
    var appUpgrade: AppUpgrade? = null

    @AttrValueAutowiredAnno
    var isIgnoreForceUpdate: Boolean = false

    @AttrValueAutowiredAnno
    var title: String? = null

    @AttrValueAutowiredAnno
    var content: String? = null

    /**
     * Assigned only in onViewCreated after the null check on appUpgrade; reading it before then
     * throws.
     */
    lateinit var downloadProxy: DownloadProxyService

    override fun createBinding(): FragmentAppUpgradeDialogBinding {
        return FragmentAppUpgradeDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val upgrade = appUpgrade
        if (upgrade == null) {
            dismiss()
            return
        }

        // Requires a DownloadProxyService registered under this name; if the lookup gives null,
        // the !! throws.
        downloadProxy = service(DownloadProxyService::class, "download_proxy")!!

        // 弹窗不可被取消
        val mustUpdate = !isIgnoreForceUpdate && upgrade.forcedUpdate == true

        // For example, AppUpgradeChecker's forced branch passes isIgnoreForceUpdate = false, so a
        // forced upgrade gets a dialog that back and outside touches cannot dismiss and that has
        // no cancel button.
        if (mustUpdate) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            binding.appUpgradeCancel.hide()
            binding.dialogBottomDivider.hide()
        }

        binding.appUpgradeTitle.text = if (title.isNullOrEmpty()) {
            upgrade.noticeTitle
        } else {
            title
        }

        if (!content.isNullOrEmpty()) {
            binding.appUpgradeDialogContent.text = content
        } else {
            // Each noticeContent entry is followed by a newline, so two entries a and b give
            // "a\nb\n"; a null list gives empty text.
            binding.appUpgradeDialogContent.text = upgrade.noticeContent?.fold("") { acc, s -> acc + s + "\n" } ?: ""
        }

        binding.appUpgradeCancel.setOnClickListener { dismiss() }
        binding.appUpgradeConfirm.setOnClickListener(AppUpgradeClickListener(this, upgrade))
    }

    object ArgsFactory{

        fun newInstance(
            appUpgrade: AppUpgrade,
            isIgnoreForceUpdate: Boolean,
            title: String? = null,
            content: String? = null
        ): AppUpgradeDialogFragment? {
            // Returning null here makes the safe call in showUpdateDialog skip the dialog.
            if (appUpgrade.version.isNullOrEmpty() || appUpgrade.apkUrl.isNullOrEmpty()) {
                return null
            }

            return AppUpgradeDialogFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones the injector looks up, or the fields stay at
                    // their defaults.
                    putParcelable("appUpgrade", appUpgrade)
                    putBoolean("isIgnoreForceUpdate", isIgnoreForceUpdate)
                    putString("title", title)
                    putString("content", content)
                }
            }
        }
    }
}

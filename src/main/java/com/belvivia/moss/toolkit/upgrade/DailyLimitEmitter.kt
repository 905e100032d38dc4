/*
 * Acts like a suspend lambda that takes a CoroutineScope. invoke starts download in the caller's
 * coroutine through the given continuation. It returns the result, or the suspension marker if
 * download suspends.
 */
package com.belvivia.moss.toolkit.upgrade

import com.belvivia.moss.sdk.model.res.AppUpgrade
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The work of the upgrade dialog's confirm button (AppUpgradeClickListener launches it in the
 * dialog's lifecycle scope): hands the APK URL to the download service; an optional update closes
 * the dialog, a forced one keeps it up.
 */
class DailyLimitEmitter(
    private val fragment: AppUpgradeDialogFragment,
    private val appUpgrade: AppUpgrade,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<*>) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? =
        suspend { download() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun download() {
        // With no APK URL nothing happens and the dialog stays open.
        val apkUrl = appUpgrade.apkUrl ?: return
        // The dialog is dismissed before the download starts unless the update is forced;
        // isIgnoreForceUpdate makes a forced update behave as an optional one. A null forcedUpdate
        // counts as optional.
        if (appUpgrade.forcedUpdate != true || fragment.isIgnoreForceUpdate) {
            fragment.dismiss()
        }
        fragment.downloadProxy.downloadApk(apkUrl)
    }
}

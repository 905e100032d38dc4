/*
 * Fetches the latest upgrade info and decides whether to show the upgrade dialog. check collects
 * the repository flow on the IO dispatcher. A forced upgrade is offered on every call. Other
 * upgrades are offered according to a per-version show count, kept as JSON bytes under the
 * "update_versions" preference key and compared with noticeMaxTimes. showUpdateDialog moves to the
 * main dispatcher to build and show the dialog, so check may be called from any thread and returns
 * before anything appears.
 */
package com.belvivia.moss.toolkit.upgrade

import androidx.fragment.app.FragmentManager
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.AppUpgrade
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.Buffer
import repository.AppUpgradeRepository
import prefs.PreferenceStoreProvider

object AppUpgradeChecker {

    /**
     * 展示弹窗
     *
     * @param upgrade 新版本信息
     * @param title 标题
     * @param content 内容
     *
     */
    fun showUpdateDialog(
        fragmentManager: FragmentManager,
        upgrade: AppUpgrade,
        ignoreForceUpdate: Boolean,
        title: String? = null,
        content: String? = null
    ) {
        // Fragment transactions must run on the main thread, and check calls this from an IO
        // coroutine, so the dialog is built and shown in a new Main scope.
        CoroutineScope(Dispatchers.Main)
            .launch {
                try {
                    val dialog = AppUpgradeDialogFragment.ArgsFactory.newInstance(
                        upgrade,
                        ignoreForceUpdate,
                        title,
                        content
                    )
                    // newInstance returns null when version or apkUrl is missing, and then nothing
                    // is shown. showNow commits synchronously and throws if the FragmentManager
                    // has already saved its state, which the catch below absorbs.
                    dialog?.showNow(fragmentManager, "AppUpgradeDialogFragment")
                } catch (e: Exception) {
                    L.e(e)
                }
            }
    }


    /**
     * ignoreForceUpdate, title and content reach the dialog only for non-forced upgrades; the
     * forced branch always passes ignoreForceUpdate = false and the default texts.
     */
    fun check(
        fragmentManager: FragmentManager,
        ignoreForceUpdate: Boolean = false,
        title: String? = null,
        content: String? = null
    ) {
        CoroutineScope(Dispatchers.IO)
            .launch {
                AppUpgradeRepository.getAppUpgrade()
                    .catchApiHttpException { L.e(it) }
                    .collect { appUpgrade ->
                        val forceUpdate = appUpgrade.forcedUpdate == true

                        // Forced upgrades bypass the stored counts: they are offered on every
                        // check and nothing is written.
                        if (forceUpdate) {
                            showUpdateDialog(
                                fragmentManager,
                                appUpgrade,
                                ignoreForceUpdate = false
                            )

                        } else {
                            val versionName = appUpgrade.version
                            // Counts are keyed by version name, so a non-forced upgrade without
                            // one is never shown.
                            if (versionName.isNullOrEmpty()) return@collect

                            val bytes = PreferenceStoreProvider.store()
                                .getBytes("update_versions")

                            // 未弹过窗口
                            if (bytes == null) {
                                showUpdateDialog(
                                    fragmentManager,
                                    appUpgrade,
                                    ignoreForceUpdate,
                                    title,
                                    content
                                )

                                // 缓存当前版本
                                PreferenceStoreProvider.store()
                                    .putBytes(
                                        "update_versions",
                                        mapOf(versionName to 1).toJson().toByteArray()
                                    )
                                return@collect
                            }

                            val jsonBuffer = Buffer().apply { write(bytes) }
                            val adapter: JsonAdapter<MutableMap<String, Int>> = MoshiUtil.moshiBuild
                                .adapter(UpdateVersionsType().type)
                            // The bytes are wrapped in an okio Buffer so the Moshi adapter can
                            // read them. The type token yields a map from version name to show
                            // count, and fromJson gives null for a stored JSON null.
                            val versionArray: MutableMap<String, Int>? = adapter.fromJson(jsonBuffer)

                            // json 反序列化失败或没有该版本
                            if (versionArray == null || versionArray.containsKey(versionName).not()) {
                                // When the stored value decoded to null, a new map replaces it, so
                                // after this write only the current version is recorded.
                                val map = versionArray ?: mutableMapOf()

                                showUpdateDialog(
                                    fragmentManager,
                                    appUpgrade,
                                    ignoreForceUpdate,
                                    title,
                                    content
                                )

                                // 缓存当前版本
                                map.put(versionName, 1)

                                PreferenceStoreProvider.store()
                                    .putBytes(
                                        "update_versions",
                                        map.toJson().toByteArray()
                                    )
                                return@collect
                            }

                            // 该版本已弹窗
                            val versionClickCount = versionArray.getValue(versionName)
                            // The count is 1 after the first display. With noticeMaxTimes = 2,
                            // later checks see counts 1 and 2, show again and store 2 then 3. The
                            // next check sees 3 > 2 and stops, so the dialog is offered three
                            // times in all. A null noticeMaxTimes counts as 0, so such an upgrade
                            // is offered only once.
                            if ((appUpgrade.noticeMaxTimes ?: 0) >= versionClickCount) {
                                showUpdateDialog(
                                    fragmentManager,
                                    appUpgrade,
                                    ignoreForceUpdate,
                                    title,
                                    content
                                )

                                versionArray.put(versionName, versionClickCount + 1)

                                PreferenceStoreProvider.store()
                                    .putBytes(
                                        "update_versions",
                                        versionArray.toJson().toByteArray()
                                    )
                                return@collect
                            }
                        }
                    }
            }
    }

}

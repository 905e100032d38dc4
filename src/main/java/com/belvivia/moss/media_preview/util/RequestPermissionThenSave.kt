/*
 * Opens the routed permission screen with the permissions that are not yet granted and suspends
 * until it returns a result code. On RESULT_OK, the content in sink is saved under the name held
 * in path through FileSaver.saveToPictures. The saved location then goes to onSaved, and any save
 * exception goes to onError.
 */
package com.belvivia.moss.media_preview.util

import activitytracker.AppConfig
import android.app.Activity
import com.belvivia.moss.base.manager.AppContextHolder
import com.xiaojinzi.component.impl.Router
import kotlin.jvm.internal.Ref
import okio.BufferedSource

suspend fun requestPermissionThenSave(
    permissions: Array<String>,
    path: Ref.ObjectRef<String>,
    sink: Ref.ObjectRef<BufferedSource>,
    onSaved: (String) -> Unit,
    onError: (Exception) -> Unit
) {
    val result = Router.with(AppContextHolder.getContext())
        .host("call")
        .path("/permission")
        .putStringArray("notGrantedPermissions", permissions)
        .requestCodeRandom()
        .resultCodeAwait()

    if (result == Activity.RESULT_OK) {
        try {
            // The Ref holders are read only after the permission screen returns, so they supply
            // the values they hold at that moment.
            val url =
                FileSaver.saveToPictures(path.element, sink.element, AppConfig.getAppContext())
            onSaved(url)
        } catch (e: Exception) {
            onError(e)
        }
    } else {
        // Any result other than RESULT_OK, including cancelling, is reported as this same error.
        onError(Exception("permission denied"))
    }
}

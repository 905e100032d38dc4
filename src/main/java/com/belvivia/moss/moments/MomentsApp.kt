/*
 * Starts one IO coroutine when the application is created: the unread hint is posted from the
 * database first, then the interactions are synced. Errors are logged and do not crash the app.
 * onDestroy cancels the scope.
 */
package com.belvivia.moss.moments

import android.app.Application
import com.belvivia.moss.moments.manager.MomentsInteractionSync
import com.belvivia.moss.moments.util.notifyUnreadHint
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.application.IApplicationLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The moments module's application lifecycle (MomentsModuleGenerated): at start the unread count
 * of likes and comments is read from the database and posted for the discover tab.
 */
class MomentsApp : IApplicationLifecycle {

    private var scope: CoroutineScope? = null

    override fun onCreate(app: Application) {
        // SupervisorJob keeps a failed child from cancelling the scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        this.scope = scope
        scope.launch {
            // The hint is posted before the network sync, so the stored count shows without
            // waiting for the network.
            try {
                notifyUnreadHint()
                MomentsInteractionSync.sync()
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    /**
     * Cancelling stops a sync in progress; a null scope makes a repeated call harmless.
     */
    override fun onDestroy() {
        scope?.cancel()
        scope = null
    }
}

/*
 * Module lifecycle hook: its only work, when the application is created, is to create the draft
 * cache, and onDestroy does nothing.
 */
package com.belvivia.moss.home

import android.app.Application
import com.belvivia.moss.home.util.DraftStore
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IApplicationLifecycle

/**
 * Start-up of the conversation module.
 */
@ModuleAppAnno
class HomeApp : IApplicationLifecycle {
    override fun onCreate(app: Application) {
        // The draft cache clears itself when the account changes, through a listener it registers
        // when it is created; creating it here covers a switch before the first chat is opened.
        DraftStore.getCacheKey()
    }

    override fun onDestroy() {
    }
}

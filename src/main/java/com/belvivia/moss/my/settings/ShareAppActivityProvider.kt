/*
 * Exposes the share activity as a BaseActivity through a no-argument function.
 */
package com.belvivia.moss.my.settings

import app.base.BaseActivity

class ShareAppActivityProvider(val activity: ShareAppActivity) : Function0<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> {
        return activity

    }
}

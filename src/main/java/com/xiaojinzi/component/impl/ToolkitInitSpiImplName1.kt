/*
 * getRaw builds UpgradeCheckServiceImpl with no arguments. Holding on to the one instance is the
 * work of SingletonCallable.
 */
package com.xiaojinzi.component.impl

import com.belvivia.moss.toolkit.upgrade.UpgradeCheckServiceImpl
import com.xiaojinzi.component.support.SingletonCallable

/**
 * Creates the toolkit module's "upgrade_checker" service once, on first use.
 */
class ToolkitInitSpiImplName1 : SingletonCallable<UpgradeCheckServiceImpl>() {
    override fun getRaw(): UpgradeCheckServiceImpl = UpgradeCheckServiceImpl()
}

/*
 * Collects upgrade events whenever the activity's lifecycle is at least CREATED.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun AboutActivity.aboutLoadDataLambda() = repeatOnLifecycle(Lifecycle.State.CREATED) {
    aboutUpgradeCollectLambda()
}

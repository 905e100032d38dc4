/*
 * Click handler for the upgrade dialog that starts a DailyLimitEmitter coroutine on the dialog
 * fragment's lifecycle scope, carrying the fragment and the AppUpgrade this listener was built
 * with.
 */
package com.belvivia.moss.toolkit.upgrade;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.belvivia.moss.sdk.model.res.AppUpgrade;

import kotlinx.coroutines.BuildersKt;

public final class AppUpgradeClickListener implements View.OnClickListener {
    public final AppUpgradeDialogFragment fragment;
    public final AppUpgrade appUpgrade;

    public AppUpgradeClickListener(AppUpgradeDialogFragment appUpgradeDialogFragment, AppUpgrade appUpgrade) {
        this.fragment = appUpgradeDialogFragment;
        this.appUpgrade = appUpgrade;
    }

    @Override
    public final void onClick(View view) {
        AppUpgradeDialogFragment appUpgradeDialogFragment = this.fragment;
        // EmptyCoroutineContext adds nothing, so the coroutine runs on the lifecycle scope's main
        // dispatcher and is cancelled when the fragment's lifecycle is destroyed. Each click
        // starts a new coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(appUpgradeDialogFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DailyLimitEmitter(appUpgradeDialogFragment, this.appUpgrade, null));
    }
}

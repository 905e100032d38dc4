/*
 * Runnable that, when run, passes a new ScanBlock bound to the view model to k_2.c, together with
 * the value of w2_2.a for that view model.
 */
package com.belvivia.moss.toolkit.qr.vm;

import androidx.lifecycle.w2_2;

import kotlinx.coroutines.k_2;

public final class ScanViewModelTask implements Runnable {
    public final ScanViewModel viewModel;

    public ScanViewModelTask(ScanViewModel scanViewModel) {
        this.viewModel = scanViewModel;
    }

    @Override
    public final void run() {
        ScanViewModel scanViewModel = this.viewModel;
        k_2.c(w2_2.a(scanViewModel), null, new ScanBlock(scanViewModel, null), 3);
    }
}

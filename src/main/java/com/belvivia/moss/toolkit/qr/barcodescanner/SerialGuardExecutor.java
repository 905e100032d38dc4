/*
 * Executor wrapper that forwards each task to the delegate inside a DispatchRunnable, which also
 * receives this executor. If executedFlag is already true, the task is dropped without running.
 */
package com.belvivia.moss.toolkit.qr.barcodescanner;

import com.belvivia.moss.office_account.web.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialGuardExecutor implements Executor {
    public final Executor delegate;
    /**
     * Starts false, so tasks pass through until it is set.
     */
    public final AtomicBoolean executedFlag = new AtomicBoolean();

    public SerialGuardExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        if (this.executedFlag.get()) {
            return;
        }
        this.delegate.execute(new DispatchRunnable(2, this, runnable));
    }
}

/*
 * Applies a subscription status change to the home screen when run. PENDING only refreshes the
 * title. SUCCESS resets the start index to 1 and then refreshes the title. FAILED refreshes the
 * title, may launch a reconnect coroutine on the IO dispatcher in the fragment's lifecycle scope,
 * and records and shows the failure if the status view is visible. The fragment's start index, end
 * index and reconnect job are shared state that this code reads and writes.
 */
package com.belvivia.moss.home;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.FragmentHomeBinding;

import com.belvivia.moss.base.manager.LoginMessageHistoryTaskKt;
import com.belvivia.moss.base.model.eventbus.SubscribeStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class HomeSubscribeStatusRunnable implements Runnable {
    public final HomeFragment fragment;
    /**
     * Holds the status value that run() switches on.
     */
    public final SubscribeStatus throwable;

    public HomeSubscribeStatusRunnable(SubscribeStatus subscribeStatus, HomeFragment homeFragment) {
        this.throwable = subscribeStatus;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        SubscribeStatus subscribeStatus = this.throwable;
        HomeFragment homeFragment = this.fragment;
        switch (subscribeStatus) {
            case PENDING:
                homeFragment.updateTitle();
                return;
            case SUCCESS:
                // Resetting the start index to 1 lets a later FAILED status pass the
                // start-index-not-above-end-index check again, as long as the end index is at
                // least 1.
                homeFragment.setStartIndex(1);
                homeFragment.updateTitle();
                return;
            case FAILED:
                homeFragment.updateTitle();
                // Relaunch the reconnect job while attempts remain and none is running
                synchronized (homeFragment) {
                    // Locking on the fragment makes the check-and-launch one step, so two FAILED
                    // runs at the same time cannot both see no active job and start two
                    // reconnects. For example, start index 3 with end index 3 still allows a
                    // launch, while 4 with 3 does not.
                    if (homeFragment.getStartIndex() <= homeFragment.getEndIndex()) {
                        Job reconnectJob = homeFragment.getReconnectJob();
                        // A finished job or one that was never started is replaced. An active job
                        // is left running.
                        if (reconnectJob == null || !reconnectJob.isActive()) {
                            CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(homeFragment);
                            homeFragment.setReconnectJob(BuildersKt.launch(scope,
                                    Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReconnectLambda(homeFragment, null)));
                        }
                    }
                }
                // A visibility of 0 is View.VISIBLE. Only then is the failed state recorded and
                // shown in the status view; otherwise the failure only refreshes the title.
                if (((FragmentHomeBinding) homeFragment.getBinding()).statusView.getVisibility() == 0) {
                    LoginMessageHistoryTaskKt.updateState(SubscribeStatus.FAILED);
                    homeFragment.showStatus("FAILED");
                    return;
                }
                return;
            default:
                // Any status constant other than the three handled above throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }
}

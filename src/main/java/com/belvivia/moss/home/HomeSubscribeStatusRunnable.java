package com.belvivia.moss.home;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.t0_2;

import app.binding.FragmentHomeBinding;

import com.belvivia.moss.base.manager.LoginMessageHistoryTaskKt;
import com.belvivia.moss.base.model.eventbus.SubscribeStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.k1_2;
import kotlinx.coroutines.o2_2;

/**
 * Applies a subscription status change to the home fragment on whatever thread posts this
 * runnable.
 */
public final class HomeSubscribeStatusRunnable implements Runnable {
    public final HomeFragment fragment;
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
                // Resetting startIndex to 1 restores the full reconnect attempt budget after a
                // successful subscribe.
                homeFragment.startIndex = 1;
                homeFragment.updateTitle();
                return;
            case FAILED:
                homeFragment.updateTitle();
                // Relaunch the reconnect job while attempts remain and none is running
                synchronized (homeFragment) {
                    // Once startIndex passes endIndex no new reconnect is started, so repeated
                    // failures stop retrying.
                    if (homeFragment.startIndex <= homeFragment.endIndex) {
                        o2_2 reconnectJob = homeFragment.reconnectJob;
                        if (reconnectJob == null || !((kotlinx.coroutines.a_2) reconnectJob).c()) {
                            t0_2 scope = a1_2.a(homeFragment);
                            kotlinx.coroutines.scheduling.d_2 dispatcher = k1_2.a;
                            homeFragment.reconnectJob = kotlinx.coroutines.k_2.c(scope,
                                    kotlinx.coroutines.scheduling.c_2.b, new ReconnectLambda(homeFragment, null), 2);
                        }
                    }
                }
                // The failure is recorded and shown only while the status view is visible (0 is
                // View.VISIBLE); otherwise it stays silent.
                if (((FragmentHomeBinding) homeFragment.getBinding()).statusView.getVisibility() == 0) {
                    LoginMessageHistoryTaskKt.updateState(SubscribeStatus.FAILED);
                    homeFragment.showStatus("FAILED");
                    return;
                }
                return;
            default:
                // Reached only if SubscribeStatus gains a value not handled above.
                throw new NoWhenBranchMatchedException();
        }
    }
}

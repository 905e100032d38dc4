package com.belvivia.moss.base.firebase;

import kotlin.u2_2;

import kotlinx.coroutines.k1_2;
import kotlinx.coroutines.r0_2;

/**
 * Kind 0 deletes the given token in the background; any other kind uploads it, but only when it is
 * non-null and non-empty.
 */
public final class FirebaseSubscriber implements functions.CheckAction {
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                String token = (String) value;
                kotlinx.coroutines.scheduling.d_2 dispatcher = k1_2.a;
                // The job is launched on a fresh scope, so the call returns at once and failures
                // do not reach the caller.
                kotlinx.coroutines.k_2.c(r0_2.a(kotlinx.coroutines.scheduling.c_2.b), null, new DeleteTokenJob(token, null), 3);
                return u2_2.a;
            }
            default: {
                String token = (String) value;
                if (token != null && token.length() > 0) {
                    kotlinx.coroutines.scheduling.d_2 dispatcher = k1_2.a;
                    kotlinx.coroutines.k_2.c(r0_2.a(kotlinx.coroutines.scheduling.c_2.b), null, new UpdateTokenCoroutine(token, null), 3);
                }
                return u2_2.a;
            }
        }
    }

    public FirebaseSubscriber(int kind) {
        this.kind = kind;
    }
}

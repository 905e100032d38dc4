/*
 * Reacts to a push token value by launching background work: kind 0 starts a token-deletion job
 * and any other kind starts a token-update job. Each call launches on a fresh IO-dispatcher scope,
 * so the work is not tied to the caller's lifecycle and is never awaited here.
 */
package com.belvivia.moss.base.firebase;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FirebaseSubscriber implements Function1<Object, Object> {
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                String token = (String) value;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> DeleteTokenJobKt.deleteTokenJob(token, continuation));
                return Unit.INSTANCE;
            }
            default: {
                String token = (String) value;
                // An update is only launched for a non-null, non-empty token, while kind 0
                // launches the deletion even for a null or empty one.
                if (token != null && token.length() > 0) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> UpdateTokenCoroutineKt.updateTokenCoroutine(token, continuation));
                }
                return Unit.INSTANCE;
            }
        }
    }

    public FirebaseSubscriber(int kind) {
        this.kind = kind;
    }
}

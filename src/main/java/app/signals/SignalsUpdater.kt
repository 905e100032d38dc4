/*
 * Offers an open suspend updateSignals that takes an UpdateSignalsRequest and runs its work inside
 * a cancellable coroutine block. That block makes several calls and then always throws
 * NullPointerException. A call to this base implementation therefore ends with that exception and
 * never resumes normally.
 */
package app.signals

import android.annotation.SuppressLint
import androidx.arch.core.executor.a_2
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.adselection.n_2
import androidx.privacysandbox.ads.adservices.common.e_2
import kotlinx.coroutines.suspendCancellableCoroutine
import requirements.CallConstraint
import requirements.CallRequirement
import requirements.TypeConstraint
import requirements.TypeRequirement

@e_2.c_2
@SuppressLint("NewApi", "ClassVerificationFailure")
@TypeRequirement
@TypeConstraint
open class SignalsUpdater : SignalsProviderBase() {
    @CallRequirement
    @CallConstraint
    open suspend fun updateSignals(request: UpdateSignalsRequest) {
        return suspendCancellableCoroutine { continuation ->
            n_2.r()
            n_2.f().build()
            a_2(2)
            continuation.asOutcomeReceiver()
            // The exception is thrown inside the suspension block, so it leaves updateSignals
            // before the coroutine ever suspends.
            throw NullPointerException()
        }
    }
}

/*
 * Defines the two-step contract for code-signed wallet actions and the holder of one registration.
 * register must come before request, because request signs the body that register left.
 * RequestContext keeps only the latest registration; its fields can be read anywhere but are set
 * only through register.
 */
package verify

import androidx.lifecycle.LifecycleOwner
import callback.RequestCallback
import kotlinx.coroutines.CoroutineScope

/** Which code signs a secure action. */
enum class SignCodeType {
    PIN_CODE,
    TWO_FA,
}

/**
 * A wallet action that must be signed with the PIN or the 2FA code (transfer, red packet, PIN and
 * 2FA changes, limits, account deletion). The screen that starts the action registers its body;
 * the screen that asks for the code calls request, which fills the code into the body and sends
 * it; the result goes to the listener given to request.
 */
interface SecureActionService<T> {

    fun register(lifecycleOwner: LifecycleOwner, body: T, listener: RequestCallback?)

    fun request(job: CoroutineScope, code: Pair<SignCodeType, String>, listener: RequestCallback?)

    /**
     * The default does nothing, so an implementation keeps a PIN only if it overrides this.
     */
    fun setPinCode(pinCode: String) {}
}

/**
 * The registered state of one secure action: the body to sign, the screen that started it and
 * that screen's listener. A new register replaces all three.
 */
class RequestContext<T> {
    var body: T? = null
        private set
    var lifecycleOwner: LifecycleOwner? = null
        private set
    var listener: RequestCallback? = null
        private set

    /**
     * A null listener also replaces the earlier one, so the previous screen's listener is never
     * kept.
     */
    fun register(lifecycleOwner: LifecycleOwner, body: T, listener: RequestCallback?) {
        this.lifecycleOwner = lifecycleOwner
        this.body = body
        this.listener = listener
    }
}

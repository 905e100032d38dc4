/*
 * Every key, whether digit or command, is inflated from item_pin_code. The model and position are
 * ignored, and arity is only passed on to the Lambda base.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

/**
 * Returns the PIN keypad key layout for every key.
 */
class PinCodeItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.item_pin_code
}

/*
 * Click listener for the permission dialog's buttons. It records the user's choice in a BooleanRef
 * shared with the dismiss listener, then closes the dialog.
 */
package app.dialog.permission

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

internal class ButtonClickListener(
    private val result: Ref.BooleanRef,
    private val dialog: MaterialDialog,
    private val buttonIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 means cancel and stores false; any other index counts as confirm and stores
        // true. The value is written before dismiss, so the dismiss listener reads the current
        // choice.
        when (buttonIndex) {
            0 -> {
                // 取消按钮
                result.element = false
                dialog.dismiss()
            }
            else -> {
                // 确认按钮
                result.element = true
                dialog.dismiss()
            }
        }
    }
}

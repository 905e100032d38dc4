/*
 * Passes the shared BooleanRef's current value to the callback on every dismissal. If no button
 * set it, the ref still holds its default of false.
 */
package app.dialog.permission

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class DismissListener(
    private val callback: (Boolean) -> Unit,
    private val result: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback(result.element)
    }
}

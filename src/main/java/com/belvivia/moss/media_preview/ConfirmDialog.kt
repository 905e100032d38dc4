/*
 * Shows one message and one button in a dialog. The caller sets the title, button text, cancelable
 * flag and confirm listener before the first show, and onCreate applies all of them when it builds
 * the content view. Dialog runs onCreate once per dialog, so values changed after the first show
 * are not used. The cancelable property renames its Java accessors so they do not clash with
 * Dialog's own setCancelable.
 */
package com.belvivia.moss.media_preview

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.bW9zYXZpMTYy.android_20260217205401.R

/** A message with one button; the button runs the confirm listener, then closes the dialog. */
class ConfirmDialog(context: Context) : AppCompatDialog(context) {

    fun interface OnButtonConfirm {
        fun onConfirm()
    }

    var mTitle: String? = null

    var mButtonText: String? = null

    /** Whether back or a tap outside closes the dialog. */
    @set:JvmName("changeCancelable")
    @get:JvmName("isCancelableSet")
    var cancelable: Boolean = true

    private var confirmListener: OnButtonConfirm? = null

    /**
     * Returns the dialog so setup calls can be chained before show.
     */
    fun setOnButtonConfirmClickListener(listener: OnButtonConfirm): ConfirmDialog {
        confirmListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_media_confirm)
        // Back and taps outside both follow this one flag.
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // The safe calls skip a view whose ID is missing from the layout. A null title or button
        // text sets an empty text.
        findViewById<TextView>(R.id.confirm_title)?.text = mTitle
        findViewById<TextView>(R.id.confirm_button)?.apply {
            text = mButtonText
            setOnClickListener {
                // The listener runs before dismiss, while the dialog is still showing. With no
                // listener, the button only closes the dialog.
                confirmListener?.onConfirm()
                dismiss()
            }
        }
    }
}

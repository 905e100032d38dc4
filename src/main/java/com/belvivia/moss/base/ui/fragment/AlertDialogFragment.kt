/*
 * Builds a configurable alert dialog from fragment arguments and reports which button was pressed
 * to the fragment manager that shows it. Every factory goes through create, which stores only the
 * non-null values in the arguments bundle. onCreateDialog reads back whichever keys exist, so the
 * dialog can be rebuilt after recreation. Callers must listen for REQUEST_KEY on that same
 * fragment manager.
 */
package com.belvivia.moss.base.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A plain alert: optional title, message, a negative and a positive button. The choice is sent
 * as the fragment result [REQUEST_KEY] with [IS_POSITIVE_KEY] true for the positive button.
 */
class AlertDialogFragment : DialogFragment() {

    companion object {
        /**
         * Listeners read IS_POSITIVE_KEY as a boolean; dismissing with back or an outside tap
         * sends no result, because only the two buttons post one.
         */
        const val REQUEST_KEY = "alert_dialog_request_key"
        const val IS_POSITIVE_KEY = "alert_dialog_is_positive_key"

        /**
         * A resource id and a plain string are kept under different keys, so both kinds of title
         * and message can be told apart when read back.
         */
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val TITLE_TEXT = "title_text"
        private const val MESSAGE_TEXT = "message_text"
        private const val NEGATIVE = "negative"
        private const val POSITIVE = "positive"
        private const val POSITIVE_COLOR = "positive_color"

        /**
         * A null value leaves its key out, and onCreateDialog treats a missing key as absent: a
         * title id, a null message, a null negative and an OK id give a titled dialog with only a
         * positive button.
         */
        private fun create(
            title: Int?, message: Int?, titleText: String?, messageText: String?,
            negative: Int?, positive: Int?, positiveColor: Int?,
        ) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                title?.let { putInt(TITLE, it) }
                message?.let { putInt(MESSAGE, it) }
                titleText?.let { putString(TITLE_TEXT, it) }
                messageText?.let { putString(MESSAGE_TEXT, it) }
                negative?.let { putInt(NEGATIVE, it) }
                positive?.let { putInt(POSITIVE, it) }
                positiveColor?.let { putInt(POSITIVE_COLOR, it) }
            }
        }

        /**
         * Title, message and button labels are string resource ids, and positiveButtonTextColor is
         * a color resource id.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: Int?,
            message: Int?,
            negativeButtonText: Int?,
            positiveButtonText: Int?,
            positiveButtonTextColor: Int? = null,
            isTransparentStatusBar: Boolean = false,
        ): AlertDialogFragment = create(title, message, null, null, negativeButtonText, positiveButtonText, positiveButtonTextColor)

        /**
         * Same as newInstance; cancelable is the label resource of the negative button, not a
         * flag.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstanceDefaults(
            titleResId: Int?,
            messageResId: Int?,
            cancelable: Int?,
            positiveButtonTextResId: Int?,
            positiveButtonTextColor: Int? = null,
        ): AlertDialogFragment = create(titleResId, messageResId, null, null, cancelable, positiveButtonTextResId, positiveButtonTextColor)

        /**
         * Here the title and message are plain strings, so they go under TITLE_TEXT and
         * MESSAGE_TEXT; the buttons are still resource ids.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstanceWithContent(
            subtitle: String?,
            content: String? = null,
            cancel: Int? = null,
            positiveLabel: Int? = null,
        ): AlertDialogFragment = create(null, null, subtitle, content, cancel, positiveLabel, null)
    }

    /**
     * The dialog is built anew from the arguments each time, so nothing else has to be saved
     * across configuration changes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        when {
            // A resource id wins over plain text when both keys are present; with neither key, the
            // dialog has no title.
            args.containsKey(TITLE) -> builder.setTitle(args.getInt(TITLE))
            args.containsKey(TITLE_TEXT) -> builder.setTitle(args.getString(TITLE_TEXT))
        }
        when {
            args.containsKey(MESSAGE) -> builder.setMessage(args.getInt(MESSAGE))
            args.containsKey(MESSAGE_TEXT) -> builder.setMessage(args.getString(MESSAGE_TEXT))
        }
        // A button is added only if its label was given; a dialog with neither button can never
        // post a result.
        if (args.containsKey(NEGATIVE)) {
            builder.setNegativeButton(args.getInt(NEGATIVE)) { _, _ -> answer(false) }
        }
        if (args.containsKey(POSITIVE)) {
            builder.setPositiveButton(args.getInt(POSITIVE)) { _, _ -> answer(true) }
        }
        val dialog = builder.create()
        // Buttons exist only once the dialog is shown, so the color is applied in the show
        // listener and not on the builder.
        if (args.containsKey(POSITIVE_COLOR)) {
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(requireContext().getColor(args.getInt(POSITIVE_COLOR)))
            }
        }
        return dialog
    }

    private fun answer(positive: Boolean) {
        // The dialog closes by itself after a button click, so posting the result is the only step
        // needed here.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(IS_POSITIVE_KEY to positive))
    }
}

/*
 * Provides a one-field text editor screen, reached by the router path or by createIntent. The
 * editor serves profile fields and the relay URL entry. The "title" extra is a string resource
 * that sets the toolbar title and picks any extra input handling, and "content" is the starting
 * text. The toolbar's confirm action calls submitInput, which returns the text as a "content"
 * extra with RESULT_OK and closes the screen. The close action just finishes, with no result.
 */
package com.belvivia.moss.my.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingActivity
import com.belvivia.moss.my.databinding.ActivityProfileInputEditBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.widget.BaseEditToolbar
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings

@RouterAnno(path = "/profile-input-edit")
class ProfileInputEditActivity : BaseBindingActivity<ActivityProfileInputEditBinding>() {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * On the username screen, input containing the blocked word below, in any case, is
         * rejected with a toast and the screen stays open; otherwise the text is trimmed. For
         * other titles the text is returned as typed, whitespace included.
         */
        fun submitInput(activity: ProfileInputEditActivity) {
            var inputText = activity.binding.input.text.toString()
            if (activity.title == R.string.user_name_tips) {
                // Lowercasing both sides makes the match case-insensitive, and the check runs on
                // the untrimmed text.
                val fullInput = activity.binding.input.text.toString().lowercase()
                if (fullInput.contains("Larkhaven".lowercase())) {
                    Toaster.show(R.string.sign_up_username_invalid_words)
                    return
                }
                inputText = inputText.trim()
            }
            // The result reuses the launch intent and overwrites the "content" extra it arrived
            // with, so the caller reads the edited text under the same key.
            activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("content", inputText))
            activity.onBackPressed()
        }

        /**
         * The extras use the "title" and "content" keys that the generated injector reads back
         * into the fields.
         */
        fun createIntent(context: Context, titleRes: Int, content: String): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context, ProfileInputEditActivity::class.java)
            val intent = builder.intent
            intent.putExtra("title", titleRes)
            intent.putExtra("content", content)
            return intent
        }
    }

    /**
     * Filled from the "content" extra by ProfileInputEditActivity_Inject; it stays null when that
     * extra is absent.
     */
    @AttrValueAutowiredAnno
    var content: String? = null

    /**
     * This string resource id decides the toolbar title and the input handling; when it is null,
     * the toolbar is not set up at all.
     */
    @AttrValueAutowiredAnno
    var title: Int? = null

    /**
     * Each required child is checked in order, and the exception names the first one missing.
     */
    override fun inflateBinding(): ActivityProfileInputEditBinding {
        val view = layoutInflater.inflate(R.layout.activity_profile_input_edit, null, false)
        var missingId = R.id.profile_edit_error
        val error = ViewBindings.findChildViewById<View>(view, R.id.profile_edit_error) as TextView?
        if (error != null) {
            missingId = R.id.profile_edit_input
            val input = ViewBindings.findChildViewById<View>(view, R.id.profile_edit_input) as AppCompatEditText?
            if (input != null) {
                missingId = R.id.profile_edit_toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.profile_edit_toolbar) as BaseEditToolbar?
                if (toolbar != null) {
                    return ActivityProfileInputEditBinding(view as ConstraintLayout, error, input, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close action finishes the screen without a result, and confirm goes through
        // submitInput.
        title?.let {
            binding.toolbar.setupToolbarWithoutDivider(it, { finish() }, { submitInput(this@ProfileInputEditActivity) })
        }
        binding.input.setText(content)
        // Confirm is enabled from the start, even when the starting content is empty.
        binding.toolbar.setConfirmEnable(true)
        // Only the username and relay-URL screens get extra filters or watchers; all other titles
        // use the plain input.
        when (title) {
            R.string.user_name_tips -> {
                ImageUtils.applyInputFilters(binding.input)
                binding.input.addTextChangedListener(EmptyInputWatcher(this@ProfileInputEditActivity))
            }
            R.string.relays_add_relay_title -> binding.input.addTextChangedListener(RelayUrlWatcher(this@ProfileInputEditActivity))
        }
    }
}

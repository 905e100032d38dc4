/*
 * Shows a non-cancelable dialog whose text embeds a clickable help link. The link is built from
 * the configured base URL and the export language. The confirm button is the only way out. Every
 * dismissal sends an empty fragment result under a fixed request key so the opener can react.
 */
package app.secretkey

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import activitytracker.AppConfig
import com.belvivia.moss.login.databinding.FragmentSecretKeyDialogBinding
import app.ui.base.BaseDialogFragment
import com.moss.android.R
import com.belvivia.moss.sdk.util.Language

class SecretKeyDialog : BaseDialogFragment<FragmentSecretKeyDialogBinding>() {

    override fun createBinding(): FragmentSecretKeyDialogBinding {
        return FragmentSecretKeyDialogBinding.bind(layoutInflater.inflate(R.layout.fragment_secret_key_dialog, null, false))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The empty bundle carries no data; listeners only learn that the dialog closed.
        setFragmentResult("alert_dialog_request_key", bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val url = try{
            AppConfig.baseUrl() + "/QA/" + Language.getExportLanguage() + "/details/3"
        }catch (ex: Exception){
            // If building the language path throws, the zh-Hans path is used instead.
            AppConfig.baseUrl() + "/QA/zh-Hans/details/3"
        }

        val value = getString(R.string.sign_in_multi_app_private_key_copy_popup_content_android, url)

        val spannableString = SpannableString(value)
        // The span covers the first occurrence of the URL inside the formatted string.
        val startIndex = value.indexOf(url)
        val endIndex = startIndex + url.length

        val urlClickableSpan = UrlClickableSpan(this,url)
        spannableString.setSpan(urlClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.content.text = spannableString
        // LinkMovementMethod lets the span receive clicks, and the transparent highlight color
        // hides the tap highlight.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.highlightColor = Color.TRANSPARENT

        binding.confirm.setOnClickListener {
            dismiss()
        }
    }
}

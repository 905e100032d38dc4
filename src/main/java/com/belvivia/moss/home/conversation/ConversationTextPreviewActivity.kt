/*
 * Shows the full text of one conversation item in a tappable preview. createIntent stores the id
 * under the "pubkey" extra, which the Inject class copies into pubkey. onCreate then loads the
 * item off the main thread and renders it with web links as highlighted spans. A tapped link goes
 * through onHighlightClick to WebActivity, and a tap anywhere on the root layout closes the
 * screen.
 */
package com.belvivia.moss.home.conversation

import android.text.method.LinkMovementMethod
import android.util.Patterns
import app.repo.flow.ConversationRepo
import com.belvivia.moss.toolkit.web.WebActivity
import com.drake.spannable.replaceSpan
import com.drake.spannable.span.HighlightSpan
import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.binding.TextPreviewBinding
import com.belvivia.moss.base.util.ActivityIntents
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlinx.coroutines.launch

class ConversationTextPreviewActivity : BaseBindingActivity<TextPreviewBinding>() {

    companion object {
        const val KEY = "pubkey"

        @JvmField
        val DEFAULT_MODE = 0

        fun createIntent(context: Context, pubKey: String?): Intent {
            return ActivityIntents.IntentBuilder().run {
                setTargetClass(context, ConversationTextPreviewActivity::class.java)
                val intent = this.intent
                intent.putExtra(KEY, pubKey)
                intent
            }
        }
    }

    @AttrValueAutowiredAnno
    var pubkey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The load is launched in lifecycleScope so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            loadPreview(this@ConversationTextPreviewActivity)
        }

        binding.layoutRoot.setOnClickListener {
            finish()
        }
    }

    override fun createBinding(): TextPreviewBinding = TextPreviewBinding.inflate(layoutInflater)

    /** Opens a link tapped in the previewed text. */
    fun onHighlightClick(value: String) {
        val url = if (value.startsWith("http", true)) value else "https://$value"
        startActivity(WebActivity.createIntent(this, url))
    }
}

/**
 * Shows the whole text of the message [ConversationTextPreviewActivity.pubkey] names, its links
 * highlighted and tappable; a message that is gone closes the screen.
 */
private suspend fun loadPreview(activity: ConversationTextPreviewActivity) {
    val id = activity.pubkey ?: return activity.finish()
    // The repository read runs on the IO dispatcher, and the function then resumes on the caller's
    // context to touch the views.
    val item = withContext(Dispatchers.IO) { ConversationRepo.queryItemWithSender(id) }
    val text = item?.plaintext ?: return activity.finish()
    val textView = (activity.binding as TextPreviewBinding).textContent
    // Setting this movement method lets the clickable highlight spans receive taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.text = text.replaceSpan(Patterns.WEB_URL.toRegex()) { match ->
        HighlightSpan(activity.getColor(R.color.friend_color3)) { activity.onHighlightClick(match.value) }
    }
}

/*
 * Shows one comment's author and text on a page of their own, both read from intent extras, under
 * a toolbar whose back action finishes the activity.
 */
package com.belvivia.moss.moments.ui.preview

import android.os.Bundle
import app.base.BaseBindingActivity
import app.lornerel.CommentPreviewBinding
import com.mobile.android.R

/** A comment of a moment shown in full ("authorName", "comment"), its text selectable. */
class CommentPreviewActivity : BaseBindingActivity<CommentPreviewBinding>() {

    override fun createBinding(): CommentPreviewBinding = CommentPreviewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setupBackTitle(R.string.moments_comment_preview_title, true) { finish() }
        // A missing extra shows as empty text rather than null.
        binding.tvAuthor.text = intent.getStringExtra("authorName").orEmpty()
        binding.tvContent.text = intent.getStringExtra("comment").orEmpty()
    }
}

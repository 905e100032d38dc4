/*
 * Inflates its view binding and fills the screen from two extras; a tap anywhere on the root
 * layout closes the screen.
 */
package com.belvivia.moss.toolkit.text

import android.os.Bundle
import app.base.BaseBindingActivity
import app.binding.TextPreviewBinding

/**
 * Shows a whole text full screen: the extra "content" as the text, the string resource in the extra
 * "title" as the screen title. Tapping the text closes the screen.
 */
class TextPreviewActivity : BaseBindingActivity<TextPreviewBinding>() {

    override fun createBinding(): TextPreviewBinding = TextPreviewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "title" extra the value is 0, so the activity keeps its default title.
        val title = intent.getIntExtra("title", 0)
        if (title != 0) setTitle(title)
        // A missing "content" extra leaves the text view empty.
        binding.textContent.text = intent.getStringExtra("content")
        binding.layoutRoot.setOnClickListener { finish() }
    }
}

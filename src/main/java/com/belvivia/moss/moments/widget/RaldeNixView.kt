/*
 * Horizontal strip that shows an animated thumbnail next to a title. The constructor inflates the
 * layout into this view and looks up both children, failing with a NullPointerException that names
 * any missing ID. It then applies 4dp padding and a background. bindAccount later fills the two
 * views through the binding the constructor built.
 */
package com.belvivia.moss.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.lornerel.RaldeNixViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.loadLottie
import app.binding.base.ViewBindings

class RaldeNixView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding: RaldeNixViewBinding

    init {
        // With this view as the root, the inflated children are attached directly to this
        // LinearLayout, so the lookups below search among them.
        LayoutInflater.from(context).inflate(R.layout.layout_office_account, this)
        val thumb = ViewBindings.findChildViewById<LottieAnimationView>(this, R.id.office_account_thumb)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.office_account_thumb)
            )
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.office_account_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.office_account_title)
            )
        binding = RaldeNixViewBinding(this, thumb, title)
        orientation = HORIZONTAL
        val padding = 4.dp
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.color.bg_color_bottom_background)
    }

    fun bindAccount(title: String, logo: String?) {
        // The logo string goes to loadLottie with its other three arguments null; the title is set
        // exactly as given.
        binding.thumb.loadLottie(logo, null, null, null)
        binding.title.text = title
    }
}

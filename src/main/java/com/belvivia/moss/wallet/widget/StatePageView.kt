/*
 * Shows an empty or error state as a vertical stack of icon, title and description. Construction
 * inflates the state page layout, binds the three children and sets vertical orientation with 16
 * dp padding. After that, showState, showError and setDescColor restyle those same bound views.
 */
package com.belvivia.moss.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.binding.base.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.StatePageBinding

class StatePageView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: StatePageBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_state_page, this)
        // Looks up each required child of the inflated layout and fails on the first one missing
        binding = run {
            // The lookups run description, icon, title, and missingId tracks the current one so
            // the error names the first absent child.
            var missingId = R.id.state_page_desc
            val descView = ViewBindings.findChildViewById<TextView>(this, missingId)
            if (descView != null) {
                missingId = R.id.state_page_ic
                val iconView = ViewBindings.findChildViewById<ImageView>(this, missingId)
                if (iconView != null) {
                    missingId = R.id.state_page_title
                    val titleView = ViewBindings.findChildViewById<TextView>(this, missingId)
                    if (titleView != null) {
                        return@run StatePageBinding(this, descView, iconView, titleView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        orientation = VERTICAL
        val dp = (16).dp()
        setPadding(dp, dp, dp, dp)
    }

    fun showState(resId: Int, title: String, desc: String) {
        binding.icon.setImageResource(resId)

        binding.statePageTitle.text = title
        // An empty title or description hides its view instead of leaving a blank line, so either
        // part can be left out.
        binding.statePageTitle.setVisible(title.isEmpty().not())

        binding.statePageDesc.text = desc
        binding.statePageDesc.setVisible(desc.isEmpty().not())
    }

    fun showError(msgId:Int){
        // msgId 0 means no message, so the title is empty and hidden. The description is always
        // empty here, so only the empty-account icon may stay visible.
        showState(R.drawable.ic_wallet_account_empty,if (msgId==0) "" else getStr(msgId),"")
        // The 14 sp size and placeholder color are set after showState and are not reset by it, so
        // they stay on the title for later showState calls.
        binding.statePageTitle.textSize=14f
        binding.statePageTitle.setTextColor(ContextCompat.getColor(context, R.color.text_color_placeholder))
    }

    fun setDescColor(@ColorRes color: Int) {
        // color must be a color resource id, which is resolved against this view's context.
        binding.statePageDesc.setTextColor(ContextCompat.getColor(context, color))
    }
}

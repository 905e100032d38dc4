/*
 * A vertical empty-state view that inflates its layout, binds it, and lets callers set the tip
 * text from a string resource.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.base.databinding.EmptyViewBinding

class EmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var binding: EmptyViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true)
        binding = EmptyViewBinding.bind(this)
        // LinearLayout defaults to horizontal, so the vertical orientation is set here after
        // inflation.
        orientation = VERTICAL
    }

    fun setTip(@StringRes tip: Int) {
        binding.emptyTip.text = getStr(tip)
    }
}

/*
 * A list-row view with a title, a content text and a switch, inflated and bound in init. It gets
 * fixed 16dp padding, plus extra start padding from an attribute, and a container background.
 * setItemRes, setItemResWithContentRes and setItemData fill text rows. setSwitchItem turns the row
 * into a switch row by hiding the content and showing the switch.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.dp
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.base.databinding.CommonItemViewBinding

class CommonItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: CommonItemViewBinding

    companion object {
        /**
         * 0 is never a valid Android resource id, so it marks "no left drawable".
         */
        private const val DEFAULT_VALUE = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_item, this, true)
        binding = CommonItemViewBinding.bind(this)
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CommonItemView, 0, 0)
        // extra start padding taken from the first styleable attribute
        val paddingStart = try {
            // Index 0 is the first attribute of the CommonItemView styleable; it gives 0 when the
            // attribute is not set. The array is recycled in finally, so it is released even if
            // reading it throws.
            typedArray.getDimensionPixelOffset(0, 0)
        } finally {
            typedArray.recycle()
        }
        val padding = 16.dp
        // setPadding takes left, top, right and bottom, so the extra padding lands on the left.
        // For example, an attribute of 8dp gives 24dp on the left and 16dp on the other sides.
        setPadding(paddingStart + padding, padding, padding, padding)
        setBackgroundResource(R.drawable.bg_container)
    }

    fun setContent(content: String?) {
        binding.commonItemContent.text = content
    }

    fun setContent(@StringRes content: Int) {
        binding.commonItemContent.text = getStr(content)
    }

    fun getContent(): String = binding.commonItemContent.text.toString()

    /**
     * By default the content is empty, and no drawable is applied.
     */
    fun setItemRes(title: Int, content: String = "", drawableLeft: Int = DEFAULT_VALUE) {
        setItemData(drawableLeft, getStr(title), content)
    }

    fun setItemResWithContentRes(title: Int, contentRes: Int, drawableLeft: Int) {
        // A contentRes of 0 yields empty content instead of a resource lookup.
        setItemData(drawableLeft, getStr(title), if (contentRes != 0) getStr(contentRes) else "")
    }

    fun setItemData(drawableLeft: Int, title: String, content: String?) {
        binding.commonItemTitle.text = title
        binding.commonItemContent.text = content
        // A drawableLeft of 0 skips the call, so any drawable already set on the title stays.
        if (drawableLeft != DEFAULT_VALUE) {
            binding.commonItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, 0, 0, 0)
        }
    }

    fun setSwitchItem(titleRes: Int, checked: Boolean, listener: ((Boolean) -> Unit)?) {
        binding.commonItemTitle.text = getStr(titleRes)
        binding.commonItemContent.hide()
        binding.commonItemSwitch.show()
        // The listener is attached before isChecked is assigned. If checked differs from the
        // current state, the listener fires at once with that value.
        binding.commonItemSwitch.setOnCheckedChangeListener { _, isChecked -> listener?.invoke(isChecked) }
        binding.commonItemSwitch.isChecked = checked
    }

    fun setSwitchCheck(checked: Boolean) {
        binding.commonItemSwitch.isChecked = checked
    }

    fun setSwitchEnable(enable: Boolean) {
        binding.commonItemSwitch.isEnabled = enable
    }

    fun setTitleColor(@ColorRes color: Int) {
        binding.commonItemTitle.setTextColor(resources.getColor(color))
    }

    fun setTitleFontBold(isBold: Boolean) {
        binding.commonItemTitle.typeface = if (isBold) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }
}

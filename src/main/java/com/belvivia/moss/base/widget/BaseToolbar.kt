/*
 * A general title bar holding a title, a back image, a divider and a right slot that shows either
 * a text menu or an image menu. Every setter works on the one binding created in init.
 * setRightIcon and setRightText each show their own view and hide the other, so whichever runs
 * last decides the right slot. setBackIconRes also hides the image menu, while setBackIcon leaves
 * every view's visibility alone.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.onClick
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.base.databinding.BaseToolbarBinding

class BaseToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var binding: BaseToolbarBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_base_toolbar, this, true)
        binding = BaseToolbarBinding.bind(this)
    }

    /**
     * Writes the text only when it differs from what is shown. The String overload below always
     * writes.
     */
    fun setTitle(titleRes: Int) {
        val title = getStr(titleRes)
        if (title != binding.toolbarTitle.text.toString()) {
            binding.toolbarTitle.text = title
        }
    }

    fun setTitle(title: String) {
        binding.toolbarTitle.text = title
    }

    /**
     * Passes true, so the back view is hidden; the title comes from getStr.
     */
    fun setTitleHideBack(titleRes: Int) {
        setTitleAndBack(getStr(titleRes), true)
    }

    /**
     * The argument order differs from the String overload (title, listener, hasDivider), and that
     * order is what lets this call pick the other overload.
     */
    fun setupBackTitle(titleRes: Int, hasDivider: Boolean, listener: (() -> Unit)?) {
        setupBackTitle(getStr(titleRes), listener, hasDivider)
    }

    /** The same, under the name the preview screens use. */
    fun setupBackTitleRes(titleRes: Int, hasDivider: Boolean, listener: (() -> Unit)?) =
        setupBackTitle(titleRes, hasDivider, listener)

    fun setupBackTitle(title: String, listener: (() -> Unit)?, hasDivider: Boolean) {
        binding.toolbarTitle.text = title
        // Uses setOnClickListener directly rather than the onClick helper. A null listener leaves
        // a handler that does nothing.
        binding.toolbarBack.setOnClickListener { listener?.invoke() }
        if (hasDivider) {
            binding.toolbarDivider.show()
        } else {
            binding.toolbarDivider.hide()
        }
    }

    fun setTitleAndBack(title: String, hideBack: Boolean) {
        binding.toolbarTitle.text = title
        if (hideBack) {
            binding.toolbarBack.hide()
        } else {
            binding.toolbarBack.show()
        }
    }

    /**
     * Swaps only the drawable and listener without changing visibility, so a hidden back view
     * stays hidden. setBackIconRes also shows it.
     */
    fun setBackIcon(res: Int, listener: (() -> Unit)?) {
        binding.toolbarBack.setImageDrawable(resources.getDrawable(res, null))
        binding.toolbarBack.setOnClickListener { listener?.invoke() }
    }

    fun setBackIconRes(res: Int, listener: (() -> Unit)?) {
        binding.toolbarMenuImg.hide()
        binding.toolbarBack.setImageResource(res)
        binding.toolbarBack.show()
        binding.toolbarBack.setOnClickListener { listener?.invoke() }
    }

    /**
     * The listener receives the clicked view. For example, it could anchor a popup to it.
     */
    fun setRightIcon(res: Int, listener: ((View) -> Unit)?) {
        binding.toolbarMenuImg.show()
        binding.toolbarMenu.hide()
        binding.toolbarMenuImg.setImageResource(res)
        binding.toolbarMenuImg.onClick { listener?.invoke(it) }
    }

    /**
     * A null text empties the menu view, but the view is still shown.
     */
    fun setRightText(text: String?, listener: (() -> Unit)?) {
        binding.toolbarMenu.show()
        binding.toolbarMenuImg.hide()
        binding.toolbarMenu.text = text
        binding.toolbarMenu.onClick { listener?.invoke() }
    }

    fun setTitleColor(@ColorRes color: Int) {
        // Resolves the color resource with a null theme.
        binding.toolbarTitle.setTextColor(resources.getColor(color, null))
    }

    fun setFontBold(isBold: Boolean) {
        binding.toolbarTitle.typeface = if (isBold) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }

    /**
     * textColor is a color value passed straight to setTextColor, not a resource id. A null value
     * leaves the current color unchanged.
     */
    fun setRightMenu(textColor: Int?) {
        if (textColor == null) {
            return
        }
        binding.toolbarMenu.setTextColor(textColor)
    }

    /**
     * Only setupBackTitle with hasDivider true shows the divider again.
     */
    fun hideDivider() {
        binding.toolbarDivider.hide()
    }
}

/*
 * A title bar for edit screens, built by inflating its layout into itself and binding it once in
 * init. The setupToolbar overloads resolve a title, show or hide the divider and attach callbacks
 * to the cancel and confirm views. setConfirmEnable, setRightMenu and the getters then act on that
 * same binding.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.onClick
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.base.databinding.BaseEditToolbarBinding

class BaseEditToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Assigned in init only after the layout has been inflated into this view, because bind(this)
     * looks up child views that must already be attached.
     */
    var binding: BaseEditToolbarBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_base_edit_tooblar, this, true)
        binding = BaseEditToolbarBinding.bind(this)
    }

    /**
     * Resolves the title through getStr and delegates with the divider shown.
     */
    fun setupToolbar(titleRes: Int, leftMenuAction: (() -> Unit)?, rightMenuAction: (() -> Unit)?) {
        setupToolbar(getStr(titleRes), true, leftMenuAction, rightMenuAction)
    }

    fun setupToolbarWithoutDivider(titleRes: Int, leftMenuAction: (() -> Unit)?, rightMenuAction: (() -> Unit)?) {
        setupToolbar(getStr(titleRes), false, leftMenuAction, rightMenuAction)
    }

    /**
     * Either action may be null; the handler is still attached, but it does nothing when clicked.
     */
    fun setupToolbar(title: String, hasDivider: Boolean, leftMenuAction: (() -> Unit)?, rightMenuAction: (() -> Unit)?) {
        binding.toolbarTitle.text = title
        binding.toolbarCancel.onClick { leftMenuAction?.invoke() }
        if (hasDivider) {
            binding.toolbarDivider.show()
        } else {
            binding.toolbarDivider.hide()
        }
        binding.toolbarConfirm.onClick { rightMenuAction?.invoke() }
    }

    /**
     * Changes only the enabled state of the confirm view; its text and click handler stay as they
     * are.
     */
    fun setConfirmEnable(isEnable: Boolean) {
        binding.toolbarConfirm.isEnabled = isEnable
    }

    fun getLeftMenu(): View = binding.toolbarCancel

    fun getRightMenu(): View = binding.toolbarConfirm

    fun setRightMenu(@StringRes name: Int) {
        binding.toolbarConfirm.text = getStr(name)
    }
}

/*
 * Function object that, when called, hides the activity's moments input container through
 * ImageUtils.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.util.ImageUtils

class HideInputKeyboardAction(
    private val activity: MomentsSquareActivity,
) : () -> Unit {
    override fun invoke() {
        ImageUtils.hide(activity.binding.flMomentsInput)
    }
}

/*
 * Maps every model and position to the moments multiple-image layout resource.
 */
package app.moments.ui

import com.app.android.R

class MomentsMultipleImageLayout : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_moments_multiple_image

    }

}

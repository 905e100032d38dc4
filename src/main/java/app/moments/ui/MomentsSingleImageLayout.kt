/*
 * Maps every model and position to the single-image layout resource.
 */
package app.moments.ui

import com.app.android.R

class MomentsSingleImageLayout : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_single_image

    }

}

/*
 * Maps every model and position to the moments content layout resource.
 */
package app.moments.ui

import com.app.android.R

class MomentsContentLayout : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_moments_content

    }

}

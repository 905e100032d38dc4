/*
 * Maps every model and position to the create-moments image layout resource.
 */
package app.moments.ui

import com.app.android.R

class CreateMomentsImageLayout : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_create_moments_image

    }

}

/*
 * Maps every model and position to the moments article layout resource.
 */
package app.moments.ui

import com.app.android.R

class MomentsArticleLayout : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_moments_article

    }

}

/*
 * Same result as TeamMixedImageLayout; TeamMixedListSetup registers this one when the image model
 * is not an interface.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R
import kotlin.jvm.internal.Lambda

class TeamMixedImageLayoutAlt(arity: Int) :
    Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int =
        R.layout.recycler_item_team_mixed_image
}

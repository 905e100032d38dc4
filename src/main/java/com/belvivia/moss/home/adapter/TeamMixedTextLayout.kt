/*
 * Returns the mixed-list text row layout for any item and position.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R
import kotlin.jvm.internal.Lambda

class TeamMixedTextLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int = R.layout.recycler_item_team_mixed_text
}

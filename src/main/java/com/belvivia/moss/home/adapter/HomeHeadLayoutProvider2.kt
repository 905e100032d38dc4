/*
 * Maps any item at any position to the home head row layout.
 */
package com.belvivia.moss.home.adapter

import com.app.android.R

class HomeHeadLayoutProvider2: (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return R.layout.recycler_item_home_head
    }
}

/*
 * Returns the intro page row layout for any item and position.
 */
package com.belvivia.moss.login

import com.bW9zYXZpMTYy.android_20260217205401.R

class IntroItemBinder : (Any, Int) -> Int {
    override fun invoke(receiver: Any, index: Int) = R.layout.recycler_intro_item
}

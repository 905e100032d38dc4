/*
 * Function object that returns the fragment it was built with.
 */
package com.belvivia.moss.my

import app.ui.base.BaseViewModelFragment

class FragmentProvider(val fragment: MyFragment) : () -> BaseViewModelFragment<*, *> {

    override fun invoke(): BaseViewModelFragment<*, *> {
        return fragment
    }
}

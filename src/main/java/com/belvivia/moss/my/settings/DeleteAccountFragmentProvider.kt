package com.belvivia.moss.my.settings

import fragment.BaseFragment

class DeleteAccountFragmentProvider(private val fragment: DeleteAccountPopUpFragment) :
    Function0<BaseFragment<*, *>> {
    override fun invoke(): BaseFragment<*, *> {
        // Always returns the fragment given at construction.
        return fragment
    }

}

/*
 * Wraps an already-built ContactListFragment as a no-argument function that returns that same
 * fragment on every call.
 */
package com.belvivia.moss.contact

import app.ui.base.BaseViewModelFragment

internal class ContactListFragmentSupplier(val fragment: ContactListFragment) : () -> BaseViewModelFragment<*, *> {
    override fun invoke(): BaseViewModelFragment<*, *> {
        return fragment
    }
}

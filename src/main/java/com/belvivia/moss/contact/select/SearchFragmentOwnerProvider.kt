/*
 * Function object returning the wrapped SearchContactFragment, used as the owner when its
 * ViewModelStore provider is built.
 */
package com.belvivia.moss.contact.select

import app.ui.base.BaseLazyViewModelFragment

// 搜索Fragment的ViewModel所有者提供器
class SearchFragmentOwnerProvider(val fragment: SearchContactFragment) : () -> BaseLazyViewModelFragment<*, *> {
    override fun invoke(): BaseLazyViewModelFragment<*, *> {
        return fragment
    }
}

package com.belvivia.moss.contact.select

import com.belvivia.moss.contact.select.vm.SelectContactVM2

// Collects the search state for as long as the calling scope is active
suspend fun SearchContactFragment.collectSearchState() {
    (this.viewModel as SelectContactVM2).searchState.collect(
        StateCollector(this)
    )

}

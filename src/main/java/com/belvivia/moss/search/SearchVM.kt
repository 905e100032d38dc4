package com.belvivia.moss.search

/**
 * The search screen's view model, as SearchActivity and the search steps name it.
 */
typealias SearchVM = SearchViewModel

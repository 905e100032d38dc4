/*
 * Always yields the moments no-data layout, ignoring both receiver and argument.
 */
package app.moments.ui

import app.R

val MomentsEmptyStateLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_no_data }

/*
 * Every item type maps to the no-data moments row layout.
 */
package app.moments.ui

import app.R

val MomentsEmptyLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_no_data }

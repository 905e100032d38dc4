/*
 * Maps any receiver and view type to the moments user layout.
 */
package app.moments.ui

import app.R

val MomentsUserLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_user }

/*
 * Always yields the moments user row layout, ignoring its inputs.
 */
package app.moments.ui

import app.R

val MomentsUserLayoutSelectorAlt: Any.(Int) -> Int = { R.layout.recycler_item_moments_user }

/*
 * Returns the interactive hint row layout regardless of receiver or type.
 */
package app.moments.ui

import app.R

val MomentsInteractiveHintLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_interactive_hint }

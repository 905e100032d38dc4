/*
 * Returns the moments video row layout for every receiver and type.
 */
package app.moments.ui

import app.R

val MomentsVideoLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_video }

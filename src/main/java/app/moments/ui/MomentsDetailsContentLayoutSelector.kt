/*
 * Returns the details content row layout for any receiver and view type.
 */
package app.moments.ui

import app.R

val MomentsDetailsContentLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_details_content }

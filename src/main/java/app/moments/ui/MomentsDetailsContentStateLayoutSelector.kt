/*
 * Always yields the details content layout, whatever the receiver or type argument.
 */
package app.moments.ui

import app.R

val MomentsDetailsContentStateLayoutSelector: Any.(Int) -> Int = { R.layout.recycler_item_moments_details_content }

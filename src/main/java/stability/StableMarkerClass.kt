/*
 * Declares an empty class marked with the h2_2 annotation.
 */
package stability

import androidx.compose.runtime.h2_2

@h2_2
class StableMarkerClass

// Stand-in for OpenImage (not served): OpenImageDetail, under the name the app calls it by. It
// wraps one item of the preview list ([a]) with its position.
package com.flyjingfish.openimagelib.beans

class d_2(@JvmField val a: OpenImageUrl, @JvmField val position: Int = 0) : OpenImageUrl by a

// Stand-in for OpenImage's full library (com.flyjingfish.openimagefulllib, not served): its global
// settings, under the name the app calls them by. [n] tells whether the original pictures of the
// preview are already loaded.
package com.flyjingfish.openimagefulllib

object o_2 {
    @JvmField
    var n: Boolean = false
}

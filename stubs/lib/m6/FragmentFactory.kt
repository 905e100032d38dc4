// Stand-in for OpenImage (not served): ImageFragmentCreate, under the name the app imports.
package m6

import com.flyjingfish.openimagelib.r_2

interface FragmentFactory {
    fun create(): r_2<*>
}

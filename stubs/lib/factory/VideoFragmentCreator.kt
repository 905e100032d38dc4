// Stand-in for OpenImage (not served): VideoFragmentCreate, under the name the app imports.
package factory

import com.flyjingfish.openimagelib.r_2

interface VideoFragmentCreator {
    fun createFragment(): r_2<*>
}

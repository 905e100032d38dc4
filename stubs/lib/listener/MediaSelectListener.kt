// Stand-in for OpenImage (not served): its page-selected listener, under the name the app imports.
package listener

import com.flyjingfish.openimagelib.beans.d_2

interface MediaSelectListener {
    fun onPageSelected(info: d_2, pos: Int)
}

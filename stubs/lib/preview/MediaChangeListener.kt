// Stand-in for OpenImage (not served): its page-change listener, under the name the app imports.
package preview

import com.flyjingfish.openimagelib.beans.d_2

interface MediaChangeListener {
    fun onChanged(info: d_2?, position: Int)
}

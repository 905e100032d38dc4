// Stand-in for OpenImage (not served): its long-press listener, under the name the app imports.
package preview

import com.flyjingfish.openimagelib.beans.d_2

interface MediaActionListener {
    fun onAction(info: d_2?)
}

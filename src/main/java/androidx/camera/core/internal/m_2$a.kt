/*
 * Implements m_2 with an a that ignores every argument and always returns an l_2 built from
 * Int.MAX_VALUE and an empty list.
 */
package androidx.camera.core.internal

import android.util.Range
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.l0_2
import java.util.ArrayList

class `m_2$a` : m_2 {
    override fun a(
        displayId: Int,
        cameraInfoInternal: l0_2,
        items: ArrayList<*>?,
        surfaces: ArrayList<*>?,
        cameraConfig: c0_2,
        index: Int,
        targetFrameRate: Range<*>,
        enabled: Boolean
    ): l_2 {
        return l_2(Int.MAX_VALUE, emptyList())
    }
}

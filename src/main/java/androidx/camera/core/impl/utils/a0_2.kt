/*
 * Passes the same value p to its v_2 base, alongside MultiCallbackAdapter(3).
 */
package androidx.camera.core.impl.utils

import app.media.MultiCallbackAdapter

class a0_2<T>(@JvmField val p: T) :
    v_2<T, T>(p, MultiCallbackAdapter(3))

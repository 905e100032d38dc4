// Stand-in for OpenImage's TouchCloseLayout (not served): the preview screen's root.
package com.flyjingfish.openimagelib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class TouchCloseLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

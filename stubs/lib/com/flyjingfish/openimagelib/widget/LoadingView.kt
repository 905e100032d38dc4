// Stand-in for OpenImage's LoadingView (not served): the spinner shown while a preview loads.
package com.flyjingfish.openimagelib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

open class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)

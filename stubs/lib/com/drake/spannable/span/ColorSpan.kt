// Stand-in for spannable's ColorSpan (com.github.liangjingkanji:spannable is not served): a
// foreground colour span.
package com.drake.spannable.span

import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

open class ColorSpan(@ColorInt color: Int) : ForegroundColorSpan(color)

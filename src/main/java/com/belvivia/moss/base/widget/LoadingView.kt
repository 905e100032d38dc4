/*
 * A loading indicator that inflates its layout and requires two children, the Lottie view and the
 * text. If either is missing it throws a NullPointerException naming the resource; otherwise it
 * starts the looping-asset animation at once.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true)
        val lottie = findViewById<LottieAnimationView>(R.id.loading_lottie)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading_lottie))
        // the layout must also contain the loading text
        findViewById<TextView>(R.id.loading_text)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading_text))
        // LottieAnimationView has no orientation or gravity property, so those two assignments
        // resolve to this LinearLayout. Only setAnimation and playAnimation act on the animation
        // view.
        lottie.apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setAnimation("ic_loading.json")
            playAnimation()
        }
    }
}

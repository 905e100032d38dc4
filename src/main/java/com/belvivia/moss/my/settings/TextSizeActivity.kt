/*
 * Lets the user pick a text size with a slider and previews it in an example conversation. Slider
 * positions map to sizes as position × 2 + 14. The current size lives in a FloatRef that the
 * toolbar's WeightedToggleInvoker and TextSizeSliderListener share, so both work on the same
 * value. The TextSizePreviewView service supplies the preview fragment and the rendering, and that
 * service is destroyed along with the activity.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.base.BaseBindingActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.bW9zYXZpMTYy.android_20260217205401.R.id as ViewIds
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.widget.BaseEditToolbar
import com.belvivia.moss.my.widget.TextSizeSlider
import com.belvivia.moss.sdk.model.req.account.User
import com.xiaojinzi.component.impl.service.service
import com.belvivia.moss.my.databinding.ActivityTextSizeBinding
import kotlin.jvm.internal.Ref
import app.textsize.TextSizePreviewView

class TextSizeActivity : BaseBindingActivity<ActivityTextSizeBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var textSizeService: TextSizePreviewView? = null

    /**
     * Looks up each required child in order, and id tracks the view being checked, so the
     * exception names the first one that is missing.
     */
    override fun createBinding(): ActivityTextSizeBinding {
        val view = layoutInflater.inflate(R.layout.activity_text_size, null, false)
        var id = ViewIds.text_size_bottom
        val bottomLayout = ViewBindings.findChildViewById<LinearLayout>(view, ViewIds.text_size_bottom)
        if (bottomLayout != null) {
            id = ViewIds.text_size_conversion_container
            val conversionContainer =
                ViewBindings.findChildViewById<FrameLayout>(view, ViewIds.text_size_conversion_container)
            if (conversionContainer != null) {
                id = ViewIds.text_size_slider
                val slider = ViewBindings.findChildViewById<TextSizeSlider>(view, ViewIds.text_size_slider)
                if (slider != null) {
                    id = ViewIds.text_size_toolbar
                    val toolbar = ViewBindings.findChildViewById<BaseEditToolbar>(view, ViewIds.text_size_toolbar)
                    if (toolbar != null) {
                        return ActivityTextSizeBinding(view as ConstraintLayout, bottomLayout, conversionContainer, slider, toolbar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setConfirmEnable(true)
        val currentUser: User? = UserProfileManager.getCurrentUser()
        // 計算滑桿初始位置，將字體大小反算
        val initialTextSize = currentUser?.textSize ?: 0f
        // Inverts size = position × 2 + 14. A stored size of 18 gives position 2. A null or zero
        // size falls back to position 1, which is size 16.
        val textSizePosition = if (initialTextSize > 0)
            ((initialTextSize - 14) / 2) else 1f
        val textSizeRef = Ref.FloatRef()
        // Rebuilds the size from the position, so the shared value starts at the stored size or at
        // 16.
        textSizeRef.element = textSizePosition * 2 + 14
        binding.toolbar.setupToolbar(
            R.string.settings_text_size_title,
            SettingsActivityFinishInvoker(this, 11),
            WeightedToggleInvoker(8, this, textSizeRef)
        )
        // If the lookup gives null, no preview fragment is added and slider moves render nothing.
        textSizeService = service(TextSizePreviewView::class)
        // Set up the example conversation fragment
        textSizeService?.run {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(binding.conversionContainer.id, getTextSizeExampleConversationFragment(), null)
            transaction.commit()
        }
        // Setting the slider's starting position also notifies any listener already attached. The
        // listener is added on the next line, so setting the value here triggers no render.
        binding.slider.value = textSizePosition.toFloat()
        binding.slider.addOnChangeListener(TextSizeSliderListener(textSizeRef, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        textSizeService?.onDestroy()
    }

    /**
     * Pads the bottom bar by the system bottom inset plus 48dp, and returns the insets with the
     * bottom set to 0 because it is already handled.
     */
    override fun applyWindowInsets(insets: Insets): Insets {
        val bottomPadding: View = binding.textSizeBottom
        bottomPadding.setPadding(0, 0, 0, insets.bottom + DimenUtils.dp(48))
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }
}

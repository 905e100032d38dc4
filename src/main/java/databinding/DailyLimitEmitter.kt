/*
 * Holds the views of one group-call member tile: its avatar, loading animation, name with its
 * background, and video. The caller finds them and passes them in; nothing here inflates views or
 * looks them up.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import co.torvavel.view.VideoView
import com.airbnb.lottie.LottieAnimationView

/**
 * The views of layout_callee_view, one member's tile in a group call, as CalleeView looks them up.
 */
class DailyLimitEmitter(
    private val rootView: View,
    val groupCalleeItemAvatar: ImageView,
    val groupCalleeItemLoading: LottieAnimationView,
    val groupCalleeItemName: TextView,
    val groupCalleeItemNameBg: View,
    val groupCalleeItemVideo: VideoView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

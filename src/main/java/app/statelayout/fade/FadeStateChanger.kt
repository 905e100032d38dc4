/*
 * Switches StateLayout state views by animating alpha to 1 on show and to 0 on remove, then hiding
 * the view through FadeOutListener. LOADING on a layout other than the last remembered one skips
 * the animation.
 */
package app.statelayout.fade

import android.view.View
import com.drake.statelayout.StateChanger
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status
import java.lang.ref.WeakReference

/**
 * 带消失动画的State切换器
 */
open class FadeStateChanger : StateChanger {
    /**
     * Held weakly so a discarded layout can be collected; show records a layout here on its first
     * unanimated LOADING.
     */
    @JvmField
    var lastTarget: WeakReference<StateLayout>? = null

    final override fun show(
        layout: StateLayout,
        state: View,
        loadState: Status,
        tag: Any?
    ) {
        if (layout != lastTarget?.get() && loadState == Status.LOADING) {
            lastTarget = WeakReference(layout)
            super.show(layout, state, loadState, tag)
            return
        }
        super.show(layout, state, loadState, tag)
        state.alpha = 0f
        // Clearing the listener stops a pending FadeOutListener from an earlier remove from hiding
        // this view.
        state.animate().setListener(null).setDuration(0).alpha(1f).start()
    }

    final override fun remove(
        layout: StateLayout,
        view: View,
        loadState: Status,
        tag: Any?
    ) {
        if (layout != lastTarget?.get() && loadState == Status.LOADING) {
            view.visibility = View.GONE
            return
        }
        view.animate().setDuration(0).alpha(0f)
            .setListener(FadeOutListener(layout, view, loadState, tag)).start()
    }
}

// Stand-in for StateLayout (com.github.liangjingkanji:StateLayout is not served): a FrameLayout that
// shows one of its content, loading, empty and error views.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val views = HashMap<Status, View>()

    /** The state shown now. */
    var status: Status = Status.CONTENT
        private set

    /** Shows and removes state views; replace it for animations. */
    var stateChangedHandler: StateChanger = object : StateChanger {}

    @LayoutRes
    var loadingLayout: Int = View.NO_ID

    @LayoutRes
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    var errorLayout: Int = View.NO_ID

    private var onLoading: (View.(Any?) -> Unit)? = null
    private var onEmpty: (View.(Any?) -> Unit)? = null
    private var onError: (View.(Any?) -> Unit)? = null
    private var onContent: (View.(Any?) -> Unit)? = null
    private var onRefresh: (StateLayout.(loading: Any?) -> Unit)? = null

    fun onLoading(block: View.(tag: Any?) -> Unit) = apply { onLoading = block }
    fun onEmpty(block: View.(tag: Any?) -> Unit) = apply { onEmpty = block }
    fun onError(block: View.(tag: Any?) -> Unit) = apply { onError = block }
    fun onContent(block: View.(tag: Any?) -> Unit) = apply { onContent = block }
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit) = apply { onRefresh = block }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0 && views[Status.CONTENT] == null) views[Status.CONTENT] = getChildAt(0)
    }

    @JvmOverloads
    fun showLoading(tag: Any? = null, silent: Boolean = false, refresh: Boolean = true) {
        if (!silent) show(Status.LOADING, tag)
        if (refresh) onRefresh?.invoke(this, tag)
    }

    @JvmOverloads
    fun showEmpty(tag: Any? = null) = show(Status.EMPTY, tag)

    @JvmOverloads
    fun showError(tag: Any? = null) = show(Status.ERROR, tag)

    @JvmOverloads
    fun showContent(tag: Any? = null) = show(Status.CONTENT, tag)

    /** Runs the refresh block while showing the loading view. */
    fun refresh() = showLoading()

    private fun viewOf(status: Status): View? {
        views[status]?.let { return it }
        val layout = when (status) {
            Status.LOADING -> loadingLayout
            Status.EMPTY -> emptyLayout
            Status.ERROR -> errorLayout
            Status.CONTENT -> View.NO_ID
        }
        // A state with no layout set yields null, so show() only hides the other views;
        // StateLayout throws Resources.NotFoundException when no layout is set for the state.
        if (layout == View.NO_ID) return null
        return LayoutInflater.from(context).inflate(layout, this, false).also { views[status] = it }
    }

    private fun show(status: Status, tag: Any?) {
        val target = viewOf(status)
        val previous = this.status
        this.status = status
        for ((s, view) in views) {
            if (s != status && view !== target) stateChangedHandler.remove(this, view, previous, tag)
        }
        if (target != null) {
            stateChangedHandler.show(this, target, status, tag)
            when (status) {
                Status.LOADING -> onLoading
                Status.EMPTY -> onEmpty
                Status.ERROR -> onError
                Status.CONTENT -> onContent
            }?.invoke(target, tag)
        }
    }
}

/*
 * Posted to the UI thread by SaveResultCallback to call p() on the fragment's loading view once a
 * save succeeds or fails.
 */
package app.image

/**
 * 用于在 UI 线程上隐藏加载视图的 Runnable。
 */
class LoadingStateRunnable(private val fragment: ImagePreviewFragment, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> fragment.p(fragment.binding.loadingView) // hideLoading
            else -> fragment.p(fragment.binding.loadingView) // hideLoading
        }
    }
}

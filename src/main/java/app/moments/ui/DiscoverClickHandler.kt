/*
 * Handles taps on the discover screen's entries, routing from the fragment's activity: action 0
 * opens the moments square, and any other id opens the office-account web route at the base URL
 * plus /official-account/.
 */
package app.moments.ui

import com.belvivia.moss.moments.ui.moments.DiscoverFragment
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

class DiscoverClickHandler(
    private val fragment: DiscoverFragment,
    private val actionId: Int
) : (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        when (actionId) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                Router.with(fragment.requireActivity())
                    .host("moments")
                    .path("/square")
                    .forward()
            }

            else -> {
                Router.with(fragment.requireActivity())
                    .host("office_account")
                    .path("/")
                    .putString("url", AppConfig.getBaseUrl() + "/official-account/")
                    .forward()
            }
        }
    }
}

/*
 * On every scroll state change, passes the first visible position to the activity so its
 * indicators follow the page. The cast throws unless the list uses a LinearLayoutManager.
 */
package com.belvivia.moss.login

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class IntroPageScrollListener(
    val activity: AppIntroductionActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemP = layoutManager.findFirstVisibleItemPosition()
        activity.updateIndicators(firstVisibleItemP)
    }
}

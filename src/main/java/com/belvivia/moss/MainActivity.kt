/*
 * Checks for a stored user first and, if there is none, forwards to the introduction and finishes
 * before any layout exists. Otherwise it builds a content frame above a horizontal tab bar in
 * code, adds one tab for each tab name that has a registered page service, and shows the first
 * tab. Notification targets are routed both at creation and on each new intent.
 */
package com.belvivia.moss

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import com.belvivia.moss.base.manager.UserProfileManager
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import homepage.HomePageService

/**
 * The launcher: the introduction when no account is stored, else the main tabs (conversations,
 * contacts, discover, me), each from the HomePageService that its module registers. A notification
 * opens it through the alias [NOTIFICATION_TARGET] with the router URL of its target as the intent's
 * data; the alias is not exported, so only this app's intents arrive through it.
 */
class MainActivity : AppCompatActivity() {
    /**
     * This order sets the tab order. A name with no registered service is skipped, so it gets no
     * tab.
     */
    private val tabNames = listOf("home", "contact", "discover", "my")
    private val pages = ArrayList<HomePageService>()
    /**
     * Kept index-aligned with pages and used as each fragment's tag.
     */
    private val pageNames = ArrayList<String>()
    private val tabViews = ArrayList<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserProfileManager.getCurrentUser() == null) {
            Router.with(this).host("login").path("/introduction").forward()
            finish()
            return
        }
        // A generated id is needed because fragment transactions find their container by id.
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        val tabBar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the content fill everything above the tab bar.
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(tabBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
        // pages and pageNames are appended together, so one index addresses the same page in both
        // lists.
        tabNames.forEach { name -> HomePageService::class.service(name)?.let { pages += it; pageNames += name } }
        pages.forEachIndexed { index, page ->
            tabViews += TextView(this).apply {
                text = page.getTitle()
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, page.getIcon(), 0, 0)
                setOnClickListener { showTab(content.id, index) }
                tabBar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        // With no services found, the tab bar is empty and no fragment is shown.
        if (pages.isNotEmpty()) showTab(content.id, 0)
        openTarget(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openTarget(intent)
    }

    private fun showTab(containerId: Int, index: Int) {
        // Only the tapped tab is marked selected. Example: index 2 selects the third view and
        // clears the others.
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
        // replace drops the previous page's fragment, and commitNow applies the change before this
        // method returns.
        supportFragmentManager.beginTransaction()
            .replace(containerId, pages[index].getFragment(Insets.NONE), pageNames[index])
            .commitNow()
    }

    private fun openTarget(intent: Intent?) {
        // Proceeds only when the intent came through the alias and carries data. Any other intent
        // returns here.
        val target = intent?.takeIf { it.component?.className == NOTIFICATION_TARGET }?.data ?: return
        Router.with(this).url(target.toString()).forward()
    }

    override fun onDestroy() {
        pages.forEach { it.onDestroy() }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_SOURCE = 0
        const val NOTIFICATION_TARGET = "com.belvivia.moss.NotificationTarget"
    }
}

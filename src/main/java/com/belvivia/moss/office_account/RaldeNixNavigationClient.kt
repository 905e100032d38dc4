/*
 * The class implements the androidx.webkit navigation callbacks only to log, at debug level, the
 * URL of each navigation that starts, redirects or completes. Page lifecycle events are accepted
 * and ignored.
 */
package com.belvivia.moss.office_account

import androidx.webkit.Navigation
import androidx.webkit.Page
import androidx.webkit.WebNavigationClient
import com.belvivia.moss.sdk.util.L

/**
 * Logs the navigations of the official-account page, where the WebView supports it.
 */
class RaldeNixNavigationClient : WebNavigationClient {
    override fun onNavigationStarted(navigation: Navigation) {
        L.d("[Android] navigation started: ${navigation.url}")
    }

    override fun onNavigationRedirected(navigation: Navigation) {
        L.d("[Android] navigation redirected: ${navigation.url}")
    }

    override fun onNavigationCompleted(navigation: Navigation) {
        L.d("[Android] navigation completed: ${navigation.url}")
    }

    /**
     * These page events are received but need no action here.
     */
    override fun onPageDeleted(page: Page) {
    }

    override fun onPageLoadEventFired(page: Page) {
    }

    override fun onPageDomContentLoadedEventFired(page: Page) {
    }

    override fun onFirstContentfulPaint(page: Page) {
    }
}

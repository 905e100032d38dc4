/*
 * Hosts a WebFragment for a single page. It reads the URL from the launch intent, shows the page
 * with the toolbar enabled, and lets Back walk the web view's history before leaving.
 */
package com.belvivia.moss.toolkit.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belvivia.moss.base.util.ActivityIntents
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding
import w9.ActivityWebBinding
import w9.FragmentWebBinding

class WebActivity : BaseBindingActivity<ActivityWebBinding>() {
    
    var webFragment: WebFragment? = null
    
    override fun createViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val url = intent.getStringExtra(EXTRA_URL)
        val showClose = intent.getBooleanExtra(EXTRA_SHOW_CLOSE, false)
        
        // Without a URL there is nothing to show, so the activity closes at once.
        if (url != null) {
            val fragment = WebFragment.newInstance(url, showClose, true)
            webFragment = fragment
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, fragment, null)
                .commit()
        } else {
            finish()
        }
    }
    
    override fun onBackPressed() {
        // Back navigates the page history first and only leaves the activity once the web view has
        // no earlier page.
        webFragment?.let { fragment ->
            val binding = fragment.binding as FragmentWebBinding
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }
    
    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_SHOW_CLOSE = "show_close"
        
        /**
         * Always sets show_close to false, so intents built here give a toolbar without the close
         * icon; a null context throws through the !! assertion.
         */
        fun createIntent(context: Context?, url: String): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context!!, WebActivity::class.java)
            val intent = builder.intent
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_SHOW_CLOSE, false)
            return intent
        }
    }
}

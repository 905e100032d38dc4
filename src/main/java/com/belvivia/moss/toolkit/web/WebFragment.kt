/*
 * Shows one web page in a WebView configured from the fragment arguments: JavaScript on, cache
 * bypassed, dark rendering in system night mode, and an optional toolbar whose back icon can
 * become a close icon. The WebView follows the fragment's lifecycle, pausing, resuming and being
 * destroyed with it. newInstance builds the fragment by writing the three argument keys that
 * loadData reads.
 */
package com.belvivia.moss.toolkit.web

import app.viewmodel.WebViewModel
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import webview.LoadingWebViewClient
import webview.TitleChromeClient
import webview.ToolbarClickListener
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseLazyViewModelFragment
import w9.FragmentWebBinding

class WebFragment : BaseLazyViewModelFragment<WebViewModel, FragmentWebBinding>() {
    
    override fun createViewModel(): WebViewModel {
        return WebViewModel()
    }
    
    override fun createBinding(): FragmentWebBinding {
        return FragmentWebBinding.inflate(layoutInflater)
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    override fun loadData() {
        
        // Missing arguments leave url null and both flags false, so nothing loads and the toolbar
        // is hidden.
        val url = arguments?.getString(ARG_URL)
        val showClose = arguments?.getBoolean(ARG_SHOW_CLOSE) == true
        
        val binding = binding as FragmentWebBinding
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        
        // Only the night bits of uiMode are compared, so other mode flags do not affect the check.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // Each dark-mode setting is applied only when the installed WebView reports the
            // feature, since the compat calls throw on an unsupported one; in day mode none are
            // touched.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(binding.webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON)
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                    binding.webView.getSettings(),
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                )
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.webView.getSettings(), true)
            }
        }
        
        // Clients are attached before loadUrl, so the first page load already goes through them.
        binding.webView.setWebViewClient(LoadingWebViewClient(this))
        binding.webView.setWebChromeClient(TitleChromeClient(this))
        
        url?.let { binding.webView.loadUrl(it) }
        
        val isShowToolbar = arguments?.getBoolean(ARG_SHOW_TOOLBAR) == true
        if (isShowToolbar) {
            ImageUtils.show(binding.toolbar)
            
            with(binding.toolbar) {
                // The title starts empty; when showClose is set, the back icon is replaced by the
                // close icon with a listener built with a different code.
                setupBackTitle("", ToolbarClickListener(this@WebFragment, 0), true)
                
                if (showClose) {
                    setBackIconRes(R.drawable.ic_back_close, ToolbarClickListener(this@WebFragment, 1))
                }
            }
        } else {
            ImageUtils.hide(binding.toolbar)
        }
    }
    
    override fun onResume() {
        super.onResume()
        val binding = binding as FragmentWebBinding
        binding.webView.onResume()
    }
    
    override fun onPause() {
        super.onPause()
        val binding = binding as FragmentWebBinding
        binding.webView.onPause()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        val binding = binding as FragmentWebBinding
        // The WebView is destroyed here, after super.onDestroy, and must not be used afterward.
        binding.webView.destroy()
    }
    
    companion object {
        const val ARG_URL = "url"
        const val ARG_SHOW_CLOSE = "show_close"
        const val ARG_SHOW_TOOLBAR = "is_show_toolbar"
        
        fun newInstance(url: String, showCloseButton: Boolean, showToolbar: Boolean): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putBoolean(ARG_SHOW_CLOSE, showCloseButton)
                    putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
                }
            }
        }
    }
}

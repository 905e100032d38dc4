/*
 * A transparent bar of fixed height with a back button, a centered title and a right-aligned row
 * of icon buttons, reconfigured by updateToolbar from settings a web page supplies. Clicks are
 * forwarded to the attached RaldeNixActivity. The back button calls its toolbar handler. Each icon
 * button evaluates script that calls the page function named by buttonHandlerName with the
 * button's id, and reloads the page if that function is missing. Icons come either from a fixed
 * name-to-drawable table or from HTTP(S) downloads, which are cached by URL in iconCache. Until
 * viewController is set, every click does nothing.
 */
package com.belvivia.moss.office_account.web

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.LruCache
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.moss.android.R
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.net.http.UserAgent
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    // 视图控制器引用
    internal var viewController: RaldeNixActivity? = null
    
    // 按钮点击处理函数名称，默认为buttonHandler
    var buttonHandlerName: String = "buttonHandler"
    
    // 组件引用
    val titleView: TextView = TextView(context)
    val backButton: android.widget.ImageButton = android.widget.ImageButton(context)
    val buttonContainer: LinearLayout = LinearLayout(context)
    /**
     * With LruCache's default sizeOf each entry counts as 1, so this limit of 10,485,760 bounds
     * the number of cached drawables, not their bytes.
     */
    val iconCache = LruCache<String, Drawable>(1024 * 1024 * 10)
    // 工具栏高度
    val toolbarHeight = (44 * resources.displayMetrics.density).toInt()
    
    init {
        // 初始化工具栏
        background = ContextCompat.getDrawable(context, android.R.color.darker_gray)
        isClickable = true // 确保工具栏可点击，防止点击穿透
        
        // 设置工具栏背景色
        setBackgroundColor(Color.TRANSPARENT) // 设置默认背景色
        
        // 初始化返回按钮
        backButton.setImageResource(R.drawable.ic_back)
        backButton.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        backButton.setOnClickListener {
            viewController?.handleToolbarBackButtonClick()
        }
        backButton.id = View.generateViewId()
        addView(backButton)
        
        // 初始化标题视图
        titleView.text = ""
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
        titleView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        titleView.textSize = 17f
        titleView.setTypeface(Typeface.DEFAULT) // 使用默认字体
        titleView.textAlignment = View.TEXT_ALIGNMENT_CENTER // 文字居中
        titleView.id = View.generateViewId()
        addView(titleView)
        
        // 初始化按钮容器
        buttonContainer.orientation = LinearLayout.HORIZONTAL
        buttonContainer.id = View.generateViewId()
        addView(buttonContainer)
        
        // 设置约束
        val backButtonParams = LayoutParams(dp(30), dp(30)).apply {
            startToStart = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            // 使用setMarginStart替代leftMargin
            marginStart = dp(10)
        }
        backButton.layoutParams = backButtonParams
        
        // The title is constrained to both parent edges, so it is centered across the full bar
        // width regardless of the back button or the button row.
        val titleParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        titleView.layoutParams = titleParams
        
        val buttonContainerParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            // 使用setMarginEnd替代rightMargin
            marginEnd = dp(16)
        }
        buttonContainer.layoutParams = buttonContainerParams
        
        // 设置工具栏高度
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            toolbarHeight
        )
    }
    

    
    // 设置按钮处理函数名称的方法
    fun setButtonHandler(handlerName: String?) {
        // 默认为buttonHandler，除非H5提供了有效的自定义名称
        buttonHandlerName = if (handlerName.isNullOrEmpty()) "buttonHandler" else handlerName
        Log.d("ToolbarView", "设置按钮接管函数: $buttonHandlerName")
    }

    // 设置标题，null时显示空字符串
    fun setTitle(text: String?) {
        titleView.text = text ?: ""
    }
    
    // 设置视图控制器引用
    fun setViewController(viewController: RaldeNixActivity) {
        this.viewController = viewController
    }
    
    // 调用按钮事件处理
    private fun invokeButtonHandler(id: String?) {
        // If no controller is attached, button clicks are silently ignored.
        viewController?.let {
            // 首先检查按钮接管函数是否存在
            val checkScript = "typeof window.${buttonHandlerName} === 'function'"
            // The callback result is compared with the literal "true". Any other result, including
            // an undefined function, takes the reload branch.
            it.evaluateJavascript(checkScript) { functionExists ->
                if (functionExists == "true") {
                    Log.d("ToolbarView", "找到按钮接管函数: $buttonHandlerName")
                    // 函数存在，调用它
                    val script = "window.$buttonHandlerName('$id');"
                    it.evaluateJavascript(script) { result ->
                        Log.d("ToolbarView", "按钮接管函数执行结果: $result")
                    }
                } else {
                    Log.d("ToolbarView", "按钮接管函数不存在: $buttonHandlerName")
                    // 函数不存在，重新加载页面
                    it.evaluateJavascript("location.reload()") { result ->
                        Log.d("ToolbarView", "页面重载结果: $result")
                    }
                }
            }
        }
    }
    
    // 将dp转换为px
    private fun dp(dp: Int): Int {
        // The result is truncated, not rounded; for example, dp(8) at density 2.75 gives 22.0,
        // which becomes 22.
        return (dp * resources.displayMetrics.density).toInt()
    }
    
    // 从字符串解析图标资源
    fun resolveIcon(iconName: String): Drawable? {
        // Unknown names fall back to the info-details icon, so only a failure to load a drawable
        // reaches the crop icon in the catch.
        val resourceId = when (iconName) {
            "find" -> R.drawable.abc_ic_search_api_material
            "refresh" -> android.R.drawable.ic_menu_rotate
            "share" -> R.drawable.abc_ic_menu_share_mtrl_alpha
            "user" -> android.R.drawable.ic_menu_myplaces
            "close" -> R.drawable.abc_ic_clear_material
            else -> android.R.drawable.ic_menu_info_details
        }
        
        return try {
            ContextCompat.getDrawable(context, resourceId)
        } catch (e: Exception) {
            Log.e("ToolbarView", "Unable to resolve drawable: $iconName, error: ${e.message}")
            // 返回默认图标而不是null
            ContextCompat.getDrawable(context, android.R.drawable.ic_menu_crop)
        }
    }

    fun updateToolbar(
        visible: Boolean?,
        title: String?,
        hideBackButton: Boolean?,
        buttonHandler: String?,
        buttonItems: List<Map<String, String>>?
    ) {
        Log.d("ToolbarView", "updateToolbar: visible=$visible, title=$title, buttons=$buttonItems")

        // Only the visibility change is posted to the view's queue. The title, back button and
        // buttons below change right away on the calling thread, so visibility can lag behind
        // them.
        post{
            // 更新可见性
            visible?.let {
                this.isVisible = it
            }
        }

        // 更新标题
        title?.let {
            setTitle(it)
        }

        // 更新返回按钮可见性
        hideBackButton?.let {
            backButton.visibility = if (it) View.GONE else View.VISIBLE
        }

        // 保存buttonHandler用于按钮点击事件
        buttonHandler?.let {
            setButtonHandler(it)
        }

        // 更新按钮
        buttonItems?.let { it ->
            buttonContainer.removeAllViews()

            for (item in it) {
                // 只添加show不为false的按钮
                if (item["show"] != "false") {
                    val button = ImageButton(context)
                    button.setBackgroundColor(ContextCompat.getColor(button.context, android.R.color.transparent))

                    // 设置按钮样式
                    val padding = dp(8)
                    button.setPadding(padding, padding, padding, padding)

                    // 设置图标
                    item["icon"]?.let { iconPath ->
                        val setIcon: (Drawable?) -> Unit = { drawable -> button.setImageDrawable(drawable) }
                        if(iconPath.lowercase().startsWith("http://", ignoreCase = false)
                            || iconPath.lowercase().startsWith("https://", ignoreCase = false)){
                            val resource = this@ToolbarView.iconCache[iconPath]
                            // On a cache miss the button stays blank until the download finishes.
                            // Two misses for the same URL each start their own download.
                            if(resource == null){
                                // 网络图标在IO线程下载，完成后缓存并在主线程设置
                                GlobalScope.launch (Dispatchers.IO){
                                    try{
                                        HttpModule.okHttpClient.newCall(
                                            Request.Builder()
                                                .header("User-Agent", UserAgent.getUA())
                                                .url(iconPath)
                                                .method("GET",null).build()
                                        ).execute().use { response ->
                                            if (response.isSuccessful) {
                                                // createFromStream returns null for bytes it cannot
                                                // decode. In that case nothing is cached and the
                                                // button keeps no icon; exceptions are only logged.
                                                response.body?.bytes()?.let { bytes ->
                                                    val d = Drawable.createFromStream(bytes.inputStream(), null)
                                                    if (d != null) {
                                                        // The cache write and setImageDrawable both happen
                                                        // on the main thread. Later buttons with the same
                                                        // URL get this same Drawable instance from the
                                                        // cache.
                                                        withContext(Dispatchers.Main) {
                                                            this@ToolbarView.iconCache.put(iconPath,d)
                                                            setIcon(d)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }catch (e: Exception){
                                        L.e(e)
                                    }
                                }
                            }else{
                                setIcon(resource)
                            }
                        }else{
                            // Any value that is not an http(s) URL is treated as an icon name for
                            // resolveIcon.
                            setIcon(resolveIcon(iconPath))
                        }
                    }
                    val id = item["id"]
                    // A button without an "id" entry is still added, but it has no click listener.
                    if(id != null){
                        button.tag = id
                        button.setOnClickListener {
                            invokeButtonHandler(id)
                        }
                    }

                    // 添加按钮到容器
                    val buttonParams = LinearLayout.LayoutParams(
                        dp(32),
                        dp(32)
                    )
                    // Each button is 32dp square with 8dp padding on every side, which leaves 16dp
                    // for the icon.
                    buttonContainer.addView(button, buttonParams)
                }

            }
        }

    }
}

/*
 * Handles the two results of running script in the web page for a toolbar button. In mode 0 it
 * checks whether the page defines the handler function; in any other mode it reads that handler's
 * return value. Mode 0 either sends the page an example handler or calls the handler with a new
 * mode-1 instance of itself as callback. On failure, or on a result that is not true, only
 * backButton closes the page.
 */
package com.belvivia.moss.office_account.web

import android.util.Log
import org.json.JSONObject

class ButtonScriptCallback(
    private val toolbar: ToolbarView,
    private val buttonName: String,
    private val mode: Int
) : (Any?, Exception?) -> Unit {
    override fun invoke(value: Any?, error: Exception?): Unit {
        when (mode) {
            0 -> {
                // Callback A: 处理 ButtonHandler 函数是否存在的检测结果
                if (error != null || value != true.toString()) {
                    // 函数不存在，打印日志并把示例函数发给网页
                    Log.e("ToolbarView", "函数 ${toolbar.buttonHandlerName} 不存在: ${error?.message}")
                    toolbar.viewController?.sendToWeb(JSONObject().apply {
                        put("example","function ${toolbar.buttonHandlerName}(id){alert(id);return false;}")
                    },"buttonHandler")
                    // 如果是返回按钮，直接关闭页面
                    if (buttonName == "backButton") {
                        toolbar.viewController?.finish()
                    }
                } else {
                    // 函数存在，调用 ButtonHandler，传入当前按钮名称
                    toolbar.viewController?.let {
                        // The button name goes in as a quoted string argument, and the reply comes
                        // back to this class in mode 1.
                        it.evaluateJs("window.${toolbar.buttonHandlerName}('$buttonName')",
                            ButtonScriptCallback(toolbar, buttonName, 1)
                        )
                    }
                }
            }
            else -> {
                // Callback B: 处理 ButtonHandler 函数的返回结果
                if (error != null) {
                    Log.e("ToolbarView", "执行 ${toolbar.buttonHandlerName} 失败: ${error?.message}")
                    toolbar.viewController?.sendToWeb(JSONObject().apply {
                        put("error",error.message)
                    },"buttonHandler")
                    if (buttonName == "backButton") {
                        toolbar.viewController?.finish()
                    }
                } else {
                    val res = value as? String
                    // toBoolean ignores case, so "true" or "TRUE" finishes for any button. A value
                    // that is not a String becomes null and takes the else branch.
                    if (res?.toBoolean() == true) {
                        // 函数返回 "true" 时关闭页面
                        Log.d("ToolbarView", "返回按钮接管函数阻止默认 finish $res")
                        toolbar.viewController?.finish()
                    } else {
                        // 其他返回值：只有返回按钮关闭页面
                        if (buttonName == "backButton") {
                            toolbar.viewController?.finish()
                        }
                    }
                }
            }
        }
        return Unit
    }
}

/*
 * Adds two Flow operators that catch upstream failures, log them, toast them when
 * AppConfig.showToast is set, wrap them in ApiHttpException or DBException and pass the wrapped
 * error to a suspend callback. For API errors, some codes first trigger UI work on the activity
 * from AppContextHolder: a dialog, an upgrade check, or routing to the wallet service agreement
 * page. Because both operators use catch, the flow completes normally after the callback unless
 * the callback throws.
 */
package com.belvivia.moss.base.util

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L
import com.tencent.wcdb.base.WCDBException
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import services.UpgradeChecker
import java.io.IOException

/**
 * Shared by every flow that uses catchApiHttpException. Only the 5999, 5143 and 5906 branches set
 * it, and those branches and the 5998 branch skip while it is true.
 */
var apiErrorShown = false  // flag to store if the dialog has been shown
fun <T> Flow<T>.catchApiHttpException(block: suspend (ApiHttpException) ->Unit): Flow<T> {
   return this.catch { e ->
        L.e(e)

//                如果不是是 api 异常或者开发者自定义异常
               val  ex =  if (e is ApiHttpException) {
                    e
                } else {
                 if (e is IOException && e.message == "Canceled") ApiHttpException(
                     0,
                     e.toString()
                 ) else ApiHttpException(
                     -1,
                     e.toString()
                 )
             }
        if (AppConfig.showToast) {
            com.hjq.toast.Toaster.show(ex.message)
        }

        //     如果本次抛出 5999
                    if (ex.code == 5999 && !apiErrorShown) {
                        val activity = AppContextHolder.currentActivity()
                        // The branch needs an AppCompatActivity for lifecycleScope and
                        // supportFragmentManager. Without one the flag stays false, so a later
                        // 5999 can still show the dialog.
                        if (activity != null && activity is AppCompatActivity) {
                            apiErrorShown = true // 标记为已显示
                            // Marks the error as handled here; block receives this same object and
                            // can read the flag.
                            ex.isNotHandle = false

                            activity.lifecycleScope.launch { activity.showIpRestrictedDialog() }
                        }
                    } else if (ex.code == 5143 && !apiErrorShown) {
                        //     如果本次抛出 5143
                        val activity = AppContextHolder.currentActivity()
                        if (activity != null && activity is AppCompatActivity) {
                            apiErrorShown = true // 标记为已显示
                            ex.isNotHandle = false
                            activity.lifecycleScope.launch { activity.showAccountTerminationDialog() }
                        }

                    } else if (ex.code==5906&& !apiErrorShown) {
                        val activity = AppContextHolder.currentActivity()
                        if (activity != null && activity is AppCompatActivity) {
                            apiErrorShown = true // 标记为已显示
                            ex.isNotHandle = false
                            // Runs in the activity's lifecycleScope, so the dialog work is
                            // cancelled if the activity is destroyed first.
                            activity.lifecycleScope.launch{
                                val requestKey = "alert_dialog_request_key"

                                activity.supportFragmentManager.setFragmentResultListener(
                                    requestKey,
                                    activity as LifecycleOwner
                                ) { _, _ -> }
                                // Show the dialog
                                val dialog = AlertDialogFragment.newInstance(
                                    com.bW9zYXZpMTYy.android_20260217205401.R.string.crypto_wallet_tokark_acct_disabled_popup_title,
                                    com.bW9zYXZpMTYy.android_20260217205401.R.string.crypto_wallet_tokark_acct_disabled_popup_content,
                                    null,
                                    com.bW9zYXZpMTYy.android_20260217205401.R.string.crypto_wallet_general_i_got_it_btn
                                )
                                dialog.show(activity.supportFragmentManager, "AlertDialogFragment")
                            }
                        }

                    }else if (ex.code == 5998 && !apiErrorShown) {
                        // 检查版本更新
                        val activity = AppContextHolder.currentActivity()
                        if (activity != null && activity is AppCompatActivity) {
                            ex.isNotHandle = false  // 不再传递为未处理异常
                            // This branch leaves apiErrorShown false, so it can repeat. If the
                            // lookup returns null, no check runs.
                            val upgradeChecker = service<UpgradeChecker>("upgrade_checker")
                            upgradeChecker?.checkUpgrade(activity.supportFragmentManager)
                        }
                    }else if (ex.code==5142||ex.code==5600) {
                        ex.isNotHandle = false  // 不再传递为未处理异常
                        // Runs for every 5142 or 5600 regardless of apiErrorShown; isUpdate is
                        // true only for 5600.
                        Router.with(AppContextHolder.currentActivity())
                            .host("wallet")
                            .path("/service_agreement")
                            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putBoolean("isUpdate",ex.code==5600)
                            .forward()
                    }
             // Runs after the branches above, but a launched dialog may not be on screen yet
             // because it runs in its own coroutine.
             block(ex)

    }
}

fun <T> Flow<T>.catchDBException(block: suspend (DBException) ->Unit): Flow<T> {
   return this.catch { e ->
       L.e(e)
               if (AppConfig.showToast) {
               com.hjq.toast.Toaster.show(e.message)
           }

           // A WCDBException keeps its code and message, with the flag set to true. Anything else
           // becomes false, -1 and e.toString(). The toast above shows the raw exception message,
           // not this wrapped one.
           var ex = if (e is WCDBException) DBException(true, e.code.toInt(), e.message) else DBException(
               false,
               -1,
               e.toString()
           )

           block(ex)   // attach to next step flow
       }
   }

/*
 * Runs one small action, chosen by the integer kind, on an untyped target and returns that
 * action's result. invoke casts target to the type the kind needs, so a kind paired with the wrong
 * target, or with null where a type is cast, fails at that cast. The actions close or back out of
 * screens, wire up list views and an animation, create a call client, return iterators, or read
 * from the database. The only state is the two constructor values, and each call runs the chosen
 * action again.
 */
package com.belvivia.moss.wallet.red_packet

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.animation.LinearInterpolator

import androidx.camera.core.impl.u0_2

import co.torvavel.CallClient

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.firebase.TaskCallback
import com.belvivia.moss.base.manager.SessionManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.moments.ui.preview.CommentPreviewActivity
import com.belvivia.moss.sdk.model.dto.DBGroupMetadataDto
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.wallet.payin.PayInActivity
import com.belvivia.moss.wallet.red_packet.create.CreateRedPacketActivity
import com.belvivia.moss.wallet.settings.account.delete.DeleteWalletAccountActivity
import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity
import com.belvivia.moss.wallet.settings.auth.AgreementListSetup
import com.belvivia.moss.wallet.settings.auth.AuthFragment
import com.belvivia.moss.wallet.settings.auth.UserAgreementFragment
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import com.belvivia.moss.wallet.settings.security.auth2f.Auth2FActivity
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.settings.security.limit.DailyLimitActivity
import com.belvivia.moss.wallet.transaction.TransactionsActivity
import com.tencent.wcdb.winq.Order
import com.xiaojinzi.component.impl.Router
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

import app.base.BaseActivity

import melsator.MelsaTorManager as CallManager

import wallet.deleteresult.DeleteResultClickHandler

import com.belvivia.moss.wallet.settings.auth.AuthFragmentBinder

import app.moments.ui.MomentsDetailsDiffer

import app.repo.flow.BaseRepo

import com.belvivia.moss.base.manager.AppContextHolder


/** Runs one of several small actions, selected by [kind], on [target]. */
class ActionDispatcher(private val target: Any?, private val kind: Int) : () -> Any? {

    /**
     * The suppressions cover the unchecked cast of target to a function type in kind 24 and the
     * deprecated onBackPressed calls.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(): Any? =
            when (kind) {
                // Kinds 0 to 3, 6, 7, 10, 14 and 15 only close or back out of the target screen,
                // and they return Unit.
                0 -> (target as PacketDetailActivity).onBackPressed()
                1 -> (target as PacketHistoryActivity).onBackPressed()
                2 -> (target as CreateRedPacketActivity).finish()
                3 -> (target as DeleteWalletAccountActivity).finish()
                4 -> {
                    val fragment = target as AuthFragment
                    val recyclerView = fragment.binding.recyclerView
                    // Kind 4 returns the new binder itself, built from the fragment and the
                    // fragment's list view.
                    AuthFragmentBinder(fragment, recyclerView)
                }
                5 -> {
                    val fragment = target as UserAgreementFragment
                    val recyclerView = fragment.binding.recyclerView
                    // The layout manager is set before setup, so the list can lay out rows as soon
                    // as the adapter is attached.
                    recyclerView.linear()
                    recyclerView.setup { AgreementListSetup(fragment, 0).invoke(this, it) }
                }
                6 -> (target as SecurityActivity).finish()
                7 -> (target as Auth2FActivity).finish()
                8 -> {
                    (target as Auth2FVerifyActivity).onBackPressedDispatcher.onBackPressed()
                    Unit
                }
                9 -> {
                    // Asks before discarding unsaved limit changes; the answer comes back as a fragment result.
                    val activity = target as DailyLimitActivity
                    val supportFragmentManager = activity.supportFragmentManager
                    AlertDialogFragment.newInstanceDefaults(
                            R.string.service_general_discard_changes_notice_title,
                            R.string.service_general_discard_changes_notice_content,
                            R.string.universal_cancel_button,
                            R.string.universal_ok_button,
                            null
                    ).show(supportFragmentManager, "AlertDialogFragment")
                    // The listener is tied to the activity's lifecycle, so it is dropped when the
                    // activity is destroyed. It only gets results posted under this exact key.
                    supportFragmentManager.setFragmentResultListener("alert_dialog_request_key", activity, u0_2(activity, 22))
                    Unit
                }
                10 -> (target as TransactionsActivity).onBackPressed()
                11 -> {
                    val callManager = target as CallManager
                    val context = AppContextHolder.getContext()
                    val applicationContext = context.applicationContext
                    // The client is built from the application context, so it holds no reference
                    // to a single screen.
                    val client = CallClient.create(applicationContext)
                    client.addListener(callManager.callListener)
                    client
                }
                12 -> {
                    val differ = target as MomentsDetailsDiffer
                    val models = differ.adapter.models
                    // The empty check stops a scroll to position -1 when the list has no items.
                    if (models != null && !models.isEmpty()) {
                        differ.recyclerView.scrollToPosition(models.size - 1)
                    }
                    Unit
                }
                13 -> {
                    // Kind 13 builds one full turn every 1000 ms that repeats forever, because -1
                    // means endless repeats. The animator is returned unstarted, so the caller
                    // must start it and later cancel it.
                    val animator = ObjectAnimator.ofFloat((target as AuthFragmentBinder).icon, "rotation", 0f, 360f)
                    animator.duration = 1000L
                    animator.repeatCount = -1
                    animator.interpolator = LinearInterpolator()
                    animator
                }
                14 -> (target as CommentPreviewActivity).finish()
                15 -> (target as PayInActivity).onBackPressed()
                // Kinds 16 and 17 return a fresh iterator, and kind 18 returns target unchanged.
                16 -> (target as Array<*>).iterator()
                17 -> (target as Iterable<*>).iterator()
                18 -> target
                // Kinds 19 and 20 built kotlinx.serialization descriptors through the library's
                // renamed internals; they stand in PolymorphicDescriptorKinds.kt.
                21 -> {
                    val activity = target as DeleteWalletAccountResultActivity
                    val status = activity.argsType
                    // Only a status of exactly 0 counts as a completed deletion. Null or any other
                    // value reopens the delete screen and closes this one.
                    if (status == null || status != 0) {
                        activity.startActivity(DeleteWalletAccountActivity.IntentFactory.createIntent(activity))
                        activity.finish()
                    } else {
                        SessionManager.clearSession()
                        // After the session is cleared, the app's root route opens with source 1,
                        // and the clear-top flag removes the screens above it.
                        Router.with(activity).host("app").path("/")
                                .putInt("source", 1)
                                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .forward(DeleteResultClickHandler(activity, 2))
                    }
                    Unit
                }
                22 -> (target as BaseActivity<*, *>).createViewModel()
                23 -> (target as IConversationMessage).ttl
                24 -> {
                    // target must be a one-argument function, which is wrapped and run inside a
                    // database transaction.
                    DatabaseManager.getDatabase().runTransaction(TaskCallback(target as (Any?) -> Unit))
                    Unit
                }
                // In SQLite, MAX with several arguments picks the largest of the three times in
                // each row. For example, state 5, deleted 9 and blocked 7 give 9. The descending
                // order with LIMIT 1 then keeps the latest such time across all rows.
                25 -> DatabaseManager.getDatabase()
                        .getValueFromSQL("SELECT MAX(state_time, deleted_time, blocked_time) AS time FROM contact_relation_ship ORDER BY time DESC LIMIT 1")
                        ?.getLong()
                26 -> {
                    val database = DatabaseManager.getDatabase()
                    val fields = DBContact.allFields()
                    // Kind 26 reads every contact, sorted by pubkey from lowest to highest.
                    val orderingTerm = DBContact.pubkey.order(Order.Asc)
                    val select = database.prepareSelect<com.belvivia.moss.sdk.model.schema.Contact>()
                    select.select(*fields)
                    select.from("contact")
                    select.orderBy(orderingTerm)
                    select.allObjects()
                }
                // Kind 27 returns only team rooms from the chat table, newest first.
                27 -> DatabaseManager.getDatabase()
                        .getAllObjects(
                                DBConversationRoom.allFields(),
                                "chat",
                                DBConversationRoom.type.eq(ConversationRoomType.TEAM.value),
                                DBConversationRoom.createdAt.order(Order.Desc)
                        )
                // Kind 28 reads every group apply row in no set order.
                28 -> {
                    val database = DatabaseManager.getDatabase()
                    val fields = DBGroupApply.allBindingFields()
                    val select = database.prepareSelect<com.belvivia.moss.sdk.model.schema.GroupApply>()
                    select.select(*fields)
                    select.from("group_apply")
                    select.allObjects()
                }
                else -> BaseRepo.queryList(
                        "SELECT (SELECT COUNT(*) FROM group_member WHERE id = gmd.id AND left = 0) AS count,* FROM group_metadata AS gmd WHERE gmd.save_to_contacts = 1 AND gmd.created_at > 0 ORDER BY gmd.created_at DESC",
                        DBGroupMetadataDto.allBindingFields()
                )
            }
}

/*
 * Runs one of several fixed UI or repository actions when invoked, choosing the action by
 * caseIndex and casting target and argument to the types that action needs. Some cases finish an
 * activity after saving a result or a setting, others update the database and then notify
 * listeners, and one hands work to a dispatcher. Every case returns Unit except 23, which returns
 * a looked-up group application or null.
 */
package androidx.compose.runtime

import android.content.Intent
import android.graphics.ImageDecoder
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.adapter.StickyCollapseHelper
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.login.RegisterActivity
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.my.settings.LanguageActivity
import com.belvivia.moss.my.settings.TextSizeActivity
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.EnvConfig
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBDeletedEvent
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.sdk.model.schema.GroupApply
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactDeleteTask
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.wallet.red_packet.ActionDispatcher
import com.belvivia.moss.wallet.transfer.TransferLambdaDispatcher
import app.moments.ui.MomentsDetailsDiffer
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.DeletedEventRepo
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMessageExtensionRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.MomentsInteractionRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.tencent.wcdb.winq.Expression
import com.xiaojinzi.component.impl.Router
import kotlin.jvm.internal.Ref
import kotlin.jvm.functions.Function0 as Action
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * target and argument are untyped and only cast inside the chosen branch, so passing the wrong
 * kinds for a caseIndex fails with ClassCastException at invoke time, not at construction.
 */
public class h0_2(
  @JvmField public val caseIndex: Int,
  @JvmField public val target: Any?,
  @JvmField public val argument: Any?,
) : Action<Any?> {
  /**
   * A caseIndex with no branch, such as 11, does nothing and returns Unit.
   */
  public override operator fun invoke(): Any? {
    when (caseIndex) {
      5 -> {
        (target as ConversationFragment).clearQuote(argument as String)
      }
      6 -> {
        // The argument must be a UiState.Success holding a User; any other UiState subtype makes
        // the cast throw before sign-up handling runs.
        RegisterActivity.onSignUpSuccess(
          target as RegisterActivity,
          (((argument as UiState<*>) as UiState.Success<*>).data as User),
        )
      }
      7 -> {
        val activity = target as LanguageActivity
        val newValue = argument as Ref.ObjectRef<*>
        // -1 is Activity.RESULT_OK; the language extra may be null because the holder's element is
        // cast to String?.
        activity.setResult(
          -1,
          Intent().putExtra(
            "language",
            (newValue.element as String?),
          ),
        )
        // The result is set first so that it is in place before the activity goes back and is
        // delivered to its caller.
        activity.onBackPressed()
      }
      8 -> {
        val activity = target as TextSizeActivity
        val newValue = argument as Ref.FloatRef
        val user = UserProfileManager.getCurrentUser()
        // With no current user the new size is dropped, but the screen still closes below.
        if (user != null) {
          user.textSize = newValue.element
          UserProfileManager.activateUser(user)
        }

        activity.onBackPressed()
      }
      9 -> {
        // A null user skips the update entirely; a null config or version stores 0L, while a
        // version of 3 stores 3 and re-activates the user.
        val user = target as User?
        val newValue = argument as EnvConfig?
        user?.also { connectedUser ->
          connectedUser.envReportVersion = newValue?.version ?: 0L
          UserProfileManager.activateUser(connectedUser)
        }
      }
      10 -> {
        val differ = target as MomentsDetailsDiffer
        val item = argument as MomentsRealReplyData
        // Opens the contact profile route with the pubkey of the user being replied to.
        val navigator = Router.with(differ.activity).host("contact").path("/profile")
        navigator.putString("pubkey", item.replyToPubkey).forward()
      }
      17 -> {
        val repo = target as ContactRepo
        val pubkey = argument as String
        // The row is removed from the "contact" table first; the dao is then told of the delete
        // with a Contact that carries only the pubkey, and the search index removal is queued
        // last.
        DatabaseManager.getDatabase().deleteObjects("contact", DBContact.pubkey.eq(pubkey))
        val contact = Contact()
        contact.pubkey = pubkey
        repo.dao.onDelete(contact)
        val searchTask = SearchContactDeleteTask(pubkey, null)
        SearchRepoHolder.searchContactRepo.submit(searchTask)
      }
      18 -> {
        val list = target as List<*>
        val repo = argument as ConversationRepo
        // Nothing runs here; the list and repo are wrapped with the fixed numbers shown and queued
        // on the shared dispatcher, which decides when the work runs.
        RepoHolder.dispatcher.dispatch(
          ActionDispatcher(
            TransferLambdaDispatcher(7, list, repo),
            24,
          ),
        )
      }
      23 -> {
        val repo = target as GroupApplyRepo
        val data = argument as GroupApply
        // Matches on both pubkey and id, so an application is found only when both agree; no match
        // returns null.
        return DatabaseManager
          .getDatabase()
          .getFirstObject(
            DBGroupApply.allBindingFields(),
            "group_apply",
            DBGroupApply
              .pubkey
              .eq(
                data.pubkey,
              ).and(
                DBGroupApply
                  .id
                  .eq(
                    data.id,
                  ),
              ),
          ) as GroupApply?
      }
    }
    // Reached by every case except 23, which returns early.
    return Unit
  }
}

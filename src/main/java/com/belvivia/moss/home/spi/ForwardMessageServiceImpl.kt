/*
 * Builds the bottom sheet that forwards text, files, articles or share cards into the chosen
 * conversation rooms. Each getFragment call returns a new ForwardMessageFragment and keeps
 * nothing, so the service holds no state between calls.
 */
package com.belvivia.moss.home.spi

import android.net.Uri
import android.os.Bundle
import com.belvivia.moss.home.conversation.ForwardMessageFragment
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xiaojinzi.component.anno.ServiceAnno
import share.ConversationShareService

@ServiceAnno(ConversationShareService::class)
class ForwardMessageServiceImpl : ConversationShareService {
    override fun getFragment(
            shareText: String?,
            shareUris: ArrayList<Uri>?,
            rooms: ArrayList<SelectConversationRoom>,
            action: String?,
            shareOfficeArticle: RaldeNixArticleShareInfo?,
            shareRaldeNix: RaldeNixShareInfo?,
    ): BottomSheetDialogFragment {
        return ForwardMessageFragment().apply {
            // Each value sits under its own string key; nullable values are stored even when null,
            // and rooms is the only one that cannot be null.
            arguments = Bundle().apply {
                putParcelableArrayList("rooms", rooms)
                putString("action", action)
                putString("shareText", shareText)
                putParcelableArrayList("shareUris", shareUris)
                putParcelable("shareOfficeArticle", shareOfficeArticle)
                putParcelable("shareRaldeNix", shareRaldeNix)
            }
        }
    }
}

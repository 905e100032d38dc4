/*
 * A contract through which callers get the share sheet as a bottom sheet fragment.
 */
package share

import android.net.Uri
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.vo.SelectConversationRoom
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet that forwards text, files or an official account share to the chosen rooms; the
 * conversation module provides it.
 */
interface ConversationShareService {
    /**
     * Every content argument is nullable, so a caller fills only those for its kind of share;
     * rooms is the only argument that cannot be null.
     */
    fun getFragment(
        shareText: String?,
        shareUris: ArrayList<Uri>?,
        rooms: ArrayList<SelectConversationRoom>,
        action: String?,
        shareOfficeArticle: RaldeNixArticleShareInfo?,
        shareRaldeNix: RaldeNixShareInfo?,
    ): BottomSheetDialogFragment
}

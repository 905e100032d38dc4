package app.search.contact

import androidx.navigation.fragment.o_2
import androidx.recyclerview.widget.RecyclerView
import app.video.ReflectionUtils
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.home.conversation.profile.ProfileClickHandler
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.search.model.TitleItem
import kotlin.jvm.functions.Function2 as BinaryFunction
import java.lang.reflect.Modifier

/**
 * Builds the row setup for the search contact list: registers a layout per item type, then the
 * item callback and the click handler for result rows.
 */
class SearchSetupAction(
    val activity: SearchActivity,
    val picker: SearchContactPicker,
    val pubkey: String,
    val mode: String
) : BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val setup = p1 as BindingAdapter
        val view = p2 as RecyclerView
        var l1 = setup.l
        val m = setup.m
        // TitleItem is checked through the view helper; every other type is checked with
        // Modifier.isInterface. Interface types go into m, concrete types into l1, so each type
        // lands in exactly one map.
        if (ReflectionUtils.isInterfaceView(view, "it", TitleItem::class.java)) {
            m[TitleItem::class] = TitleItemLayoutB(2)
        } else {
            l1[TitleItem::class] = TitleItemLayoutC(2)
        }
        // Both branches pick the contact row layout, so the map choice changes only how the type
        // is matched, not which layout is shown.
        if (Modifier.isInterface(ContactItemDto::class.java.modifiers)) {
            m[ContactItemDto::class] = ContactItemLayoutG(2)
        } else {
            l1[ContactItemDto::class] = ContactItemLayoutH(2)
        }
        if (Modifier.isInterface(SearchConversionResultDto::class.java.modifiers)) {
            m[SearchConversionResultDto::class] = ContactItemLayoutI(2)
        } else {
            l1[SearchConversionResultDto::class] = ContactItemLayoutJ(2)
        }
        if (Modifier.isInterface(Divider::class.java.modifiers)) {
            m[Divider::class] = DividerItemLayout(2)
        } else {
            l1[Divider::class] = DividerItemLayoutB(2)
        }
        // MoreItem reuses the title row layout rather than having one of its own.
        if (Modifier.isInterface(MoreItem::class.java.modifiers)) {
            m[MoreItem::class] = TitleItemLayoutD(2)
        } else {
            l1[MoreItem::class] = TitleItemLayout(2)
        }
        if (Modifier.isInterface(SearchItem::class.java.modifiers)) {
            m[SearchItem::class] = SearchContactLayout(2)
        } else {
            l1[SearchItem::class] = SearchContactLayoutB(2)
        }
        if (Modifier.isInterface(EmptyItem::class.java.modifiers)) {
            m[EmptyItem::class] = EmptyItemLayout(2)
        } else {
            l1[EmptyItem::class] = EmptyItemLayoutB(2)
        }
        if (Modifier.isInterface(RoomItem::class.java.modifiers)) {
            m[RoomItem::class] = RoomItemLayout(2)
        } else {
            l1[RoomItem::class] = RoomItemLayoutB(2)
        }
        if (Modifier.isInterface(GroupContactItemDto::class.java.modifiers)) {
            m[GroupContactItemDto::class] = ContactItemLayout(2)
        } else {
            l1[GroupContactItemDto::class] = ContactItemLayoutB(2)
        }
        if (Modifier.isInterface(GroupMetadataDto::class.java.modifiers)) {
            m[GroupMetadataDto::class] = ContactItemLayoutC(2)
        } else {
            l1[GroupMetadataDto::class] = ContactItemLayoutD(2)
        }
        if (Modifier.isInterface(GroupMemberDto::class.java.modifiers)) {
            m[GroupMemberDto::class] = ContactItemLayoutE(2)
        } else {
            l1[GroupMemberDto::class] = ContactItemLayoutF(2)
        }
        // The item callback holds picker, pubkey and activity; 7 is passed as given.
        setup.g = o_2(picker, pubkey, activity, 7)
        // Only clicks on R.id.result_item reach ProfileClickHandler; clicks elsewhere in a row are
        // not routed to it.
        setup.J(
            intArrayOf(R.id.result_item),
            ProfileClickHandler(activity, picker, pubkey, mode)
        )
        // The adapter builder ignores the result, so Unit is returned.
        return Unit
    }
}

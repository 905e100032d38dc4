/*
 * Configures the binding adapter for search results by mapping each result model type to a row
 * layout, then installs the bind callback and the click handler for result rows. Each type key
 * goes into the interface pool when that type is an interface and into the type pool otherwise.
 * Several types share a layout: contact DTOs, group DTOs and search conversion results all use the
 * contact row, and MoreItem reuses the title row.
 */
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
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

class SearchSetupAction(
    val activity: SearchActivity,
    val picker: SearchContactPicker,
    val pubkey: String?,
    val mode: String?
) : (Any?, Any?) -> Unit {
    /**
     * p1 and p2 are cast without checks, so invoke must receive the adapter first and the
     * RecyclerView second. Any other arguments throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val setup = p1 as BindingAdapter
        val view = p2 as RecyclerView
        var l1 = setup.typePool
        val m = setup.interfacePool
        // Only TitleItem is routed by ReflectionUtils.isInterfaceView on the view rather than by
        // its class modifiers; either branch yields the title layout.
        if (ReflectionUtils.isInterfaceView(view, "it", TitleItem::class.java)) {
            m[typeOf<TitleItem>()] = TitleItemLayoutB(2)
        } else {
            l1[typeOf<TitleItem>()] = TitleItemLayoutC(2)
        }
        // Modifier.isInterface reads the class's JVM modifiers, so the pool chosen follows whether
        // the type is declared as an interface.
        if (Modifier.isInterface(ContactItemDto::class.java.modifiers)) {
            m[typeOf<ContactItemDto>()] = ContactItemLayout(2)
        } else {
            l1[typeOf<ContactItemDto>()] = ContactItemLayout(2)
        }
        if (Modifier.isInterface(SearchConversionResultDto::class.java.modifiers)) {
            m[typeOf<SearchConversionResultDto>()] = ContactItemLayout(2)
        } else {
            l1[typeOf<SearchConversionResultDto>()] = ContactItemLayout(2)
        }
        if (Modifier.isInterface(Divider::class.java.modifiers)) {
            m[typeOf<Divider>()] = DividerItemLayout(2)
        } else {
            l1[typeOf<Divider>()] = DividerItemLayoutB(2)
        }
        // A MoreItem row uses the same title layout as a section header.
        if (Modifier.isInterface(MoreItem::class.java.modifiers)) {
            m[typeOf<MoreItem>()] = TitleItemLayoutD(2)
        } else {
            l1[typeOf<MoreItem>()] = TitleItemLayout(2)
        }
        if (Modifier.isInterface(SearchItem::class.java.modifiers)) {
            m[typeOf<SearchItem>()] = SearchContactLayout(2)
        } else {
            l1[typeOf<SearchItem>()] = SearchContactLayoutB(2)
        }
        if (Modifier.isInterface(EmptyItem::class.java.modifiers)) {
            m[typeOf<EmptyItem>()] = EmptyItemLayout(2)
        } else {
            l1[typeOf<EmptyItem>()] = EmptyItemLayoutB(2)
        }
        if (Modifier.isInterface(RoomItem::class.java.modifiers)) {
            m[typeOf<RoomItem>()] = RoomItemLayout(2)
        } else {
            l1[typeOf<RoomItem>()] = RoomItemLayoutB(2)
        }
        // Group contacts, group metadata and group members all use the contact row layout.
        if (Modifier.isInterface(GroupContactItemDto::class.java.modifiers)) {
            m[typeOf<GroupContactItemDto>()] = ContactItemLayout(2)
        } else {
            l1[typeOf<GroupContactItemDto>()] = ContactItemLayout(2)
        }
        if (Modifier.isInterface(GroupMetadataDto::class.java.modifiers)) {
            m[typeOf<GroupMetadataDto>()] = ContactItemLayout(2)
        } else {
            l1[typeOf<GroupMetadataDto>()] = ContactItemLayout(2)
        }
        if (Modifier.isInterface(GroupMemberDto::class.java.modifiers)) {
            m[typeOf<GroupMemberDto>()] = ContactItemLayout(2)
        } else {
            l1[typeOf<GroupMemberDto>()] = ContactItemLayout(2)
        }
        // The bind callback is built from the picker, the pubkey and the activity, then cast to
        // the adapter's bind block type.
        setup.onBind(o_2(picker, pubkey, activity, 7) as BindingAdapter.BindingViewHolder.() -> Unit)
        // Only clicks on the view with id result_item reach ProfileClickHandler. It receives the
        // same activity, picker, pubkey and mode this action was built with.
        setup.onClick(
            R.id.result_item,
            block = ProfileClickHandler(activity, picker, pubkey, mode)
        )
    }
}

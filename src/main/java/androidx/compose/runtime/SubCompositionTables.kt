/*
 * Builds one list from a group's sub-compositions and inspection tables. The optional group in
 * arg1 first repositions the reader in arg2, and tables are then read from the reader's current t.
 * A parent context is taken from those tables, and the list from arg3's b is rebuilt around it
 * before the two are joined.
 */
package androidx.compose.runtime

/**
 * Moved out of the else branch of com.belvivia.moss.contact.group.vm.GroupContactTask, which no
 * caller reaches (they pass flags 0 to 15): the Compose runtime's gathering of a group's
 * sub-compositions and inspection tables, written in the renamed names of the library's own
 * internals (slot reader, anchor, tooling tables), which no served artifact exposes.
 *
 * Not built (build/not-built/part12-rest.txt): the renamed library members it reads exist in no
 * artifact, so it cannot compile, and no caller takes the branch it came from.
 */
import androidx.compose.runtime.tooling.c_2
import kotlin.collections.z0_2


internal fun collectSubCompositionTables(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
    // A null arg1 skips repositioning, so tables are read from wherever t already points. arg2 and
    // arg3 must be non-null, or their casts throw.
    val it = arg1 as g_2?
    val slots = arg2 as k7_2
    val providers = arg3 as w0.f_2
    if (it != null) {
        // Moves the slot reader to the group's position relative to the current one
        // before collecting tables.
        slots.a(slots.c(it) - slots.t)
    }
    val inspectionTables = androidx.compose.runtime.tooling.b_2.a(slots, null, slots.t,null)
    val parentContext = (z0_2.O(inspectionTables) as c_2?)
        ?.b
    // b gets the parent context even when it is null, and the rebuild below is then skipped.
    var subCompositions = providers.b(parentContext)
    // When a parent context exists, the first sub-composition is replaced by one bound
    // to that parent; the rest keep their order.
    if (parentContext != null && !subCompositions.isEmpty()) {
        val parentCompositionContext = z0_2.C(subCompositions) as c_2
        subCompositions = z0_2.X(
            z0_2.w(1, subCompositions),
            z0_2.P(c_2(parentCompositionContext.a, parentContext))
        )
    }
    // Sub-compositions come first in the result, then the inspection tables.
    return z0_2.X(subCompositions, inspectionTables)
}

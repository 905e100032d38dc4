/*
 * Dispatches on an integer opcode with one untyped argument and returns an untyped result. Each
 * branch casts p1 to the type it expects, so a wrong argument fails with ClassCastException, and
 * any opcode not listed returns null.
 */
package unnamed

/**
 * Moved out of OpcodeFunction, whose callers pass only opcodes 21 and 22: the branches that read
 * the camera, Compose, navigation and serialization libraries' own internals under their renamed
 * names, which no served artifact exposes.
 *
 * Not built (build/not-built/part10-calls.txt): the renamed library members it reads exist in no artifact, so it cannot
 * compile, and no caller takes the branch it came from.
 */
import android.view.View
import androidx.camera.lifecycle.l_2
import androidx.compose.runtime.snapshots.v_2
import androidx.compose.runtime.snapshots.z_2
import androidx.navigation.j1_2
import androidx.navigation.o1_2
import androidx.navigation.q0_2
import androidx.navigation.v0_2
import com.app.android.R
import java.lang.ref.WeakReference
import kotlin.collections.z0_2


@Suppress("UNCHECKED_CAST")
internal fun libraryOpcode(opcode: Int, p1: Any?): Any? {
    return when (opcode) {
        // The cast only accepts null, since Void has no instances; the returned value does not
        // depend on p1.
        3 -> {
            p1 as Void?
            l_2.b
        }
        // Each observer receives p1 in list order, and the branch returns Unit whatever they
        // return.
        4 -> {
            // Observers are iterated while holding the lock on z_2.c, so the list is read
            // under the same lock.
            synchronized(z_2.c) {
                val observers = z_2.i as List<*>
                // An index loop reads the list by position instead of creating an iterator.
                for (index in 0 until observers.size) {
                    (observers[index] as (Any?) -> Any?).invoke(p1)
                }
            }
            Unit
        }
        // p1 is only type-checked here, never used.
        5 -> {
            p1 as v_2
            Unit
        }
        // Ignores p1 and constructs a new object on every call.
        11 -> {
            v0_2()
        }
        14 -> {
            val destination = p1 as j1_2
            destination.c
        }
        15 -> {
            val destination = p1 as j1_2
            // Only o1_2 destinations yield a value here; any other destination gives null.
            if (destination is o1_2) destination.j(destination.g.c) else null
        }
        17 -> {
            val view = p1 as View
            val tag = view.getTag(R.id.nav_controller_view_tag)
            // The tag may hold the controller directly or through a WeakReference; a cleared
            // reference or any other tag gives null.
            if (tag is WeakReference<*>) tag.get() as q0_2? else if (tag is q0_2) tag else null
        }
        // Ignores p1, as opcode 11 does.
        18 -> {
            androidx.navigation.fragment.p_2.a_2()
        }
        20 -> {
            val argSerializers = p1 as List<*>
            // Only the first serializer in the list is used.
            val first = z0_2.C(argSerializers) as kotlinx.serialization.i_2<Any?>
            androidx.savedstate.serialization.serializers.r_2(first)
        }
        else -> null
    }
}

/*
 * Keeps an InputSource in Compose MutableState seeded from initialValue. When source is read
 * inside a composition, Compose records the read and tracks changes to the state.
 */
package ui.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SourceHolder(initialValue: Int, @JvmField val callback: (InputSource) -> Boolean) : SourceProvider {

    @JvmField
    val state: MutableState<InputSource> = mutableStateOf(InputSource(initialValue))

    override val source: Int
        get() {
            return this.state.value.value;
        }
}

package androidx.emoji2.emojipicker

import kotlinx.coroutines.CoroutineScope

// Rebuilds the picker items and refreshes the body adapter.
internal class z_2(private val view: EmojiPickerView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The items are rebuilt before notifying, so the adapter redraws from the new list.
        view.i = view.a()
        view.bodyAdapter.notifyDataSetChanged()
    }
}

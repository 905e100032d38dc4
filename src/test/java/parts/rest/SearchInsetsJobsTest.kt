/*
 * Feeds WindowInsetsCompat with fixed bar and keyboard sizes to g_2 under several role numbers.
 * For each role it checks the padding left on a plain View or the insets returned. It also checks
 * the apiErrorShown flag after a fragment result. Only the view carries state between steps, so
 * each assertion reads the padding left by the call just before it.
 */
package parts.rest

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.metadata.id3.g_2
import com.belvivia.moss.base.util.apiErrorShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import parts.core.closeScreens
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The merged callback g_2 in the roles the app creates. */
@RunWith(RobolectricTestRunner::class)
class SearchInsetsJobsTest {
    @After
    fun tearDown() = closeScreens()


    /** The search screen's insets listener (role 22): padded by the keyboard above the bars while it is up, else by the bars. */
    @Test
    fun searchInsetsPadAboveTheKeyboardOrTheBars() {
        val view = View(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // The bars take 60 px at the top and 100 px at the bottom; the keyboard's bottom inset is
        // given by ime.
        fun insets(ime: Int) = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 100))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime)).build()
        g_2(22).onApplyWindowInsets(view, insets(900))
        // With a 900 px keyboard over 100 px of bars, the expected bottom padding is 900 − 100 =
        // 800.
        assertEquals(800, view.paddingBottom)
        g_2(22).onApplyWindowInsets(view, insets(0))
        // With no keyboard, the bottom padding falls back to the 100 px of the bars.
        assertEquals(100, view.paddingBottom)
        assertSame(WindowInsetsCompat.CONSUMED, g_2(24).onApplyWindowInsets(view, insets(0)))
        g_2(25).onApplyWindowInsets(view, insets(900))
        // Role 25 with the keyboard up is expected to keep the 60 px top and leave the bottom at
        // 0.
        assertEquals(listOf(0, 60, 0, 0), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        // Closing an error dialog (results 19 to 21) lets the next API error show its dialog again.
        apiErrorShown = true
        g_2(19).onFragmentResult("apiError", Bundle())
        assertFalse(apiErrorShown)
    }
}

/*
 * Renders the app's first screen from a run against the local servers and reports it as text and
 * as an image. show points the app at the servers, builds MainActivity, and idles the main looper
 * so pending work and launches run. It then takes the activity that MainActivity started, if any,
 * and ScreenText turns its view tree into lines.
 */
package com.belvivia.moss

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): starts the backend and relay stand-ins and points the app at
 * them, launches the launcher activity through the real App under
 * Robolectric and prints what the screen shows, the texts of the visible views, and writes a PNG
 * of it to target/start-screen.png. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun show() {
        TestServers.pointAppHere()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Falls back to MainActivity itself when it started nothing.
        val shown = ScreenText.visibleActivity() ?: controller.get()
        val root = shown.window.decorView
        println("=== screen: ${shown.javaClass.name}")
        ScreenText.lines(root).forEach { println(it) }
        try {
            // A root that was never laid out has zero size, so 1080 by 1920 is used instead.
            // Failures in drawing or writing are printed, so the run still ends normally.
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== png: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("=== no png: ${e.javaClass.simpleName}: ${e.message}")
        }
    }
}

/** Reads what a screen shows, for the start command and the tests. */
object ScreenText {
    fun visibleActivity(): android.app.Activity? {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Takes, and so removes, the next activity the app started, then builds and sets it up
        // from that same intent; returns null if none was started.
        val started = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(Class.forName(started.component!!.className)
            .asSubclass(android.app.Activity::class.java), started).setup().get()
    }

    /**
     * Walks depth first; an invisible or gone view drops its whole subtree. A visible TextView
     * with non-blank text becomes a line such as TextView #title: Hello, without the # part when
     * it has no id or the name lookup fails.
     */
    fun lines(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) {
            val id = if (view.id != View.NO_ID) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
            out += "${view.javaClass.simpleName}${if (id.isNotEmpty()) " #$id" else ""}: ${view.text}"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) lines(view.getChildAt(i), out)
        return out
    }
}

/*
 * Gathers many single-method callback roles into one class, whose constructor Int a picks the
 * behaviour of the methods that branch on it: apply_2, b and i. The path filter, the rename, the
 * footer builder and the web callback ignore it. The predicate and rename methods work on file
 * paths, apply_2 maps a value for the chosen selector, and i returns a one-element extractor array
 * per selector. The largest method, f, builds a classic loading footer: it fills fields with
 * defaults first, overrides them from the theme's styled attributes, and then sets icons, labels
 * and visibility.
 */
package androidx.media3.extractor.metadata.id3

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.fragment.app.u0_2
import androidx.media3.extractor.t_2
import androidx.webkit.p0_2
import androidx.webkit.v0_2
import androidx.work.impl.model.e0_2

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.L
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.base.w_2
import com.google.common.collect.w4_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Moved out of g_2 (same package), verbatim: the roles of that merged callback class that no app
 * code creates (its callers pass 22, 26 and 27 only): the ID3 frame predicates, Guava functions and
 * extractor factories of media3's own extractors, SmartRefreshLayout's default classic footer,
 * the PictureSelector compress filter and rename listener, and the WebView start-up callback. They
 * are written in the renamed names of those libraries' internals, which no served artifact has.
 * Not built: listed as a file that does not compile.
 */
class Id3LibraryCallbacks(@JvmField val a: Int) :
    h_2.a_2, w_2, t_2, l.a_2, top.zibin.luban.p_2, top.zibin.luban.c_2,
    com.flyjingfish.openimagelib.utils.k_2.a_2, vd.b_2, p0_2.i_2, u0_2, OnApplyWindowInsetsListener, hd.n_2,
    OnFailureListener {

    override fun a(path: String): Boolean {
        // Paths that pass h but not e are accepted outright; otherwise only a lowercase ".gif"
        // ending is rejected, so "A.GIF" is rejected too.
        if (ed.g_2.h(path) && !ed.g_2.e(path)) {
            return true
        }
        // lowercase() uses the invariant locale, so the check gives the same answer whatever the
        // device language.
        return !path.lowercase().endsWith(".gif")
    }

    override fun apply_2(o: Any?): Any? {
        // Any selector other than 2 and 5 falls to the list mapping, so a non-list input there
        // throws at the cast.
        return when (a) {
            2 -> {
                // Selector 2 returns its input unchanged after the cast, which throws on null or
                // on another type.
                val metadata = o as androidx.media3.extractor.mp4.o_2
                metadata
            }
            5 -> {
                val subtitle = o as androidx.media3.extractor.text.c_2
                val timeUs = subtitle.b
                // an unset time counts as 0
                if (timeUs == -9223372036854775807L) 0L else timeUs
            }
            else -> {
                // A null list gives null; otherwise each item maps to its a() in order, so two
                // items give a two-element list.
                @Suppress("UNCHECKED_CAST")
                val items = o as List<e0_2.c_2>?
                if (items == null) null else items.map { item -> item.a() }
            }
        }
    }

    // keeps only COMM and MLLT frames; ID3v2.2 matches on the first three letters
    override fun b(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Frame ids arrive as character codes: 67,79,77,77 is "COMM" and 77,76,76,84 is "MLLT".
        // Selector 0 rejects every frame.
        return when (a) {
            0 -> false
            else -> id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
                id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
        }
    }

    override fun d(path: String?): String {
        val index = path!!.lastIndexOf(".")
        // The suffix keeps its dot, e.g. "photo.png" gives ".png"; with no dot ".jpg" is used. A
        // dot inside a directory name, as in "a.b/c", yields ".b/c". A null path throws.
        val suffix = if (index != -1) path.substring(index) else ".jpg"
        // The name is what d_2.c returns for the "CMP_" prefix, followed by the kept suffix, so
        // the original extension survives the rename.
        return com.luck.picture.lib.utils.d_2.c("CMP_") + suffix
    }

    override fun f(context: Context, layout: SmartRefreshLayout): com.scwang.smart.refresh.footer.a_2 {
        val footer = com.scwang.smart.refresh.footer.a_2(context, null, 0)
        // These defaults come before the attribute reads, which use them as fallbacks; for
        // example, m stays 500 unless attribute 8 is set.
        footer.m = 500
        footer.n = 20
        footer.o = 20
        footer.p = 0
        footer.b = td.c_2.d
        footer.x = false
        // The layout is inflated into the footer itself, so the lookups below search its children.
        // A missing id leaves a null view, and the layoutParams reads then throw.
        View.inflate(context, R.layout.srl_classics_footer, footer)
        val arrowView = footer.findViewById<ImageView>(R.id.srl_classics_arrow)
        footer.e = arrowView
        val progressView = footer.findViewById<ImageView>(R.id.srl_classics_progress)
        footer.f = progressView
        footer.d = footer.findViewById<TextView>(R.id.srl_classics_title)
        // With no AttributeSet, values come only from the context's theme. Each index read below
        // is a position in that attribute array.
        val array = context.obtainStyledAttributes(null, qd.b_2.o_2.a)
        val arrowParams = arrowView.layoutParams as RelativeLayout.LayoutParams
        val progressParams = progressView.layoutParams as RelativeLayout.LayoutParams
        progressParams.rightMargin = array.getDimensionPixelSize(4, xd.c_2.c(20.0f))
        // The arrow shares the progress margin so both icons sit at the same offset from the
        // title.
        arrowParams.rightMargin = progressParams.rightMargin
        // getLayoutDimension falls back to the current size, so unset attributes keep whatever the
        // inflated layout gave.
        arrowParams.width = array.getLayoutDimension(3, arrowParams.width)
        arrowParams.height = array.getLayoutDimension(3, arrowParams.height)
        progressParams.width = array.getLayoutDimension(6, progressParams.width)
        progressParams.height = array.getLayoutDimension(6, progressParams.height)
        // Attribute 7 is read after 3 and 6 and overrides both, so when set it sizes arrow and
        // progress alike.
        arrowParams.width = array.getLayoutDimension(7, arrowParams.width)
        arrowParams.height = array.getLayoutDimension(7, arrowParams.height)
        progressParams.width = array.getLayoutDimension(7, progressParams.width)
        progressParams.height = array.getLayoutDimension(7, progressParams.height)
        footer.m = array.getInt(8, footer.m)
        // The fallback is the ordinal of the style set above, so when attribute 1 is missing the
        // same style is picked again.
        val style = array.getInt(1, footer.b.a)
        // The stored style ordinal indexes h directly; a value outside its range throws.
        footer.b = td.c_2.h[style]
        // An attribute drawable always wins. The built-in drawable is made only when the layout
        // left the image view empty, so an icon from the layout is kept.
        if (array.hasValue(2)) {
            footer.e.setImageDrawable(array.getDrawable(2))
        } else if (footer.e.drawable == null) {
            val arrowDrawable = pd.a_2()
            footer.h = arrowDrawable
            arrowDrawable.a.setColor(-10066330)
            footer.e.setImageDrawable(footer.h)
        }
        if (array.hasValue(5)) {
            footer.f.setImageDrawable(array.getDrawable(5))
        } else if (footer.f.drawable == null) {
            val progressDrawable = nd.b_2()
            progressDrawable.b = 0
            progressDrawable.c = 0
            progressDrawable.d = 0
            progressDrawable.f = Path()
            // The spinner animates 30 to 3600 over 10 seconds, repeating forever (-1) in restart
            // mode (1).
            val animator = ValueAnimator.ofInt(30, 3600)
            progressDrawable.e = animator
            animator.setDuration(10000L)
            animator.setInterpolator(null)
            animator.setRepeatCount(-1)
            animator.setRepeatMode(1)
            footer.i = progressDrawable
            progressDrawable.a.setColor(-10066330)
            footer.f.setImageDrawable(footer.i)
        }
        if (array.hasValue(17)) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size read here is applied as is.
            footer.d.setTextSize(0, array.getDimensionPixelSize(17, xd.c_2.c(16.0f)).toFloat())
        }
        if (array.hasValue(9)) {
            val color = array.getColor(9, 0)
            // Setting k marks the primary color as explicit; the kernel, if already attached, is
            // told at once.
            footer.k = true
            footer.l = color
            val kernel = footer.g
            if (kernel != null) {
                kernel.c(footer, color)
            }
        }
        // Attribute 0 is handed to footer.k only when present; when it is absent, this call leaves
        // the colors as they are.
        if (array.hasValue(0)) {
            footer.k(array.getColor(0, 0))
        }
        // Each of the seven state labels prefers its attribute and otherwise uses the matching app
        // string resource.
        footer.q = if (array.hasValue(14)) array.getString(14) else context.getString(R.string.srl_footer_pulling)
        footer.r = if (array.hasValue(16)) array.getString(16) else context.getString(R.string.srl_footer_release)
        footer.s = if (array.hasValue(12)) array.getString(12) else context.getString(R.string.srl_footer_loading)
        footer.t = if (array.hasValue(15)) array.getString(15) else context.getString(R.string.srl_footer_refreshing)
        footer.u = if (array.hasValue(11)) array.getString(11) else context.getString(R.string.srl_footer_finish)
        footer.v = if (array.hasValue(10)) array.getString(10) else context.getString(R.string.srl_footer_failed)
        footer.w = if (array.hasValue(13)) array.getString(13) else context.getString(R.string.srl_footer_nothing)
        // The attribute array must be recycled after the last read and not touched afterwards.
        array.recycle()
        progressView.animate().setInterpolator(null)
        // Edit mode previews the loading text and hides the arrow; at runtime the pulling text
        // shows and the progress view stays hidden until loading.
        footer.d.setText(if (footer.isInEditMode) footer.s else footer.q)
        if (footer.isInEditMode) {
            arrowView.setVisibility(View.GONE)
            return footer
        }
        // Only the progress view is hidden at runtime; the arrow stays visible, the reverse of
        // edit mode.
        progressView.setVisibility(View.GONE)
        return footer
    }

    override fun g(result: v0_2) {
        // Only logs the reported UI-thread time; nothing else reads the result.
        L.d("web process totalTimeInUiThreadMillis ${result.getTotalTimeInUiThreadMillis()}")
    }

    override fun i(): Array<androidx.media3.extractor.p_2> {
        // Each selector yields a one-element array, and every selector not listed, including 0, 2
        // and 5, gets wav.a_2.
        return when (a) {
            3 -> arrayOf(androidx.media3.extractor.mp4.i_2(androidx.media3.extractor.text.p_2.a_2.a, 16))
            4 -> arrayOf(androidx.media3.extractor.ogg.c_2())
            6 -> arrayOf(androidx.media3.extractor.ts.a_2())
            7 -> arrayOf(androidx.media3.extractor.ts.c_2())
            8 -> arrayOf(androidx.media3.extractor.ts.e_2())
            9 -> arrayOf(androidx.media3.extractor.ts.y_2())
            10 -> arrayOf(androidx.media3.extractor.ts.e0_2(1, androidx.media3.extractor.text.p_2.a_2.a, androidx.media3.common.util.l0_2(0L), androidx.media3.extractor.ts.g_2(w4_2.r())))
            else -> arrayOf(androidx.media3.extractor.wav.a_2())
        }
    }

}

/*
 * Gathers many single-method callbacks into one class, so one instance can serve fragment results,
 * WCDB tracing, data transport scheduling, Material shapes and text counters, Guava functions,
 * platform-info version extraction and task failures. The constructor's kind selects the behaviour
 * of the generic apply and of extract, while the other callbacks ignore it. Any kind outside the
 * listed cases falls to the default branch of those two methods.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.text.Editable
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.common.base.CharMatcher
import com.google.common.collect.ImmutableList
import android.content.pm.PackageManager
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.core.Database
import android.content.Context

class SettingsActionHandler(private val kind: Int) : androidx.fragment.app.FragmentResultListener, Database.ExceptionTracer,
    Transformer<Any?, Any?>, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter,
    com.google.common.base.Function<Any?, Any?>, LibraryVersionComponent.VersionExtractor<Any?>, OnFailureListener,
    TransportScheduleCallback {
    /**
     * Absolute sizes are wrapped in a ClampedCornerSize; every other kind of size passes through
     * unchanged.
     */
    override fun apply(value: CornerSize): CornerSize = when (value) {
        is AbsoluteCornerSize -> ClampedCornerSize.createFromCornerSize(value)
        else -> value
    }

    /**
     * Does nothing with the result; the delete-account alert registers this for its request key.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) = Unit

    /**
     * Kind 23 copies a collection into an ImmutableList, which rejects null elements. Kind 22
     * keeps utf-8 as it is, turns text/plain into "text/plain" with quotes, and turns a"b into
     * "a\"b". Any other kind serializes a CrashlyticsReport to UTF-8 JSON bytes. An input of the
     * wrong type throws ClassCastException.
     */
    override fun apply(t: Any?): Any? = when (kind) {
        23 -> ImmutableList.copyOf(t as Collection<*>)
        // Quote and escape the value unless it is a non-empty token
        22 -> (t as String).let { if (TOKEN_MATCHER.matchesAllOf(it) && it.isNotEmpty()) it else buildString(it.length + 16) { append('"'); for (c in it) { if (c == '\\' || c == '"' || c == '\r') append('\\'); append(c) }; append('"') } }
        else -> CrashlyticsReportJsonTransform().reportToJson(t as CrashlyticsReport).toByteArray(Charsets.UTF_8)
    }

    override fun onTrace(e: WCDBException) {
        val level = e.level
        // Only levels other than Warning, Ignore and Error reach the missing-table check, and the
        // message match is case-sensitive.
        if (level != WCDBException.Level.Warning && level != WCDBException.Level.Ignore && level != WCDBException.Level.Error) {
            // Report missing-table failures
            val message = e.message
            if (message != null && message.contains("no such table", false)) {
                CountlyUtils.recordHandledException(e)
            }
        }
        // Error-level traces are dropped silently here; warnings go to L.w, and every other level,
        // including Ignore, goes to L.e.
        when (level) {
            WCDBException.Level.Warning -> L.w("MossDB trace warning %s", e)
            WCDBException.Level.Error -> Unit
            else -> L.e("MossDB trace warning %s", e)
        }
    }

    override fun onSchedule(e: Exception?) = Unit

    /**
     * Kind 24 gives the device platform, 25 the minimum SDK, 26 the installer package, and any
     * other kind the target SDK; a missing applicationInfo yields an empty string.
     */
    override fun extract(t: Any?) = (t as Context).let {
        when (kind) {
            24 -> devicePlatform(it)
            25 -> it.applicationInfo?.minSdkVersion?.toString().orEmpty()
            26 -> installerName(it)
            else -> it.applicationInfo?.targetSdkVersion?.toString().orEmpty()
        }
    }

    override fun countLength(editable: Editable?): Int {
        // A null editable counts as length 0.
        return editable?.length ?: 0
    }

    override fun onFailure(e: Exception) {
        L.e(e)
    }

    private companion object {
        /** Characters allowed in an unquoted token of a media type parameter. */
        val TOKEN_MATCHER: CharMatcher = CharMatcher.ascii().and(CharMatcher.javaIsoControl().negate())
            .and(CharMatcher.isNot(' ')).and(CharMatcher.noneOf("()<>@,;:\\\"/[]?="))

        /** The kind of device: tv, watch, auto, embedded, or empty for a phone or tablet. */
        fun devicePlatform(context: Context): String {
            val pm = context.packageManager
            return when {
                pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                pm.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                else -> ""
            }
        }

        /** The package that installed the app, or empty when unknown. */
        @Suppress("DEPRECATION")
        fun installerName(context: Context): String =
            context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
    }

}

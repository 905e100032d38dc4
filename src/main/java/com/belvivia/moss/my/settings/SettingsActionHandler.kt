package com.belvivia.moss.my.settings

import android.os.Bundle
import android.text.Editable
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import com.google.common.collect.m5_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.tencent.wcdb.base.WCDBException
import com.tencent.wcdb.core.Database
import android.content.Context

/**
 * One handler class serves several unrelated callback interfaces; the constructor kind selects the
 * branch where a method has more than one behaviour.
 */
class SettingsActionHandler(private val kind: Int) : androidx.fragment.app.u0_2, Database.ExceptionTracer,
    com.google.android.datatransport.n_2<Any?, Any?>, com.google.android.material.shape.r_2.c_2, TextInputLayout.e_2,
    com.google.common.base.w_2<Any?, Any?>, LibraryVersionComponent.VersionExtractor<Any?>, OnFailureListener,
    com.google.android.datatransport.k_2 {
    override fun a(value: com.google.android.material.shape.e_2?): com.google.android.material.shape.e_2? = when (value) {
        is com.google.android.material.shape.a_2 -> com.google.android.material.shape.c_2(value.a)
        else -> value
    }

    override fun j(bundle: Bundle?, key: String) = Unit

    /**
     * Kind 23 wraps a collection, kind 22 quotes a string, and every other kind serialises a
     * Crashlytics report.
     */
    override fun apply_2(t: Any?): Any? = when (kind) {
        23 -> m5_2.j(t as Collection<*>)
        // Quote and escape the value unless it is a non-empty token
        22 -> (t as String).let { if (com.google.common.net.g_2.g.n(it) && it.isNotEmpty()) it else buildString(it.length + 16) { append('"'); for (c in it) { if (c == '\\' || c == '"' || c == '\r') append('\\'); append(c) }; append('"') } }
        else -> DataTransportCrashlyticsReportSender.a(t as CrashlyticsReport)
    }

    /**
     * Levels other than Warning, OK and Error whose message contains "no such table" are also
     * recorded as handled exceptions before logging.
     */
    override fun c(e: WCDBException) {
        val level = e.a
        if (level != WCDBException.b_2.Warning && level != WCDBException.b_2.OK && level != WCDBException.b_2.Error) {
            // Report missing-table failures
            val message = e.b["Message"] as String?
            if (message != null && kotlin.text.d0_2.l(message, "no such table", false)) {
                CountlyUtils.recordHandledException(e)
            }
        }
        // Error-level traces are deliberately not logged here; every level except Warning and
        // Error, including OK, is logged as an error.
        when (level) {
            WCDBException.b_2.Warning -> L.w("MossDB trace warning %s", e)
            WCDBException.b_2.Error -> Unit
            else -> L.e("MossDB trace warning %s", e)
        }
    }

    override fun d(e: Exception?) = Unit

    /**
     * The argument must be a Context; kinds 24, 25 and 26 pick specific extractors and any other
     * kind falls back to the default one.
     */
    override fun extract(t: Any?) = (t as Context).let {
        when (kind) {
            24 -> FirebaseCommonRegistrar.c(it)
            25 -> FirebaseCommonRegistrar.b(it)
            26 -> FirebaseCommonRegistrar.d(it)
            else -> FirebaseCommonRegistrar.a(it)
        }
    }

    override fun b(editable: Editable?): Int {
        // A null editable counts as length zero.
        return editable?.length ?: 0
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.a(e)
    }

}

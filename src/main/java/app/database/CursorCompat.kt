/*
 * Groups Cursor calls as static members inside a holder whose private constructor prevents
 * instances. NotificationUriApi passes the multi-URI notification methods straight through to
 * Cursor.
 */
package app.database

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import annotations.Keep2
import annotations.KeepNested

/**
 * 兼容不同版本的api接口
 */
@Keep2
class CursorCompat private constructor() {

    @Keep2
    @KeepNested
    object NotificationUriApi {
        @JvmStatic
        fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
            cursor.setNotificationUris(cr, uris)
        }

        @JvmStatic
        fun getNotificationUris(cursor: Cursor): List<Uri> {
            // The forced non-null result throws NullPointerException when the cursor reports no
            // URIs.
            return cursor.getNotificationUris()!!
        }
    }

    @Keep2
    @KeepNested
    class ApiHolderA

    @Keep2
    @KeepNested
    class ApiHolderB

    @Keep2
    @KeepNested
    class ApiHolderC

    @Keep2
    @KeepNested
    class ApiHolderD
}

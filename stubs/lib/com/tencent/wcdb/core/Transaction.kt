// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): a unit of work run inside
// one SQLite transaction; returning false rolls it back.
package com.tencent.wcdb.core

import com.tencent.wcdb.base.WCDBException

fun interface Transaction {
    @Throws(WCDBException::class)
    fun insideTransaction(handle: Handle): Boolean
}

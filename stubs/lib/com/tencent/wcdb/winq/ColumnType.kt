// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): SQLite storage classes.
package com.tencent.wcdb.winq

enum class ColumnType(val sqlName: String) {
    Null(""), Integer("INTEGER"), Float("REAL"), Text("TEXT"), BLOB("BLOB");
}

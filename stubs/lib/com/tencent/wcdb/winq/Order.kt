// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): sort direction.
package com.tencent.wcdb.winq

enum class Order { Asc, Desc }

// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): the ORM binding that
// each generated DB<Class> object implements.
package com.tencent.wcdb.orm

import com.tencent.wcdb.core.PreparedStatement

interface TableBinding<T> {
    fun bindingType(): Class<T>

    fun allBindingFields(): Array<Field<T>>

    fun baseBinding(): Binding

    @Throws(ReflectiveOperationException::class)
    fun <R : T> extractObject(fields: Array<Field<T>>, preparedStatement: PreparedStatement, cls: Class<R>): R

    fun bindField(`object`: T, field: Field<T>, index: Int, preparedStatement: PreparedStatement)

    fun isAutoIncrement(`object`: T): Boolean

    fun setLastInsertRowId(`object`: T, lastInsertRowId: Long)
}

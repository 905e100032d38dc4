// Stand-in for WCDB 2 (com.tencent.wcdb:main, not served, native-only): an ORM field, the column
// of one property of a bound class.
package com.tencent.wcdb.orm

import com.tencent.wcdb.winq.Column

open class Field<T>(
    val name: String,
    val tableBinding: TableBinding<T>,
    val fieldId: Int,
    val isAutoIncrement: Boolean,
    private val tableName: String? = null,
) : Column(name, tableName) {
    /** The same field, qualified with a table name (for joins). */
    override fun table(table: String): Field<T> = Field(name, tableBinding, fieldId, isAutoIncrement, table)

    companion object {
        @JvmStatic
        fun <T> getBinding(fields: Array<out Field<T>>): TableBinding<T> = fields[0].tableBinding

        @JvmStatic
        fun <T> getBindClass(fields: Array<out Field<T>>): Class<T> = fields[0].tableBinding.bindingType()
    }
}

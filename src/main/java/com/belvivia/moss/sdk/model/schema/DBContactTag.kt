/*
 * Describes the contact_tag table to WCDB and converts ContactTag objects to and from its rows.
 * The table has three columns: pubkey and tag as text, and created_at as an integer. It has no
 * primary key or other constraint. Each field carries a numeric id, 1 to 3, that bindField and
 * extractObject switch on. A new column therefore needs a matching entry in the field list, the
 * init block, both switches and allFields. Writes go through bindField one parameter at a time,
 * and reads build a fresh object and fill it column by column.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps ContactTag to contact_tag.
 */
object DBContactTag : DbBinding<ContactTag> {
    private val baseBinding = Binding()

    @JvmField
    val pubkey = DbField<ContactTag>("pubkey", this, 1, false)

    @JvmField
    val tag = DbField<ContactTag>("tag", this, 2, false)

    @JvmField
    val createdAt = DbField<ContactTag>("created_at", this, 3, false)

    init {
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(tag, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ContactTag> = ContactTag::class.java

    /**
     * No column auto-increments, so there is no row id to take back, and setLastInsertRowId below
     * ignores the one it is given.
     */
    override fun isAutoIncrement(`object`: ContactTag) = false

    override fun setLastInsertRowId(`object`: ContactTag, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ContactTag, field: DbField<ContactTag>, index: Int, preparedStatement: PreparedStatement) {
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.pubkey, index)
            2 -> preparedStatement.bindText(`object`.tag, index)
            3 -> preparedStatement.bindInteger(`object`.createdAt, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ContactTag> extractObject(
        fields: Array<DbField<ContactTag>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            // Only non-NULL columns are read, but index still advances below, so column i always
            // pairs with fields[i].
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.pubkey = preparedStatement.getText(index)
                    2 -> obj.tag = preparedStatement.getText(index)
                    3 -> obj.createdAt = preparedStatement.getLong(index)
                }
            }
            index++
        }
        return obj
    }

    @JvmStatic
    fun allFields(): Array<DbField<ContactTag>> = arrayOf(pubkey, tag, createdAt)

    override fun allBindingFields(): Array<DbField<ContactTag>> = allFields()
}

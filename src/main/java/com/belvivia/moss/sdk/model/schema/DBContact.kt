/*
 * Lets WCDB write Contact to the contact table and read it back. Each DbField carries a fieldId
 * from 1 to 4, and bindField and extractObject both branch on it. init declares the column types,
 * with pubkey as the primary key. allFields returns all four fields in id order and is also what
 * allBindingFields gives WCDB.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps Contact to the contact table.
 */
object DBContact : DbBinding<Contact> {
    /**
     * Holds the column definitions added in init; WCDB gets it through baseBinding().
     */
    private val baseBinding = Binding()

    /**
     * The fieldId 1 must match the pubkey branches in bindField and extractObject.
     */
    @JvmField
    val pubkey = DbField<Contact>("pubkey", this, 1, false)

    @JvmField
    val type = DbField<Contact>("type", this, 2, false)

    @JvmField
    val nameLatin = DbField<Contact>("name_latin", this, 3, false)

    @JvmField
    val createdAt = DbField<Contact>("created_at", this, 4, false)

    init {
        // Because pubkey is the primary key, two rows can't share a pubkey, and a plain insert of
        // an existing pubkey fails.
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text).constraint(ColumnConstraint().primaryKey()))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(nameLatin, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<Contact> = Contact::class.java

    override fun isAutoIncrement(`object`: Contact) = false

    override fun setLastInsertRowId(`object`: Contact, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: Contact, field: DbField<Contact>, index: Int, preparedStatement: PreparedStatement) {
        // A fieldId outside 1–4 matches no branch and binds nothing.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.pubkey, index)
            2 -> preparedStatement.bindText(`object`.type, index)
            3 -> preparedStatement.bindText(`object`.nameLatin, index)
            4 -> preparedStatement.bindInteger(`object`.createdAt, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : Contact> extractObject(
        fields: Array<DbField<Contact>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R, Contact or a subclass, needs a no-argument constructor, or this throws before any
        // column is read.
        val obj = cls.getDeclaredConstructor().newInstance()
        // index follows the result columns, which come in the same order as fields.
        var index = 0
        for (field in fields) {
            // With a NULL column the field keeps its default. A row with name_latin NULL keeps
            // nameLatin null, and one with created_at NULL keeps createdAt 0.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.pubkey = preparedStatement.getText(index)
                    2 -> obj.type = preparedStatement.getText(index)
                    3 -> obj.nameLatin = preparedStatement.getText(index)
                    // created_at is an Integer column, read as a Long.
                    4 -> obj.createdAt = preparedStatement.getLong(index)
                }
            }
            // This is outside the NULL check, so a skipped column still moves index on and the
            // next field lines up with its own column.
            index++
        }
        return obj
    }

    @JvmStatic
    fun allFields(): Array<DbField<Contact>> = arrayOf(pubkey, type, nameLatin, createdAt)

    override fun allBindingFields(): Array<DbField<Contact>> = allFields()
}

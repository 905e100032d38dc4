/*
 * Describes the server_metadata table to WCDB and converts ServerMetadata objects to and from its
 * rows. Its ten columns carry no constraints, no primary key and no unique index. The table
 * therefore accepts any number of rows with the same id and lang, and nothing in this binding
 * keeps one row per pair. Unlike the other bindings, type here is a text column. Field ids 1 to 10
 * follow the column order and are what bindField and extractObject switch on.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps ServerMetadata to server_metadata, one row per (id, lang).
 */
object DBServerMetadata : DbBinding<ServerMetadata> {
    private val baseBinding = Binding()

    @JvmField
    val id = DbField<ServerMetadata>("id", this, 1, false)

    @JvmField
    val name = DbField<ServerMetadata>("name", this, 2, false)

    @JvmField
    val nameLatin = DbField<ServerMetadata>("name_latin", this, 3, false)

    @JvmField
    val nameColor = DbField<ServerMetadata>("name_color", this, 4, false)

    @JvmField
    val lang = DbField<ServerMetadata>("lang", this, 5, false)

    @JvmField
    val avatarUrl = DbField<ServerMetadata>("avatar_url", this, 6, false)

    @JvmField
    val description = DbField<ServerMetadata>("description", this, 7, false)

    /**
     * This is a Text column, so type is bound with bindText and read with getText rather than with
     * the integer calls.
     */
    @JvmField
    val type = DbField<ServerMetadata>("type", this, 8, false)

    /**
     * createdAt and updatedAt are Integer columns read back with getLong, so they hold 64-bit
     * values.
     */
    @JvmField
    val createdAt = DbField<ServerMetadata>("created_at", this, 9, false)

    @JvmField
    val updatedAt = DbField<ServerMetadata>("updated_at", this, 10, false)

    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(nameLatin, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(nameColor, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(lang, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(avatarUrl, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(description, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(updatedAt, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ServerMetadata> = ServerMetadata::class.java

    /**
     * This reports no auto-increment for any object, and setLastInsertRowId below ignores the id
     * it is given.
     */
    override fun isAutoIncrement(`object`: ServerMetadata) = false

    override fun setLastInsertRowId(`object`: ServerMetadata, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ServerMetadata, field: DbField<ServerMetadata>, index: Int, preparedStatement: PreparedStatement) {
        // For example, inserting all fields binds id to the first slot, name to the second, and so
        // on up to updatedAt in the tenth, because allFields lists them in field-id order.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindText(`object`.name, index)
            3 -> preparedStatement.bindText(`object`.nameLatin, index)
            4 -> preparedStatement.bindText(`object`.nameColor, index)
            5 -> preparedStatement.bindText(`object`.lang, index)
            6 -> preparedStatement.bindText(`object`.avatarUrl, index)
            7 -> preparedStatement.bindText(`object`.description, index)
            8 -> preparedStatement.bindText(`object`.type, index)
            9 -> preparedStatement.bindInteger(`object`.createdAt, index)
            10 -> preparedStatement.bindInteger(`object`.updatedAt, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ServerMetadata> extractObject(
        fields: Array<DbField<ServerMetadata>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // This needs a no-argument constructor on cls. A NULL column, such as a missing
        // description, leaves that property as the constructor set it.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.name = preparedStatement.getText(index)
                    3 -> obj.nameLatin = preparedStatement.getText(index)
                    4 -> obj.nameColor = preparedStatement.getText(index)
                    5 -> obj.lang = preparedStatement.getText(index)
                    6 -> obj.avatarUrl = preparedStatement.getText(index)
                    7 -> obj.description = preparedStatement.getText(index)
                    8 -> obj.type = preparedStatement.getText(index)
                    9 -> obj.createdAt = preparedStatement.getLong(index)
                    10 -> obj.updatedAt = preparedStatement.getLong(index)
                }
            }
            // This counts every field, NULL or not, so the column position tracks the fields
            // array.
            index++
        }
        return obj
    }

    /**
     * These are in the same order as the columns and the field ids, so a select of allFields
     * yields columns that extractObject reads in this sequence.
     */
    @JvmStatic
    fun allFields(): Array<DbField<ServerMetadata>> = arrayOf(id, name, nameLatin, nameColor, lang, avatarUrl, description, type, createdAt, updatedAt)

    override fun allBindingFields(): Array<DbField<ServerMetadata>> = allFields()
}

/*
 * Tells WCDB how to bind and read ContactItemDto. Each Field names a result column and carries a
 * fieldId; init registers the column types, bindField writes properties into statement parameters,
 * and extractObject builds an object from a result row. The fieldId links these steps, so adding a
 * column needs a new Field with an unused id, its ColumnDef, a branch in both when blocks and an
 * entry in allFields.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps a contact row joined with its user_metadata to ContactItemDto.
 */
object DBContactItemDto : DbBinding<ContactItemDto> {
    /**
     * Holds the column definitions that init adds; baseBinding() returns it.
     */
    private val baseBinding = Binding()

    /**
     * pubkey through alias are UserMetadata properties, while type and nameLatin are declared in
     * ContactItemDto; ids 1 to 7 must stay unique.
     */
    @JvmField
    val pubkey = DbField<ContactItemDto>("pubkey", this, 1, false)

    @JvmField
    val name = DbField<ContactItemDto>("name", this, 2, false)

    @JvmField
    val displayName = DbField<ContactItemDto>("display_name", this, 3, false)

    @JvmField
    val picture = DbField<ContactItemDto>("picture", this, 4, false)

    @JvmField
    val type = DbField<ContactItemDto>("type", this, 5, false)

    @JvmField
    val alias = DbField<ContactItemDto>("alias", this, 6, false)

    @JvmField
    val nameLatin = DbField<ContactItemDto>("name_latin", this, 7, false)

    /**
     * This block must stay after the Field declarations, because an object's initializers run in
     * source order.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(displayName, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(picture, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(nameLatin, ColumnType.Text))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ContactItemDto> = ContactItemDto::class.java

    /**
     * Rows have no auto-increment key, so there is no row id to copy back and setLastInsertRowId
     * does nothing.
     */
    override fun isAutoIncrement(`object`: ContactItemDto) = false

    override fun setLastInsertRowId(`object`: ContactItemDto, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ContactItemDto, field: DbField<ContactItemDto>, index: Int, preparedStatement: PreparedStatement) {
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.pubkey, index)
            2 -> preparedStatement.bindText(`object`.name, index)
            3 -> preparedStatement.bindText(`object`.displayName, index)
            4 -> preparedStatement.bindText(`object`.picture, index)
            5 -> preparedStatement.bindText(`object`.type, index)
            6 -> preparedStatement.bindText(`object`.alias, index)
            7 -> preparedStatement.bindText(`object`.nameLatin, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ContactItemDto> extractObject(
        fields: Array<DbField<ContactItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R must have a no-argument constructor, or newInstance throws.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.pubkey = preparedStatement.getText(index)
                    2 -> obj.name = preparedStatement.getText(index)
                    3 -> obj.displayName = preparedStatement.getText(index)
                    4 -> obj.picture = preparedStatement.getText(index)
                    5 -> obj.type = preparedStatement.getText(index)
                    6 -> obj.alias = preparedStatement.getText(index)
                    7 -> obj.nameLatin = preparedStatement.getText(index)
                }
            }
            // The index advances for NULL columns too, which keeps column i paired with fields[i].
            // For example, fields [pubkey, nameLatin] with the row ("k1", NULL) set pubkey and
            // leave nameLatin null.
            index++
        }
        return obj
    }

    /**
     * Lists all seven fields in id order; allBindingFields returns the same array, so whole-object
     * reads and writes use this column order.
     */
    @JvmStatic
    fun allFields(): Array<DbField<ContactItemDto>> = arrayOf(pubkey, name, displayName, picture, type, alias, nameLatin)

    override fun allBindingFields(): Array<DbField<ContactItemDto>> = allFields()
}

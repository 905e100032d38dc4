/*
 * Tells WCDB how to bind and read ContactRelationshipItemDto, a relationship row joined with a
 * profile. The Fields name the result columns and carry fieldIds 1 to 15; init declares each
 * column's type, bindField and extractObject switch on the fieldId, and allFields fixes the
 * default column order. Each column needs the same id in all four places, or a value lands in the
 * wrong property or is skipped.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps a relationship row joined with the other party's user_metadata to
 * ContactRelationshipItemDto.
 */
object DBContactRelationshipItemDto : DbBinding<ContactRelationshipItemDto> {
    /**
     * Filled once in init with fifteen column definitions and returned by baseBinding().
     */
    private val baseBinding = Binding()

    /**
     * Ids 1 to 6 and 13 to 15 map properties inherited from ContactRelationship; ids 7 to 12 map
     * the profile properties declared in ContactRelationshipItemDto.
     */
    @JvmField
    val sourceKey = DbField<ContactRelationshipItemDto>("source_key", this, 1, false)

    @JvmField
    val targetKey = DbField<ContactRelationshipItemDto>("target_key", this, 2, false)

    @JvmField
    val type = DbField<ContactRelationshipItemDto>("type", this, 3, false)

    @JvmField
    val state = DbField<ContactRelationshipItemDto>("state", this, 4, false)

    @JvmField
    val text = DbField<ContactRelationshipItemDto>("text", this, 5, false)

    /**
     * state_time is the first Integer column; stateTime is bound with bindInteger and read with
     * getLong.
     */
    @JvmField
    val stateTime = DbField<ContactRelationshipItemDto>("state_time", this, 6, false)

    @JvmField
    val name = DbField<ContactRelationshipItemDto>("name", this, 7, false)

    @JvmField
    val displayName = DbField<ContactRelationshipItemDto>("display_name", this, 8, false)

    @JvmField
    val picture = DbField<ContactRelationshipItemDto>("picture", this, 9, false)

    @JvmField
    val about = DbField<ContactRelationshipItemDto>("about", this, 10, false)

    @JvmField
    val alias = DbField<ContactRelationshipItemDto>("alias", this, 11, false)

    @JvmField
    val remark = DbField<ContactRelationshipItemDto>("remark", this, 12, false)

    /**
     * deleted and blocked are stored as Integer columns and pass as Booleans through bindBool and
     * getBool.
     */
    @JvmField
    val deleted = DbField<ContactRelationshipItemDto>("deleted", this, 13, false)

    @JvmField
    val blocked = DbField<ContactRelationshipItemDto>("blocked", this, 14, false)

    @JvmField
    val deletedTime = DbField<ContactRelationshipItemDto>("deleted_time", this, 15, false)

    /**
     * This block must stay after the Field declarations, because an object's initializers run in
     * source order.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(sourceKey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(targetKey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(state, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(text, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(stateTime, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(displayName, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(picture, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(about, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(remark, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(deleted, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(blocked, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(deletedTime, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ContactRelationshipItemDto> = ContactRelationshipItemDto::class.java

    /**
     * There is no auto-increment key, so setLastInsertRowId has no row id to store and does
     * nothing.
     */
    override fun isAutoIncrement(`object`: ContactRelationshipItemDto) = false

    override fun setLastInsertRowId(`object`: ContactRelationshipItemDto, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ContactRelationshipItemDto, field: DbField<ContactRelationshipItemDto>, index: Int, preparedStatement: PreparedStatement) {
        // Only ids 1 to 15 bind anything; a field with any other id leaves its parameter slot
        // untouched.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.sourceKey, index)
            2 -> preparedStatement.bindText(`object`.targetKey, index)
            3 -> preparedStatement.bindText(`object`.type, index)
            4 -> preparedStatement.bindText(`object`.state, index)
            5 -> preparedStatement.bindText(`object`.text, index)
            6 -> preparedStatement.bindInteger(`object`.stateTime, index)
            7 -> preparedStatement.bindText(`object`.name, index)
            8 -> preparedStatement.bindText(`object`.displayName, index)
            9 -> preparedStatement.bindText(`object`.picture, index)
            10 -> preparedStatement.bindText(`object`.about, index)
            11 -> preparedStatement.bindText(`object`.alias, index)
            12 -> preparedStatement.bindText(`object`.remark, index)
            13 -> preparedStatement.bindBool(`object`.deleted, index)
            14 -> preparedStatement.bindBool(`object`.blocked, index)
            15 -> preparedStatement.bindInteger(`object`.deletedTime, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ContactRelationshipItemDto> extractObject(
        fields: Array<DbField<ContactRelationshipItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R must have a no-argument constructor, or newInstance throws; the NULL rule relies on
        // that constructor's defaults.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            // The column type decides, not the value: a NULL column skips the branch, and any
            // other type is read through the getter for that id.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    // The when picks the property by fieldId, so fields may be a subset in any
                    // order, as long as the query returns its columns in that same order.
                    1 -> obj.sourceKey = preparedStatement.getText(index)
                    2 -> obj.targetKey = preparedStatement.getText(index)
                    3 -> obj.type = preparedStatement.getText(index)
                    4 -> obj.state = preparedStatement.getText(index)
                    5 -> obj.text = preparedStatement.getText(index)
                    // For example, a state_time of 120 sets stateTime to 120, while a NULL
                    // state_time leaves it as the constructor set it.
                    6 -> obj.stateTime = preparedStatement.getLong(index)
                    7 -> obj.name = preparedStatement.getText(index)
                    8 -> obj.displayName = preparedStatement.getText(index)
                    9 -> obj.picture = preparedStatement.getText(index)
                    10 -> obj.about = preparedStatement.getText(index)
                    11 -> obj.alias = preparedStatement.getText(index)
                    12 -> obj.remark = preparedStatement.getText(index)
                    13 -> obj.deleted = preparedStatement.getBool(index)
                    14 -> obj.blocked = preparedStatement.getBool(index)
                    15 -> obj.deletedTime = preparedStatement.getLong(index)
                }
            }
            // The index advances even for NULL columns, so column i always pairs with fields[i].
            // With fields [sourceKey, name] and the row ("k1", NULL), only sourceKey is set.
            index++
        }
        return obj
    }

    /**
     * All fifteen fields in id order; allBindingFields returns this array, so reading or writing a
     * whole object uses this column order.
     */
    @JvmStatic
    fun allFields(): Array<DbField<ContactRelationshipItemDto>> = arrayOf(sourceKey, targetKey, type, state, text, stateTime, name, displayName, picture, about, alias, remark, deleted, blocked, deletedTime)

    override fun allBindingFields(): Array<DbField<ContactRelationshipItemDto>> = allFields()
}

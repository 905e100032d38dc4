/*
 * Maps GroupContactItemDto objects to and from rows of a WCDB table with eight Text columns,
 * following WCDB's TableBinding contract. Each field gets a fixed id from 1 to 8 and is registered
 * as a column definition in one shared Binding as the object initializes. extractObject copies
 * result columns into a new instance by field id, and bindField binds one property per call.
 * allFields gives the id-ordered field list that serves as the full binding set.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBGroupContactItemDto : DbBinding<GroupContactItemDto> {
    /**
     * Receives the column definitions from the init blocks in source order; each block must stay
     * after the field it registers, since Kotlin initializes object members from top to bottom.
     */
    private val baseBinding = Binding()

    @JvmField
    val groupAlias =
        DbField("group_alias", DBGroupContactItemDto, 1, false)

    init {
        baseBinding.addColumnDef(ColumnDef(groupAlias, ColumnType.Text))
    }

    @JvmField
    val pubkey = DbField("pubkey", DBGroupContactItemDto, 2, false)

    init {
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
    }

    @JvmField
    val name = DbField("name", DBGroupContactItemDto, 3, false)

    init {
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
    }

    @JvmField
    val displayName =
        DbField("display_name", DBGroupContactItemDto, 4, false)

    init {
        baseBinding.addColumnDef(ColumnDef(displayName, ColumnType.Text))
    }

    @JvmField
    val picture = DbField("picture", DBGroupContactItemDto, 5, false)

    init {
        baseBinding.addColumnDef(ColumnDef(picture, ColumnType.Text))
    }

    @JvmField
    val type = DbField("type", DBGroupContactItemDto, 6, false)

    init {
        // type is a Text column here, unlike the Integer type column of the conversation binding.
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
    }

    @JvmField
    val alias = DbField("alias", DBGroupContactItemDto, 7, false)

    init {
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
    }

    @JvmField
    val nameLatin = DbField("name_latin", DBGroupContactItemDto, 8, false)

    init {
        baseBinding.addColumnDef(
            ColumnDef(
                nameLatin,
                ColumnType.Text
            )
        )
    }

    override fun baseBinding(): Binding {
        return this.baseBinding
    }

    override fun bindingType(): Class<GroupContactItemDto> {
        return GroupContactItemDto::class.java
    }

    /**
     * Reads the current row into a new instance of cls. fields must follow the order of the
     * selected columns, since i counts positions while the branch comes from fieldId. For example,
     * selecting only name and picture reads name at position 0 and picture at position 1.
     * newInstance needs an accessible no-argument constructor.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : GroupContactItemDto> extractObject(
        fields: Array<DbField<GroupContactItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // Incremented after every field, even one with no matching branch, so later columns stay
        // aligned.
        var i = 0
        val item = cls.newInstance()
        // Columns that read as NULL leave the property at its default value.
        for (field in fields) {
            when (field.fieldId) {
                1 -> {
                    // All eight branches check for NULL, so unlike the conversation binding no
                    // property is ever assigned from a NULL cell.
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.groupAlias = preparedStatement.getText(i)
                    }

                }

                2 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.pubkey = preparedStatement.getText(i)
                    }

                }

                3 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.name = preparedStatement.getText(i)
                    }

                }

                4 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.displayName = preparedStatement.getText(i)
                    }

                }

                5 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.picture = preparedStatement.getText(i)
                    }

                }

                6 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.type = preparedStatement.getText(i)
                    }

                }

                7 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.alias = preparedStatement.getText(i)
                    }

                }

                8 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.nameLatin = preparedStatement.getText(i)
                    }

                }

            }
            i++
        }
        return item
    }

    /**
     * The row id from an insert is discarded, and isAutoIncrement reports no auto-incremented
     * field for any item.
     */
    override fun setLastInsertRowId(item: GroupContactItemDto, rowId: Long) {}

    override fun isAutoIncrement(item: GroupContactItemDto): Boolean {
        return false
    }

    /**
     * index is the statement's placeholder number, not the fieldId; an id with no branch binds
     * nothing.
     */
    override fun bindField(
        item: GroupContactItemDto,
        field: DbField<GroupContactItemDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        // Example: an item whose displayName is null binds NULL at index, and reading that row
        // back skips the NULL cell, leaving displayName at its constructor value.
        when (field.fieldId) {
            1 -> {
                if (item.groupAlias != null) {
                    preparedStatement.bindText(item.groupAlias, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            2 -> {
                if (item.pubkey != null) {
                    preparedStatement.bindText(item.pubkey, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            3 -> {
                if (item.name != null) {
                    preparedStatement.bindText(item.name, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            4 -> {
                if (item.displayName != null) {
                    preparedStatement.bindText(item.displayName, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            5 -> {
                if (item.picture != null) {
                    preparedStatement.bindText(item.picture, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            6 -> {
                if (item.type != null) {
                    preparedStatement.bindText(item.type, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            7 -> {
                if (item.alias != null) {
                    preparedStatement.bindText(item.alias, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            8 -> {
                if (item.nameLatin != null) {
                    preparedStatement.bindText(item.nameLatin, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            else -> {}
        }
    }

    /**
     * All eight fields in id order, matching the column definitions; allBindingFields returns this
     * same array.
     */
    @JvmStatic
    fun allFields(): Array<DbField<GroupContactItemDto>> {
        return arrayOf<DbField<GroupContactItemDto>>(
            groupAlias,
            pubkey,
            name,
            displayName,
            picture,
            type,
            alias,
            nameLatin
        )
    }

    override fun allBindingFields(): Array<DbField<GroupContactItemDto>> {
        return allFields()
    }
}

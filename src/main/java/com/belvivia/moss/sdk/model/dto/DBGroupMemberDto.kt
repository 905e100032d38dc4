/*
 * Maps GroupMemberDto objects to and from rows of a WCDB table with five columns: pubkey, name,
 * picture, role and name_latin. Each column is a Field carrying a number from 1 to 5. Both
 * extractObject and bindField switch on that number to pick the DTO property. The init block
 * registers one ColumnDef per field into baseBinding, which baseBinding() returns for the schema.
 * allFields lists the fields in number order and also serves as allBindingFields.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbMapper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DBGroupMemberDto:
    DbMapper<GroupMemberDto> {
    private val baseBinding = Binding()

    // columns
    @JvmField
    val pubkey =DbField("pubkey", this, 1, false)

    @JvmField
    val name =
        DbField("name", this, 2, false)

    @JvmField
    val picture =
        DbField("picture", this, 3, false)

    @JvmField
    val role =
        DbField("role", this, 4, false)

    @JvmField
    val nameLatin =
        DbField("name_latin", this, 5, false)


    /**
     * Runs after the property initializers above, because Kotlin runs object initializers in
     * declaration order, so every field already exists here. role is the only Integer column; the
     * rest are Text.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(pubkey,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(name,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(picture,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(role,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(nameLatin,ColumnType.Text))
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : GroupMemberDto> extractObject(
        fields: Array<DbField<GroupMemberDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // Reflection needs an accessible no-argument constructor on cls; failures surface as the
        // declared exceptions.
        val obj = cls.newInstance()
        // idx is the position in fields, not the field number, so the statement's columns must
        // come in the same order as fields: with fields [name, role], column 0 goes to name and
        // column 1 to role.
        var idx = 0
        fields.forEach {
            when (it.fieldId) {
                1 -> {
                    // A NULL column is skipped, leaving the property at whatever the new instance
                    // already holds.
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.pubkey = preparedStatement.getText(idx)
                    }
                }

                2 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.name = preparedStatement.getText(idx)
                    }
                }

                3 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.picture = preparedStatement.getText(idx)
                    }
                }

                4 -> {
                    // role has no NULL check, so getInt's result is assigned even when the column
                    // is NULL.
                    obj.role = preparedStatement.getInt(idx)
                }

                5 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.nameLatin = preparedStatement.getText(idx)
                    }
                }
            }
            // Also runs for numbers with no case, so an unknown field still consumes its column
            // and later fields stay aligned.
            idx++
        }
        return obj

    }

    override fun isAutoIncrement(`object`: GroupMemberDto): Boolean = false

    override fun setLastInsertRowId(
        `object`: GroupMemberDto,
        lastInsertRowId: Long
    ) {
    }

    override fun bindField(
        `object`: GroupMemberDto,
        field: DbField<GroupMemberDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        // index is the placeholder position chosen by the caller; a null string property is bound
        // as SQL NULL, and a number with no case below binds nothing.
        when (field.fieldId) {
            1 -> {
                if (`object`.pubkey != null) {
                    preparedStatement.bindText(`object`.pubkey, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            2 -> {
                if (`object`.name != null) {
                    preparedStatement.bindText(`object`.name, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            3 -> {
                if (`object`.picture != null) {
                    preparedStatement.bindText(`object`.picture, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            4 -> {
                preparedStatement.bindInteger(`object`.role, index)
            }

            5 -> {
                if (`object`.nameLatin != null){
                    preparedStatement.bindText(`object`.nameLatin, index)
                }else{
                    preparedStatement.bindNull(index)
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun allFields(): Array<DbField<GroupMemberDto>> {
        return arrayOf(pubkey, name, picture, role, nameLatin)
    }

    override fun allBindingFields(): Array<DbField<GroupMemberDto>> {
        return allFields()
    }

    override fun baseBinding(): Binding {
        return baseBinding
    }

    override fun bindingType(): Class<GroupMemberDto> {
        return GroupMemberDto::class.java
    }

}

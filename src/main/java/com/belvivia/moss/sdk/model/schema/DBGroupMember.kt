/*
 * Maps GroupMember objects to and from an eight-column WCDB table. Each DbField carries the
 * fieldId that bindField and extractObject switch on, and init registers every column with its
 * SQLite type in baseBinding. bindField writes one property into one statement parameter.
 * extractObject builds a new GroupMember and fills it from one result row, taking columns in the
 * order of the fields array it is given.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbSchema
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DBGroupMember : DbSchema<GroupMember> {
    @JvmField
    val id = DbField("id", DBGroupMember, 1, false)

    @JvmField
    val pubkey = DbField("pubkey", DBGroupMember, 2, false)

    @JvmField
    val alias = DbField("alias", DBGroupMember, 3, false)

    @JvmField
    val role = DbField("role", DBGroupMember, 4, false)

    @JvmField
    val createdAt = DbField("created_at", DBGroupMember, 5, false)

    @JvmField
    val nameLatin = DbField("name_latin", DBGroupMember, 6, false)

    @JvmField
    val left = DbField("left", DBGroupMember, 7, false)

    @JvmField
    val nameChangeAt = DbField("name_change_at", DBGroupMember, 8, false)

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<GroupMember> = GroupMember::class.java

    /**
     * This always returns false, so the row id from an insert is dropped and setLastInsertRowId
     * does nothing.
     */
    override fun isAutoIncrement(`object`: GroupMember) = false

    override fun setLastInsertRowId(`object`: GroupMember, lastInsertRowId: Long) {}

    override fun bindField(`object`: GroupMember, field: DbField<GroupMember>, index: Int, preparedStatement: PreparedStatement) {
        // The text columns and nameChangeAt bind NULL when their property is null, while role,
        // createdAt and left are bound without a null check. A fieldId outside 1–8 binds nothing.
        when (field.fieldId) {
            1 -> if (`object`.id != null) preparedStatement.bindText(`object`.id, index) else preparedStatement.bindNull(index)
            2 -> if (`object`.pubkey != null) preparedStatement.bindText(`object`.pubkey, index) else preparedStatement.bindNull(index)
            3 -> if (`object`.alias != null) preparedStatement.bindText(`object`.alias, index) else preparedStatement.bindNull(index)
            4 -> preparedStatement.bindInteger(`object`.role, index)
            5 -> preparedStatement.bindInteger(`object`.createdAt, index)
            6 -> if (`object`.nameLatin != null) preparedStatement.bindText(`object`.nameLatin, index) else preparedStatement.bindNull(index)
            7 -> preparedStatement.bindBool(`object`.left, index)
            8 -> if (`object`.nameChangeAt != null) preparedStatement.bindInteger(`object`.nameChangeAt, index) else preparedStatement.bindNull(index)
        }
    }

    override fun <R : GroupMember> extractObject(
        fields: Array<DbField<GroupMember>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // This requires a no-argument constructor. A NULL column on a checked field leaves that
        // property at whatever the constructor set.
        val obj = cls.newInstance()
        // index counts through the fields array, not field.fieldId. A query whose columns are
        // ordered differently from fields puts values into the wrong properties.
        var index = 0
        for (field in fields) {
            when (field.fieldId) {
                1 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.id = preparedStatement.getText(index)
                2 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.pubkey = preparedStatement.getText(index)
                3 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.alias = preparedStatement.getText(index)
                // role and createdAt are read without a Null check, so a NULL cell becomes
                // whatever getInt or getLong returns for it.
                4 -> obj.role = preparedStatement.getInt(index)
                5 -> obj.createdAt = preparedStatement.getLong(index)
                6 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.nameLatin = preparedStatement.getText(index)
                7 -> obj.left = preparedStatement.getBool(index)
                // nameChangeAt is read only when the column is not NULL. A null bound by bindField
                // therefore reads back as the constructor's value rather than a number.
                8 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.nameChangeAt = preparedStatement.getLong(index)
            }
            index++
        }
        return obj
    }

    /**
     * This must precede init, because object members initialise in source order and init writes
     * into this Binding.
     */
    private val baseBinding = Binding()

    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(role, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(nameLatin, ColumnType.Text))
        // left is a Boolean property kept in an Integer column. It is written with bindBool and
        // read with getBool.
        baseBinding.addColumnDef(ColumnDef(left, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(nameChangeAt, ColumnType.Integer))
    }

    @JvmStatic
    fun allFields() = arrayOf(id, pubkey, alias, role, createdAt, nameLatin, left, nameChangeAt)

    override fun allBindingFields() = allFields()
}

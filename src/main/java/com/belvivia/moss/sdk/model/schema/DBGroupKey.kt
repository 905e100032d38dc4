/*
 * Maps GroupKey objects to and from a five-column table through WCDB's TableBinding interface.
 * Each DbField names a column and carries the fieldId that bindField and extractObject switch on.
 * The Binding filled in init lists the same columns with their SQLite types. Writes set one
 * statement parameter per call to bindField, and reads go through extractObject, which fills a new
 * instance from one result row.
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

object DBGroupKey : DbSchema<GroupKey> {
    @JvmField
    val id = DbField("id", DBGroupKey, 1, false)

    @JvmField
    val pubkey = DbField("pubkey", DBGroupKey, 2, false)

    @JvmField
    val privkey = DbField("privkey", DBGroupKey, 3, false)

    @JvmField
    val type = DbField("type", DBGroupKey, 4, false)

    @JvmField
    val createdAt = DbField("created_at", DBGroupKey, 5, false)

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<GroupKey> = GroupKey::class.java

    /**
     * Every object reports false, so the row id SQLite assigns on insert is never copied back, and
     * setLastInsertRowId stays empty.
     */
    override fun isAutoIncrement(`object`: GroupKey) = false

    override fun setLastInsertRowId(`object`: GroupKey, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot and is unrelated to field.fieldId. Nullable text
     * fields take the second call when null.
     */
    override fun bindField(`object`: GroupKey, field: DbField<GroupKey>, index: Int, preparedStatement: PreparedStatement) {
        // A fieldId outside 1–5 falls through the when and binds nothing. type and createdAt have
        // no null branch, unlike the three text columns.
        when (field.fieldId) {
            1 -> if (`object`.id != null) preparedStatement.bindText(`object`.id, index) else preparedStatement.bindNull(index)
            2 -> if (`object`.pubkey != null) preparedStatement.bindText(`object`.pubkey, index) else preparedStatement.bindNull(index)
            3 -> if (`object`.privkey != null) preparedStatement.bindText(`object`.privkey, index) else preparedStatement.bindNull(index)
            4 -> preparedStatement.bindInteger(`object`.type, index)
            5 -> preparedStatement.bindInteger(`object`.createdAt, index)
        }
    }

    override fun <R : GroupKey> extractObject(
        fields: Array<DbField<GroupKey>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // newInstance needs a no-argument constructor reachable by reflection and throws
        // otherwise. A NULL text column leaves its property at whatever the constructor set. For
        // example, fields [pubkey, createdAt] reads pubkey from column 0 and createdAt from column
        // 1.
        val obj = cls.newInstance()
        var index = 0
        for (field in fields) {
            when (field.fieldId) {
                1 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.id = preparedStatement.getText(index)
                2 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.pubkey = preparedStatement.getText(index)
                3 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.privkey = preparedStatement.getText(index)
                4 -> obj.type = preparedStatement.getInt(index)
                5 -> obj.createdAt = preparedStatement.getLong(index)
            }
            index++
        }
        return obj
    }

    /**
     * Object members initialise in source order, so this must stay above init. Moving init before
     * it would call addColumnDef on a null reference.
     */
    private val baseBinding = Binding()

    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(privkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
    }

    @JvmStatic
    fun allFields() = arrayOf(id, pubkey, privkey,type, createdAt)

    override fun allBindingFields() = allFields()
}

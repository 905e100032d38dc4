/*
 * Maps GroupMessageExtension objects, made of three nullable text values, to a WCDB table keyed by
 * gift_wrapper_id. bindField sets one statement parameter per field and binds NULL for a null
 * property. extractObject fills a new instance from one result row. The init block registers the
 * columns in baseBinding and marks gift_wrapper_id as primary key.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbSchema
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DBGroupMessageExtension : DbSchema<GroupMessageExtension> {
    @JvmField
    val giftWrapperId = DbField("gift_wrapper_id", DBGroupMessageExtension, 1, false)

    @JvmField
    val rumorId = DbField("rumor_id", DBGroupMessageExtension, 2, false)

    @JvmField
    val wrapperPrivateKey = DbField("wrapper_private_key", DBGroupMessageExtension, 3, false)

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<GroupMessageExtension> = GroupMessageExtension::class.java

    /**
     * This always returns false, because the primary key is the gift_wrapper_id text carried on
     * the object. The row id SQLite assigns is ignored by setLastInsertRowId.
     */
    override fun isAutoIncrement(`object`: GroupMessageExtension) = false

    override fun setLastInsertRowId(`object`: GroupMessageExtension, lastInsertRowId: Long) {}

    override fun bindField(`object`: GroupMessageExtension, field: DbField<GroupMessageExtension>, index: Int, preparedStatement: PreparedStatement) {
        // Each branch binds either text or NULL, and a fieldId outside 1–3 binds nothing.
        when (field.fieldId) {
            1 -> if (`object`.giftWrapperId != null) preparedStatement.bindText(`object`.giftWrapperId, index) else preparedStatement.bindNull(index)
            2 -> if (`object`.rumorId != null) preparedStatement.bindText(`object`.rumorId, index) else preparedStatement.bindNull(index)
            3 -> if (`object`.wrapperPrivateKey != null) preparedStatement.bindText(`object`.wrapperPrivateKey, index) else preparedStatement.bindNull(index)
        }
    }

    override fun <R : GroupMessageExtension> extractObject(
        fields: Array<DbField<GroupMessageExtension>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // This needs a no-argument constructor, and NULL columns leave their properties untouched.
        // For example, fields [rumorId] reads column 0 into rumorId and sets nothing else.
        val obj = cls.newInstance()
        // index follows the order of the fields array, not field.fieldId, so result columns must
        // arrive in that order.
        var index = 0
        for (field in fields) {
            when(field.fieldId) {
                1 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.giftWrapperId = preparedStatement.getText(index)
                2 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.rumorId = preparedStatement.getText(index)
                3 -> if (preparedStatement.getColumnType(index) != ColumnType.Null) obj.wrapperPrivateKey = preparedStatement.getText(index)
            }
            index++
        }
        return obj
    }

    /**
     * This must precede init, since members initialise in source order and init adds to this
     * Binding.
     */
    private val baseBinding = Binding()

    init {
        val giftWrapperIdDef = ColumnDef(giftWrapperId, ColumnType.Text)
        // The constraint is attached to the ColumnDef before addColumnDef, so the registered
        // definition carries the primary key. rumor_id and wrapper_private_key get no constraint.
        val giftWrapperIdConstraint = ColumnConstraint()
        giftWrapperIdConstraint.primaryKey()
        giftWrapperIdDef.constraint(giftWrapperIdConstraint)
        baseBinding.addColumnDef(giftWrapperIdDef)
        baseBinding.addColumnDef(ColumnDef(rumorId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(wrapperPrivateKey, ColumnType.Text))
    }

    @JvmStatic
    fun allFields() = arrayOf(giftWrapperId, rumorId, wrapperPrivateKey)

    override fun allBindingFields() = allFields()
}

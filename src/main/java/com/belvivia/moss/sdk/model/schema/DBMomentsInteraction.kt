/*
 * Maps MomentsInteraction objects to and from an eight-column WCDB table: seven text columns and
 * an Integer inserted_at. Each Field carries a numeric id, and init registers the column
 * definitions on the Binding. extractObject and bindField switch on those ids to read a row into a
 * new object or bind one property to a statement parameter. No column has a constraint, so the
 * table declares no key.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbTable

object DBMomentsInteraction: DbTable<MomentsInteraction> {
    private val baseBinding = Binding()
    @JvmField
    val id = DbField("id", this, 1, false)
    @JvmField
    val authorPubkey = DbField("author_pubkey", this, 2, false)
    @JvmField
    val postId = DbField("post_id", this, 3, false)
    @JvmField
    val type = DbField("type", this, 4, false)
    @JvmField
    val post = DbField("post", this, 5, false)
    @JvmField
    val likes = DbField("likes", this, 6, false)
    @JvmField
    val reply = DbField("reply", this, 7, false)
    @JvmField
    val insertedAt = DbField("inserted_at", this, 8, false)
    override fun baseBinding(): com.tencent.wcdb.orm.Binding {
        return baseBinding
    }

    override fun bindingType(): Class<MomentsInteraction> {
        return MomentsInteraction::class.java
    }

    /**
     * Fills a new instance from the current row; the i-th entry of fields names the property for
     * column i. For example, fields = [postId, insertedAt] reads post_id from column 0 and
     * inserted_at from column 1. Properties whose fields are not listed keep their constructor
     * values.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : MomentsInteraction> extractObject(
        fields: Array<DbField<MomentsInteraction>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        fields.forEachIndexed { index, field ->
            when (field.fieldId) {
                1 -> {
                    // A NULL text column is skipped, leaving the property as constructed.
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.id = preparedStatement.getText(index)
                    }
                }
                2 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.authorPubkey = preparedStatement.getText(index)
                    }
                }
                3 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.postId = preparedStatement.getText(index)
                    }
                }
                4 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.type = preparedStatement.getText(index)
                    }
                }
                5 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.post = preparedStatement.getText(index)
                    }
                }
                6 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.likes = preparedStatement.getText(index)
                    }
                }
                7 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.reply = preparedStatement.getText(index)
                    }
                }
                8 -> {
                    // Read with no NULL check, so a NULL inserted_at comes back as 0.
                    obj.insertedAt = preparedStatement.getLong(index)
                }
            }
        }
        return obj;
    }

    /**
     * Empty: the object has no property for the implicit rowid, so the rowid of an insert is
     * dropped.
     */
    override fun setLastInsertRowId(
        obj: MomentsInteraction,
        lastInsertRowId: Long
    ) {
    }

    /**
     * Binds the property picked by field.fieldId to parameter index. Null text binds SQL NULL, and
     * insertedAt is always bound as an integer.
     */
    override fun bindField(
        obj: MomentsInteraction,
        field: DbField<MomentsInteraction>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        when (field.fieldId) {
            1 -> {
                if (obj.id != null) {
                    preparedStatement.bindText(obj.id, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            2 -> {
                if (obj.authorPubkey != null) {
                    preparedStatement.bindText(obj.authorPubkey, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            3 -> {
                if (obj.postId != null) {
                    preparedStatement.bindText(obj.postId, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            4 -> {
                if (obj.type != null) {
                    preparedStatement.bindText(obj.type, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            5 -> {
                if (obj.post != null) {
                    preparedStatement.bindText(obj.post, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            6 -> {
                if (obj.likes != null) {
                    preparedStatement.bindText(obj.likes, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            7 -> {
                if (obj.reply != null) {
                    preparedStatement.bindText(obj.reply, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            8 -> {
                preparedStatement.bindInteger(obj.insertedAt, index)
            }
        }
    }

    override fun isAutoIncrement(obj: MomentsInteraction): Boolean {
        return false
    }

    @JvmStatic
    fun allFields(): Array<DbField<MomentsInteraction>>{
        // Lists all eight fields in fieldId order; allBindingFields returns this array, so a field
        // dropped here is neither read nor bound when all fields are used.
        return arrayOf(id, authorPubkey, postId, type, post, likes, reply, insertedAt)
    }

    override fun allBindingFields(): Array<DbField<MomentsInteraction>> {
        return allFields()
    }

    /**
     * Declares the columns in the same order as allFields. post, likes and reply are plain Text
     * columns, so any structure inside them is left to the code that fills the object.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(authorPubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(postId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(post, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(likes, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(reply, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(insertedAt, ColumnType.Integer))
    }
}

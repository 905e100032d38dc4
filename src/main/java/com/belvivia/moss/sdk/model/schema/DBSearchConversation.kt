/*
 * Describes search_message to WCDB as an FTS5 virtual table and converts SearchConversation
 * objects to and from its rows. Only content is tokenized for full-text matching. id, chat_id and
 * create_at are UNINDEXED, so they are stored and returned with each hit, but MATCH ignores them.
 * The table's column order (id, content, chat_id, create_at) differs from the field ids, where
 * content is 3. That matters only to SQL that addresses columns by position, not to bindField or
 * extractObject.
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
 * Maps SearchConversation to the full-text table search_message; only content is
 * indexed.
 */
object DBSearchConversation : DbBinding<SearchConversation> {
    private val baseBinding = Binding()

    @JvmField
    val id = DbField<SearchConversation>("id", this, 1, false)

    @JvmField
    val chatId = DbField<SearchConversation>("chat_id", this, 2, false)

    @JvmField
    val content = DbField<SearchConversation>("content", this, 3, false)

    @JvmField
    val createAt = DbField<SearchConversation>("create_at", this, 4, false)

    init {
        // UNINDEXED keeps id stored with the row but not tokenized, so a query term never matches
        // it.
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        // content is the table's column 1, which the searches' snippet(search_message, 1, ...) reads.
        baseBinding.addColumnDef(ColumnDef(content, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        baseBinding.addColumnDef(ColumnDef(createAt, ColumnType.Integer).constraint(ColumnConstraint().unIndex()))
        // This makes the table virtual, created with USING fts5. The argument on the next line is
        // passed through to that module and picks the tokenizer applied to content.
        baseBinding.configVirtualModule("fts5")
        baseBinding.configVirtualModuleArgument("tokenize = wcdb_verbatim")
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<SearchConversation> = SearchConversation::class.java

    override fun isAutoIncrement(`object`: SearchConversation) = false

    override fun setLastInsertRowId(`object`: SearchConversation, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: SearchConversation, field: DbField<SearchConversation>, index: Int, preparedStatement: PreparedStatement) {
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindText(`object`.chatId, index)
            3 -> preparedStatement.bindText(`object`.content, index)
            4 -> preparedStatement.bindInteger(`object`.createAt, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : SearchConversation> extractObject(
        fields: Array<DbField<SearchConversation>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // The same reading rule applies as in the other bindings: NULL columns keep the
        // constructor's values, and index pairs column i with fields[i] regardless of the table's
        // own column order.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.chatId = preparedStatement.getText(index)
                    3 -> obj.content = preparedStatement.getText(index)
                    4 -> obj.createAt = preparedStatement.getLong(index)
                }
            }
            index++
        }
        return obj
    }

    /**
     * These are in field-id order, not table order. A select of these fields returns columns in
     * this order, which is what extractObject expects.
     */
    @JvmStatic
    fun allFields(): Array<DbField<SearchConversation>> = arrayOf(id, chatId, content, createAt)

    override fun allBindingFields(): Array<DbField<SearchConversation>> = allFields()
}

/*
 * Describes the message table to WCDB and converts Conversation objects to and from its rows. The
 * table has eighteen columns, with the text column id as primary key and every other column
 * unconstrained. Fields are numbered 1 to 18, and that number is the only link between a field and
 * its property in bindField and extractObject. The declaration, the init block, both switches and
 * allFields must therefore agree on it. Writes bind one property per statement parameter, and
 * reads construct a new Conversation and copy each non-NULL column into it.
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
 * Maps Conversation to the message table.
 */
object DBConversation : DbBinding<Conversation> {
    private val baseBinding = Binding()

    /**
     * This is the primary key: two rows can't share an id, so storing a message whose id is
     * already present conflicts with the existing row.
     */
    @JvmField
    val id = DbField<Conversation>("id", this, 1, false)

    @JvmField
    val pubkey = DbField<Conversation>("pubkey", this, 2, false)

    @JvmField
    val kind = DbField<Conversation>("kind", this, 3, false)

    @JvmField
    val tags = DbField<Conversation>("tags", this, 4, false)

    @JvmField
    val content = DbField<Conversation>("content", this, 5, false)

    @JvmField
    val plaintext = DbField<Conversation>("plaintext", this, 6, false)

    @JvmField
    val chatId = DbField<Conversation>("chat_id", this, 7, false)

    @JvmField
    val type = DbField<Conversation>("type", this, 8, false)

    @JvmField
    val state = DbField<Conversation>("state", this, 9, false)

    @JvmField
    val createdAt = DbField<Conversation>("created_at", this, 10, false)

    @JvmField
    val insertedAt = DbField<Conversation>("inserted_at", this, 11, false)

    @JvmField
    val parentId = DbField<Conversation>("parent_id", this, 12, false)

    @JvmField
    val tempId = DbField<Conversation>("temp_id", this, 13, false)

    @JvmField
    val extra = DbField<Conversation>("extra", this, 14, false)

    @JvmField
    val deletedAt = DbField<Conversation>("deleted_at", this, 15, false)

    /**
     * SQLite has no boolean type, so this is stored in an Integer column, and bindBool and getBool
     * convert in both directions. incompatible is handled the same way.
     */
    @JvmField
    val isDisappearing = DbField<Conversation>("is_disappearing", this, 16, false)

    @JvmField
    val burnAt = DbField<Conversation>("burn_at", this, 17, false)

    @JvmField
    val incompatible = DbField<Conversation>("incompatible", this, 18, false)

    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().primaryKey()))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(kind, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(tags, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(content, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(plaintext, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(state, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(insertedAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(parentId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(tempId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(extra, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(deletedAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(isDisappearing, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(burnAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(incompatible, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<Conversation> = Conversation::class.java

    /**
     * Rows are keyed by the text id rather than an auto-increment row id, so setLastInsertRowId
     * has nothing to set.
     */
    override fun isAutoIncrement(`object`: Conversation) = false

    override fun setLastInsertRowId(`object`: Conversation, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: Conversation, field: DbField<Conversation>, index: Int, preparedStatement: PreparedStatement) {
        // This is called once per parameter, so only the fields a statement names get bound. For
        // example, an update of just state and deletedAt calls this with fieldId 9 for the first
        // slot and 15 for the second, and the other sixteen properties are never read. An id
        // outside 1 to 18 falls through and binds nothing.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindText(`object`.pubkey, index)
            3 -> preparedStatement.bindInteger(`object`.kind, index)
            4 -> preparedStatement.bindText(`object`.tags, index)
            5 -> preparedStatement.bindText(`object`.content, index)
            6 -> preparedStatement.bindText(`object`.plaintext, index)
            7 -> preparedStatement.bindText(`object`.chatId, index)
            8 -> preparedStatement.bindInteger(`object`.type, index)
            9 -> preparedStatement.bindInteger(`object`.state, index)
            10 -> preparedStatement.bindInteger(`object`.createdAt, index)
            11 -> preparedStatement.bindInteger(`object`.insertedAt, index)
            12 -> preparedStatement.bindText(`object`.parentId, index)
            13 -> preparedStatement.bindText(`object`.tempId, index)
            14 -> preparedStatement.bindText(`object`.extra, index)
            15 -> preparedStatement.bindInteger(`object`.deletedAt, index)
            16 -> preparedStatement.bindBool(`object`.isDisappearing, index)
            17 -> preparedStatement.bindInteger(`object`.burnAt, index)
            18 -> preparedStatement.bindBool(`object`.incompatible, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : Conversation> extractObject(
        fields: Array<DbField<Conversation>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // Reflection needs a no-argument constructor on cls, which may be a subclass of
        // Conversation; without one this throws instead of returning.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            // For example, a row whose burn_at is NULL skips the switch, so burnAt keeps whatever
            // the constructor gave it rather than the 0 that SQLite returns when NULL is read as
            // an integer.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.pubkey = preparedStatement.getText(index)
                    // kind, type and state are bound with bindInteger but read back with getInt,
                    // so they return as Int values.
                    3 -> obj.kind = preparedStatement.getInt(index)
                    4 -> obj.tags = preparedStatement.getText(index)
                    5 -> obj.content = preparedStatement.getText(index)
                    6 -> obj.plaintext = preparedStatement.getText(index)
                    7 -> obj.chatId = preparedStatement.getText(index)
                    8 -> obj.type = preparedStatement.getInt(index)
                    9 -> obj.state = preparedStatement.getInt(index)
                    10 -> obj.createdAt = preparedStatement.getLong(index)
                    11 -> obj.insertedAt = preparedStatement.getLong(index)
                    12 -> obj.parentId = preparedStatement.getText(index)
                    13 -> obj.tempId = preparedStatement.getText(index)
                    14 -> obj.extra = preparedStatement.getText(index)
                    15 -> obj.deletedAt = preparedStatement.getLong(index)
                    16 -> obj.isDisappearing = preparedStatement.getBool(index)
                    17 -> obj.burnAt = preparedStatement.getLong(index)
                    18 -> obj.incompatible = preparedStatement.getBool(index)
                }
            }
            // This advances for NULL columns too; skipping it would shift every later column onto
            // the wrong field.
            index++
        }
        return obj
    }

    /**
     * This order sets the column order of a full select. extractObject follows whatever fields
     * array it is handed, so reordering is harmless as long as the select and the read use the
     * same array.
     */
    @JvmStatic
    fun allFields(): Array<DbField<Conversation>> = arrayOf(id, pubkey, kind, tags, content, plaintext, chatId, type, state, createdAt, insertedAt, parentId, tempId, extra, deletedAt, isDisappearing, burnAt, incompatible)

    override fun allBindingFields(): Array<DbField<Conversation>> = allFields()
}

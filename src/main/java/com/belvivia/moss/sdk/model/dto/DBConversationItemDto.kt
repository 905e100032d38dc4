/*
 * Tells WCDB how to bind and read ConversationItemDto, a message row with its sender's name and
 * avatar. Each Field carries a fieldId from 1 to 17. init declares the column types, bindField
 * writes a property to a statement parameter by id, extractObject fills a new object from a result
 * row by id, and allFields gives the full column order. Adding a column needs a Field with a new
 * id, a ColumnDef, a branch in both when blocks and an entry in allFields.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps a message row with its sender's name and avatar (user_name, user_avatar) to
 * ConversationItemDto.
 */
object DBConversationItemDto : DbBinding<ConversationItemDto> {
    /**
     * Holds the seventeen column definitions added in init; baseBinding() hands it to WCDB.
     */
    private val baseBinding = Binding()

    @JvmField
    val id = DbField<ConversationItemDto>("id", this, 1, false)

    /**
     * created_at and inserted_at are Integer columns read with getLong into non-null Longs, so a
     * NULL column leaves 0.
     */
    @JvmField
    val createdAt = DbField<ConversationItemDto>("created_at", this, 2, false)

    /**
     * deleted_at and burn_at bind nullable Longs: a null property becomes NULL, and a NULL column
     * keeps the property null.
     */
    @JvmField
    val deletedAt = DbField<ConversationItemDto>("deleted_at", this, 3, false)

    @JvmField
    val plaintext = DbField<ConversationItemDto>("plaintext", this, 4, false)

    @JvmField
    val parentId = DbField<ConversationItemDto>("parent_id", this, 5, false)

    /**
     * type and state are Integer columns read with getInt into Int properties.
     */
    @JvmField
    val type = DbField<ConversationItemDto>("type", this, 6, false)

    @JvmField
    val state = DbField<ConversationItemDto>("state", this, 7, false)

    @JvmField
    val tempId = DbField<ConversationItemDto>("temp_id", this, 8, false)

    @JvmField
    val extra = DbField<ConversationItemDto>("extra", this, 9, false)

    @JvmField
    val userAvatar = DbField<ConversationItemDto>("user_avatar", this, 10, false)

    @JvmField
    val userName = DbField<ConversationItemDto>("user_name", this, 11, false)

    @JvmField
    val pubkey = DbField<ConversationItemDto>("pubkey", this, 12, false)

    @JvmField
    val insertedAt = DbField<ConversationItemDto>("inserted_at", this, 13, false)

    /**
     * is_disappearing and incompatible are Integer columns that bindBool and getBool convert to
     * and from Boolean.
     */
    @JvmField
    val isDisappearing = DbField<ConversationItemDto>("is_disappearing", this, 14, false)

    @JvmField
    val burnAt = DbField<ConversationItemDto>("burn_at", this, 15, false)

    @JvmField
    val incompatible = DbField<ConversationItemDto>("incompatible", this, 16, false)

    @JvmField
    val chatId = DbField<ConversationItemDto>("chat_id", this, 17, false)

    /**
     * This block must stay after the Field declarations, because an object's initializers run in
     * source order.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(deletedAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(plaintext, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(parentId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(state, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(tempId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(extra, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(userAvatar, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(userName, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(insertedAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(isDisappearing, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(burnAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(incompatible, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ConversationItemDto> = ConversationItemDto::class.java

    /**
     * There is no auto-increment key, so setLastInsertRowId has no row id to store and does
     * nothing.
     */
    override fun isAutoIncrement(`object`: ConversationItemDto) = false

    override fun setLastInsertRowId(`object`: ConversationItemDto, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ConversationItemDto, field: DbField<ConversationItemDto>, index: Int, preparedStatement: PreparedStatement) {
        // Ids outside 1 to 17 match no branch and bind nothing.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindInteger(`object`.createdAt, index)
            3 -> preparedStatement.bindInteger(`object`.deletedAt, index)
            4 -> preparedStatement.bindText(`object`.plaintext, index)
            5 -> preparedStatement.bindText(`object`.parentId, index)
            6 -> preparedStatement.bindInteger(`object`.type, index)
            7 -> preparedStatement.bindInteger(`object`.state, index)
            8 -> preparedStatement.bindText(`object`.tempId, index)
            9 -> preparedStatement.bindText(`object`.extra, index)
            10 -> preparedStatement.bindText(`object`.userAvatar, index)
            11 -> preparedStatement.bindText(`object`.userName, index)
            12 -> preparedStatement.bindText(`object`.pubkey, index)
            13 -> preparedStatement.bindInteger(`object`.insertedAt, index)
            14 -> preparedStatement.bindBool(`object`.isDisappearing, index)
            15 -> preparedStatement.bindInteger(`object`.burnAt, index)
            16 -> preparedStatement.bindBool(`object`.incompatible, index)
            17 -> preparedStatement.bindText(`object`.chatId, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ConversationItemDto> extractObject(
        fields: Array<DbField<ConversationItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R must have a no-argument constructor, or newInstance throws; its defaults are what NULL
        // columns leave behind.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            // The column type decides: a NULL column skips the branch, so deletedAt stays null and
            // createdAt stays 0.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                // Dispatch goes by fieldId, not position, so fields may be any subset in any
                // order, provided the query's columns follow the same order.
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.createdAt = preparedStatement.getLong(index)
                    // For example, a deleted_at of 120 gives deletedAt 120, while NULL leaves it
                    // null.
                    3 -> obj.deletedAt = preparedStatement.getLong(index)
                    4 -> obj.plaintext = preparedStatement.getText(index)
                    5 -> obj.parentId = preparedStatement.getText(index)
                    6 -> obj.type = preparedStatement.getInt(index)
                    7 -> obj.state = preparedStatement.getInt(index)
                    8 -> obj.tempId = preparedStatement.getText(index)
                    9 -> obj.extra = preparedStatement.getText(index)
                    10 -> obj.userAvatar = preparedStatement.getText(index)
                    11 -> obj.userName = preparedStatement.getText(index)
                    12 -> obj.pubkey = preparedStatement.getText(index)
                    13 -> obj.insertedAt = preparedStatement.getLong(index)
                    // getBool reads the stored integer as a Boolean.
                    14 -> obj.isDisappearing = preparedStatement.getBool(index)
                    15 -> obj.burnAt = preparedStatement.getLong(index)
                    16 -> obj.incompatible = preparedStatement.getBool(index)
                    17 -> obj.chatId = preparedStatement.getText(index)
                }
            }
            // The index advances for NULL columns too, keeping column i paired with fields[i].
            // Fields [id, userName] with the row ("m1", NULL) set id and leave userName null.
            index++
        }
        return obj
    }

    /**
     * All seventeen fields in id order; allBindingFields returns this array, so whole-object reads
     * and writes use this column order.
     */
    @JvmStatic
    fun allFields(): Array<DbField<ConversationItemDto>> = arrayOf(id, createdAt, deletedAt, plaintext, parentId, type, state, tempId, extra, userAvatar, userName, pubkey, insertedAt, isDisappearing, burnAt, incompatible, chatId)

    override fun allBindingFields(): Array<DbField<ConversationItemDto>> = allFields()
}

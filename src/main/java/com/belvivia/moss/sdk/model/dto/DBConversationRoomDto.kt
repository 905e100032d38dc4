/*
 * Tells WCDB how to bind and read ConversationRoomDto, one chat with its peer's profile and bar
 * settings. Fields 1 to 11 carry the fieldIds that bindField and extractObject switch on; init
 * declares each column's type, and allFields sets the full column order. A column that is added or
 * renumbered must change in all four places together.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps a chat row joined with the peer's user_metadata and the chat_metadata bar to
 * ConversationRoomDto.
 */
object DBConversationRoomDto : DbBinding<ConversationRoomDto> {
    /**
     * Holds the eleven column definitions added in init; baseBinding() returns it.
     */
    private val baseBinding = Binding()

    /**
     * is_mute, is_hide and is_sticky are Integer columns that pass as Booleans through bindBool
     * and getBool.
     */
    @JvmField
    val isMute = DbField<ConversationRoomDto>("is_mute", this, 1, false)

    @JvmField
    val isHide = DbField<ConversationRoomDto>("is_hide", this, 2, false)

    @JvmField
    val isSticky = DbField<ConversationRoomDto>("is_sticky", this, 3, false)

    @JvmField
    val userAvatar = DbField<ConversationRoomDto>("user_avatar", this, 4, false)

    @JvmField
    val userName = DbField<ConversationRoomDto>("user_name", this, 5, false)

    @JvmField
    val pubkey = DbField<ConversationRoomDto>("pubkey", this, 6, false)

    /**
     * deleted_msg_at and last_readed_at are Integer columns read with getLong, so a NULL column
     * leaves 0.
     */
    @JvmField
    val deletedMsgAt = DbField<ConversationRoomDto>("deleted_msg_at", this, 7, false)

    @JvmField
    val lastReadedAt = DbField<ConversationRoomDto>("last_readed_at", this, 8, false)

    @JvmField
    val type = DbField<ConversationRoomDto>("type", this, 9, false)

    /**
     * bar_ttl is read as a Long and bar_type as an Int; both are Integer columns, and NULL leaves
     * 0.
     */
    @JvmField
    val barTTL = DbField<ConversationRoomDto>("bar_ttl", this, 10, false)

    @JvmField
    val barType = DbField<ConversationRoomDto>("bar_type", this, 11, false)

    /**
     * This block must stay after the Field declarations, because an object's initializers run in
     * source order.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(isMute, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(isHide, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(isSticky, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(userAvatar, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(userName, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(deletedMsgAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(lastReadedAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(barTTL, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(barType, ColumnType.Integer))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ConversationRoomDto> = ConversationRoomDto::class.java

    /**
     * There is no auto-increment key, so setLastInsertRowId has no row id to store and does
     * nothing.
     */
    override fun isAutoIncrement(`object`: ConversationRoomDto) = false

    override fun setLastInsertRowId(`object`: ConversationRoomDto, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ConversationRoomDto, field: DbField<ConversationRoomDto>, index: Int, preparedStatement: PreparedStatement) {
        // Ids outside 1 to 11 match no branch and bind nothing.
        when (field.fieldId) {
            1 -> preparedStatement.bindBool(`object`.isMute, index)
            2 -> preparedStatement.bindBool(`object`.isHide, index)
            3 -> preparedStatement.bindBool(`object`.isSticky, index)
            4 -> preparedStatement.bindText(`object`.userAvatar, index)
            5 -> preparedStatement.bindText(`object`.userName, index)
            6 -> preparedStatement.bindText(`object`.pubkey, index)
            7 -> preparedStatement.bindInteger(`object`.deletedMsgAt, index)
            8 -> preparedStatement.bindInteger(`object`.lastReadedAt, index)
            9 -> preparedStatement.bindInteger(`object`.type, index)
            10 -> preparedStatement.bindInteger(`object`.barTTL, index)
            11 -> preparedStatement.bindInteger(`object`.barType, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ConversationRoomDto> extractObject(
        fields: Array<DbField<ConversationRoomDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R must have a no-argument constructor, or newInstance throws; its defaults are what NULL
        // columns leave.
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            // A NULL column skips the branch: a NULL is_mute leaves isMute false, and a NULL
            // bar_ttl leaves barTTL 0.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                // Dispatch goes by fieldId, so fields may be a subset in any order, as long as the
                // query's columns follow that order.
                when (field.fieldId) {
                    1 -> obj.isMute = preparedStatement.getBool(index)
                    2 -> obj.isHide = preparedStatement.getBool(index)
                    3 -> obj.isSticky = preparedStatement.getBool(index)
                    4 -> obj.userAvatar = preparedStatement.getText(index)
                    5 -> obj.userName = preparedStatement.getText(index)
                    6 -> obj.pubkey = preparedStatement.getText(index)
                    7 -> obj.deletedMsgAt = preparedStatement.getLong(index)
                    8 -> obj.lastReadedAt = preparedStatement.getLong(index)
                    9 -> obj.type = preparedStatement.getInt(index)
                    10 -> obj.barTTL = preparedStatement.getLong(index)
                    11 -> obj.barType = preparedStatement.getInt(index)
                }
            }
            // The index advances for NULL columns too. With fields [userName, barTTL] and the row
            // (NULL, 300), userName stays null and barTTL becomes 300.
            index++
        }
        return obj
    }

    /**
     * All eleven fields in id order; allBindingFields returns this array, so whole-object reads
     * and writes use this column order.
     */
    @JvmStatic
    fun allFields(): Array<DbField<ConversationRoomDto>> = arrayOf(isMute, isHide, isSticky, userAvatar, userName, pubkey, deletedMsgAt, lastReadedAt, type, barTTL, barType)

    override fun allBindingFields(): Array<DbField<ConversationRoomDto>> = allFields()
}

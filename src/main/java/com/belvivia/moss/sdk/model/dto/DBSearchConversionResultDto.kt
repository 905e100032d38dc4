/*
 * Lets WCDB read message-search rows into SearchConversionResultDto, a class whose own fields
 * describe the hit and whose inherited ContactItemDto fields describe the chat. Each DbField
 * carries a fieldId from 1 to 14, and bindField and extractObject both branch on that number. The
 * init block gives every column its type. allFields lists the fields in fieldId order and is also
 * what allBindingFields returns. Adding a column means a new DbField, a column def, a branch in
 * both when blocks and an entry in allFields, all with the same id.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps a message search hit, one row per chat with the chat's name and picture, to
 * SearchConversionResultDto.
 */
object DBSearchConversionResultDto : DbBinding<SearchConversionResultDto> {
    /**
     * Collects the column definitions added in init and is handed to WCDB through baseBinding().
     */
    private val baseBinding = Binding()

    /**
     * fieldId 1 is the key both when blocks switch on, so every id must be unique and must match
     * its branches below.
     */
    @JvmField
    val id = DbField<SearchConversionResultDto>("id", this, 1, false)

    @JvmField
    val count = DbField<SearchConversionResultDto>("count", this, 2, false)

    @JvmField
    val plaintext = DbField<SearchConversionResultDto>("plaintext", this, 3, false)

    @JvmField
    val msgType = DbField<SearchConversionResultDto>("msg_type", this, 4, false)

    @JvmField
    val chatId = DbField<SearchConversionResultDto>("chat_id", this, 5, false)

    @JvmField
    val createdAt = DbField<SearchConversionResultDto>("created_at", this, 6, false)

    @JvmField
    val roomType = DbField<SearchConversionResultDto>("room_type", this, 7, false)

    @JvmField
    val pubkey = DbField<SearchConversionResultDto>("pubkey", this, 8, false)

    @JvmField
    val name = DbField<SearchConversionResultDto>("name", this, 9, false)

    @JvmField
    val displayName = DbField<SearchConversionResultDto>("display_name", this, 10, false)

    @JvmField
    val picture = DbField<SearchConversionResultDto>("picture", this, 11, false)

    @JvmField
    val type = DbField<SearchConversionResultDto>("type", this, 12, false)

    @JvmField
    val alias = DbField<SearchConversionResultDto>("alias", this, 13, false)

    @JvmField
    val nameLatin = DbField<SearchConversionResultDto>("name_latin", this, 14, false)

    /**
     * None of these columns has a constraint such as a primary key.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(count, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(plaintext, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(msgType, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text))
        // created_at is declared Integer, and extractObject reads it with getLong into a Long
        // property. count, msg_type and room_type are read with getInt.
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(roomType, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(displayName, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(picture, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(nameLatin, ColumnType.Text))
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<SearchConversionResultDto> = SearchConversionResultDto::class.java

    /**
     * No field is auto-increment, so no row id is ever written back and setLastInsertRowId does
     * nothing.
     */
    override fun isAutoIncrement(`object`: SearchConversionResultDto) = false

    override fun setLastInsertRowId(`object`: SearchConversionResultDto, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: SearchConversionResultDto, field: DbField<SearchConversionResultDto>, index: Int, preparedStatement: PreparedStatement) {
        // A fieldId outside 1–14 matches no branch, so that parameter slot is left unbound.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindInteger(`object`.count, index)
            3 -> preparedStatement.bindText(`object`.plaintext, index)
            4 -> preparedStatement.bindInteger(`object`.msgType, index)
            5 -> preparedStatement.bindText(`object`.chatId, index)
            6 -> preparedStatement.bindInteger(`object`.createdAt, index)
            7 -> preparedStatement.bindInteger(`object`.roomType, index)
            8 -> preparedStatement.bindText(`object`.pubkey, index)
            9 -> preparedStatement.bindText(`object`.name, index)
            10 -> preparedStatement.bindText(`object`.displayName, index)
            11 -> preparedStatement.bindText(`object`.picture, index)
            12 -> preparedStatement.bindText(`object`.type, index)
            13 -> preparedStatement.bindText(`object`.alias, index)
            14 -> preparedStatement.bindText(`object`.nameLatin, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : SearchConversionResultDto> extractObject(
        fields: Array<DbField<SearchConversionResultDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R must have a no-argument constructor, or getDeclaredConstructor throws before any
        // column is read.
        val obj = cls.getDeclaredConstructor().newInstance()
        // index is the result column and is advanced for every field, NULL or not. For fields [id,
        // count, name] with count NULL: column 0 sets id, column 1 is skipped and column 2 sets
        // name.
        var index = 0
        for (field in fields) {
            // With a NULL column the property keeps its default, so count stays 0 and plaintext
            // stays null.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.count = preparedStatement.getInt(index)
                    3 -> obj.plaintext = preparedStatement.getText(index)
                    4 -> obj.msgType = preparedStatement.getInt(index)
                    5 -> obj.chatId = preparedStatement.getText(index)
                    // createdAt is inherited from ContactItemDto and is read as a 64-bit value.
                    6 -> obj.createdAt = preparedStatement.getLong(index)
                    7 -> obj.roomType = preparedStatement.getInt(index)
                    8 -> obj.pubkey = preparedStatement.getText(index)
                    9 -> obj.name = preparedStatement.getText(index)
                    10 -> obj.displayName = preparedStatement.getText(index)
                    11 -> obj.picture = preparedStatement.getText(index)
                    12 -> obj.type = preparedStatement.getText(index)
                    13 -> obj.alias = preparedStatement.getText(index)
                    14 -> obj.nameLatin = preparedStatement.getText(index)
                }
            }
            // This sits outside the NULL check so that skipped columns still move index on.
            index++
        }
        return obj
    }

    @JvmStatic
    fun allFields(): Array<DbField<SearchConversionResultDto>> = arrayOf(id, count, plaintext, msgType, chatId, createdAt, roomType, pubkey, name, displayName, picture, type, alias, nameLatin)

    override fun allBindingFields(): Array<DbField<SearchConversionResultDto>> = allFields()
}

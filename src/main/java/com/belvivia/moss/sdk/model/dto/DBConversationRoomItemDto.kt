/*
 * Maps ConversationRoomItemDto objects to and from rows of a WCDB table with 27 columns, following
 * WCDB's TableBinding contract. Each field is created with a fixed id from 1 to 27. Right after
 * it, the field is registered as a column definition in one shared Binding, so the schema is
 * assembled as the object initializes. Reads go through extractObject, which creates an instance
 * and copies result columns into properties by field id. Writes go through bindField, which binds
 * one property per call to a statement placeholder, and allFields lists the fields in id order as
 * the binding's complete field set.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBConversationRoomItemDto : DbBinding<ConversationRoomItemDto> {
    /**
     * Collects every column definition added by the init blocks below; baseBinding() hands this
     * same instance to WCDB, so the table's columns are exactly the ones registered here.
     */
    private val baseBinding = Binding()

    @JvmField
    val isMute = DbField("is_mute", DBConversationRoomItemDto, 1, false)

    /**
     * Kotlin runs property initializers and init blocks in source order, so each init block sits
     * after the field it registers; the order of these blocks is also the order of the column
     * definitions.
     */
    init {
        // Boolean properties are declared as Integer columns, since SQLite has no separate boolean
        // type.
        baseBinding.addColumnDef(ColumnDef(isMute, ColumnType.Integer))
    }

    @JvmField
    val isHide = DbField("is_hide", DBConversationRoomItemDto, 2, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isHide, ColumnType.Integer))
    }

    @JvmField
    val isSticky =
        DbField("is_sticky", DBConversationRoomItemDto, 3, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isSticky, ColumnType.Integer))
    }

    @JvmField
    val count = DbField("count", DBConversationRoomItemDto, 4, false)

    init {
        baseBinding.addColumnDef(ColumnDef(count, ColumnType.Integer))
    }

    @JvmField
    val chatType =
        DbField("chat_type", DBConversationRoomItemDto, 5, false)

    init {
        baseBinding.addColumnDef(ColumnDef(chatType, ColumnType.Integer))
    }

    @JvmField
    val isRequest =
        DbField("is_request", DBConversationRoomItemDto, 6, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isRequest, ColumnType.Integer))
    }

    @JvmField
    val isMention =
        DbField("is_mention", DBConversationRoomItemDto, 7, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isMention, ColumnType.Integer))
    }

    @JvmField
    val isNotice =
        DbField("is_notice", DBConversationRoomItemDto, 8, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isNotice, ColumnType.Integer))
    }

    @JvmField
    val senderName =
        DbField("sender_name", DBConversationRoomItemDto, 9, false)

    init {
        baseBinding.addColumnDef(ColumnDef(senderName, ColumnType.Text))
    }

    @JvmField
    val isTrans =
        DbField("is_trans", DBConversationRoomItemDto, 10, false)

    init {
        baseBinding.addColumnDef(ColumnDef(isTrans, ColumnType.Integer))
    }

    @JvmField
    val id = DbField("id", DBConversationRoomItemDto, 11, false)

    init {
        // id is stored as Text rather than Integer, and isAutoIncrement reports false for every
        // item, so it is bound like any other property.
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
    }

    @JvmField
    val createdAt =
        DbField("created_at", DBConversationRoomItemDto, 12, false)

    init {
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
    }

    @JvmField
    val deletedAt =
        DbField("deleted_at", DBConversationRoomItemDto, 13, false)

    init {
        baseBinding.addColumnDef(ColumnDef(deletedAt, ColumnType.Integer))
    }

    @JvmField
    val plaintext =
        DbField("plaintext", DBConversationRoomItemDto, 14, false)

    init {
        baseBinding.addColumnDef(ColumnDef(plaintext, ColumnType.Text))
    }

    @JvmField
    val parentId =
        DbField("parent_id", DBConversationRoomItemDto, 15, false)

    init {
        baseBinding.addColumnDef(ColumnDef(parentId, ColumnType.Text))
    }

    @JvmField
    val type = DbField("type", DBConversationRoomItemDto, 16, false)

    init {
        // type is an Integer column here, while the group contact binding declares its own type
        // column as Text.
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))
    }

    @JvmField
    val state = DbField("state", DBConversationRoomItemDto, 17, false)

    init {
        baseBinding.addColumnDef(ColumnDef(state, ColumnType.Integer))
    }

    @JvmField
    val tempId = DbField("temp_id", DBConversationRoomItemDto, 18, false)

    init {
        baseBinding.addColumnDef(ColumnDef(tempId, ColumnType.Text))
    }

    @JvmField
    val extra = DbField("extra", DBConversationRoomItemDto, 19, false)

    init {
        baseBinding.addColumnDef(ColumnDef(extra, ColumnType.Text))
    }

    @JvmField
    val userAvatar =
        DbField("user_avatar", DBConversationRoomItemDto, 20, false)

    init {
        baseBinding.addColumnDef(ColumnDef(userAvatar, ColumnType.Text))
    }

    @JvmField
    val userName =
        DbField("user_name", DBConversationRoomItemDto, 21, false)

    init {
        baseBinding.addColumnDef(ColumnDef(userName, ColumnType.Text))
    }

    @JvmField
    val pubkey = DbField("pubkey", DBConversationRoomItemDto, 22, false)

    init {
        baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))
    }

    @JvmField
    val insertedAt =
        DbField("inserted_at", DBConversationRoomItemDto, 23, false)

    init {
        baseBinding.addColumnDef(ColumnDef(insertedAt, ColumnType.Integer))
    }

    @JvmField
    val isDisappearing = DbField(
        "is_disappearing",
        DBConversationRoomItemDto,
        24,
        false
    )

    init {
        baseBinding.addColumnDef(ColumnDef(isDisappearing, ColumnType.Integer))
    }

    @JvmField
    val burnAt = DbField("burn_at", DBConversationRoomItemDto, 25, false)

    init {
        baseBinding.addColumnDef(ColumnDef(burnAt, ColumnType.Integer))
    }

    @JvmField
    val incompatible = DbField(
        "incompatible",
        DBConversationRoomItemDto,
        26,
        false
    )

    init {
        baseBinding.addColumnDef(ColumnDef(incompatible, ColumnType.Integer))
    }

    @JvmField
    val chatId = DbField("chat_id", DBConversationRoomItemDto, 27, false)

    init {
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text))
    }

    /**
     * Returns the Binding filled by the init blocks; those run when the object is first accessed,
     * so any caller already sees all 27 column definitions.
     */
    override fun baseBinding(): Binding {
        return this.baseBinding
    }

    override fun bindingType(): Class<ConversationRoomItemDto> {
        // Tells WCDB which class rows map to; the cls passed to extractObject may be this class or
        // a subclass of it.
        return ConversationRoomItemDto::class.java
    }

    /**
     * Builds one object from the current row. fields must list the selected columns in the same
     * order, because position i advances once per field while the branch is chosen by fieldId. For
     * example, with allFields() the id field (fieldId 11) is read from column position 10.
     * cls.newInstance() needs an accessible no-argument constructor and raises the declared
     * exceptions otherwise.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : ConversationRoomItemDto> extractObject(
        fields: Array<DbField<ConversationRoomItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>,
    ): R {
        // i counts result columns from 0 and is incremented after every field, even one whose id
        // has no branch, so later fields stay aligned with their columns.
        var i = 0
        // cls is instantiated rather than ConversationRoomItemDto itself, so a subclass passed by
        // the caller is the type returned.
        val item = cls.newInstance()
        // Columns that read as NULL leave the property at its default value.
        for (field in fields) {
            when (field.fieldId) {
                1 -> {
                    // No NULL check for isMute, count, chatType, isRequest, isMention, isNotice,
                    // isTrans, isDisappearing or incompatible: whatever the getter returns for the
                    // column is assigned, so these properties are always overwritten.
                    item.isMute = preparedStatement.getBool(i)
                }

                2 -> {
                    // isHide and isSticky are checked for NULL, unlike the other boolean columns.
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.isHide = preparedStatement.getBool(i)
                    }

                }

                3 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.isSticky = preparedStatement.getBool(i)
                    }

                }

                4 -> {
                    item.count = preparedStatement.getInt(i)
                }

                5 -> {
                    item.chatType = preparedStatement.getInt(i)
                }

                6 -> {
                    item.isRequest = preparedStatement.getBool(i)
                }

                7 -> {
                    item.isMention = preparedStatement.getBool(i)
                }

                8 -> {
                    item.isNotice = preparedStatement.getBool(i)
                }

                9 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.senderName = preparedStatement.getText(i)
                    }
                }

                10 -> {
                    item.isTrans = preparedStatement.getBool(i)
                }

                11 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.id = preparedStatement.getText(i)
                    }

                }

                12 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        // getLong is used for the Integer timestamp columns created_at,
                        // deleted_at, inserted_at and burn_at, matching bindInteger on the write
                        // side.
                        item.createdAt = preparedStatement.getLong(i)
                    }

                }

                13 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.deletedAt = preparedStatement.getLong(i)
                    }

                }

                14 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.plaintext = preparedStatement.getText(i)
                    }

                }

                15 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.parentId = preparedStatement.getText(i)
                    }

                }

                16 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.type = preparedStatement.getInt(i)
                    }

                }

                17 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.state = preparedStatement.getInt(i)
                    }

                }

                18 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.tempId = preparedStatement.getText(i)
                    }

                }

                19 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.extra = preparedStatement.getText(i)
                    }

                }

                20 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.userAvatar = preparedStatement.getText(i)
                    }

                }

                21 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.userName = preparedStatement.getText(i)
                    }

                }

                22 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.pubkey = preparedStatement.getText(i)
                    }

                }

                23 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.insertedAt = preparedStatement.getLong(i)
                    }

                }

                24 -> {
                    item.isDisappearing = preparedStatement.getBool(i)
                }

                25 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.burnAt = preparedStatement.getLong(i)
                    }

                }

                26 -> {
                    item.incompatible = preparedStatement.getBool(i)
                }

                27 -> {
                    if (preparedStatement.getColumnType(i) !== ColumnType.Null) {
                        item.chatId = preparedStatement.getText(i)
                    }

                }

            }
            i++
        }
        // Properties whose fields were not in fields keep the values set by the no-argument
        // constructor.
        return item
    }

    /**
     * The row id SQLite assigns on insert is discarded, so inserted items are not updated with it.
     */
    override fun setLastInsertRowId(item: ConversationRoomItemDto, rowId: Long) {}

    override fun isAutoIncrement(item: ConversationRoomItemDto): Boolean {
        // Returns false for every item, so no field of this table is treated as auto-incremented.
        return false
    }

    /**
     * Binds one property to placeholder index, which is the statement's parameter number and
     * unrelated to field.fieldId. A position with no branch binds nothing and leaves that
     * placeholder as it was.
     */
    override fun bindField(
        item: ConversationRoomItemDto,
        field: DbField<ConversationRoomItemDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        // Nullable properties bind NULL when null and their value otherwise; the nine properties
        // read without a NULL check in extractObject are also bound here without one.
        when (field.fieldId) {
            1 -> {
                preparedStatement.bindBool(item.isMute, index)
            }

            2 -> {
                // Example: an item with isHide = null binds NULL at index, and extractObject later
                // skips that NULL cell, so the property is left at its constructor value.
                if (item.isHide != null) {
                    preparedStatement.bindBool(item.isHide, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            3 -> {
                if (item.isSticky != null) {
                    preparedStatement.bindBool(item.isSticky, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            4 -> {
                // Int properties such as count and chatType are passed to bindInteger, and
                // extractObject reads them back with getInt.
                preparedStatement.bindInteger(item.count, index)
            }

            5 -> {
                preparedStatement.bindInteger(item.chatType, index)
            }

            6 -> {
                preparedStatement.bindBool(item.isRequest, index)
            }

            7 -> {
                preparedStatement.bindBool(item.isMention, index)
            }

            8 -> {
                preparedStatement.bindBool(item.isNotice, index)
            }

            9 -> {
                if (item.senderName != null) {
                    preparedStatement.bindText(item.senderName, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }

            10 -> {
                preparedStatement.bindBool(item.isTrans, index)
            }

            11 -> {
                if (item.id != null) {
                    preparedStatement.bindText(item.id, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            12 -> {
                if (item.createdAt != null) {
                    // The null check chooses between NULL and bindInteger; !! unwraps the same
                    // property again because bindInteger takes a non-null number.
                    preparedStatement.bindInteger(item.createdAt!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            13 -> {
                if (item.deletedAt != null) {
                    preparedStatement.bindInteger(item.deletedAt!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            14 -> {
                if (item.plaintext != null) {
                    preparedStatement.bindText(item.plaintext, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            15 -> {
                if (item.parentId != null) {
                    preparedStatement.bindText(item.parentId, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            16 -> {
                if (item.type != null) {
                    preparedStatement.bindInteger(item.type!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            17 -> {
                if (item.state != null) {
                    preparedStatement.bindInteger(item.state!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            18 -> {
                if (item.tempId != null) {
                    preparedStatement.bindText(item.tempId, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            19 -> {
                if (item.extra != null) {
                    preparedStatement.bindText(item.extra, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            20 -> {
                if (item.userAvatar != null) {
                    preparedStatement.bindText(item.userAvatar, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            21 -> {
                if (item.userName != null) {
                    preparedStatement.bindText(item.userName, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            22 -> {
                if (item.pubkey != null) {
                    preparedStatement.bindText(item.pubkey, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            23 -> {
                if (item.insertedAt != null) {
                    preparedStatement.bindInteger(item.insertedAt!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            24 -> {
                // isDisappearing and incompatible, like isMute, always bind a boolean, so this
                // method never writes NULL to their columns.
                preparedStatement.bindBool(item.isDisappearing, index)
            }

            25 -> {
                if (item.burnAt != null) {
                    preparedStatement.bindInteger(item.burnAt!!, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            26 -> {
                preparedStatement.bindBool(item.incompatible, index)
            }

            27 -> {
                if (item.chatId != null) {
                    preparedStatement.bindText(item.chatId, index)
                } else {
                    preparedStatement.bindNull(index)
                }

            }

            else -> {}
        }
    }

    @JvmStatic
    fun allFields(): Array<DbField<ConversationRoomItemDto>> {
        return arrayOf<DbField<ConversationRoomItemDto>>(
            isMute,
            isHide,
            isSticky,
            count,
            chatType,
            isRequest,
            isMention,
            isNotice,
            senderName,
            isTrans,
            id,
            createdAt,
            deletedAt,
            plaintext,
            parentId,
            type,
            state,
            tempId,
            extra,
            userAvatar,
            userName,
            pubkey,
            insertedAt,
            isDisappearing,
            burnAt,
            incompatible,
            chatId
        )
    }

    override fun allBindingFields(): Array<DbField<ConversationRoomItemDto>> {
        // Returns the same array as allFields, so a field added to the object must also be listed
        // there to be part of the binding's field set.
        return allFields()
    }
}

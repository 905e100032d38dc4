package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import orm.DbBinding
import orm.DbField

/**
 * Table binding for ConversationRoomItemDto. Each DbField carries a position from 1 to 27 that
 * extractObject and bindField switch on. A field's position, its branches in both methods, its
 * column type and its place in allFields must change together.
 */
object DBConversationRoomItemDto : DbBinding<ConversationRoomItemDto> {
    /**
     * The init blocks below add column definitions here in declaration order. Object initializers
     * run top to bottom, so each init block must follow the field it uses.
     */
    private val baseBinding = Binding()

    /**
     * Positions start at 1 and must stay distinct. A repeated position would send two columns
     * through the same branch when reading and binding.
     */
    @JvmField
    val isMute = DbField("is_mute", DBConversationRoomItemDto, 1, false)

    init {
        baseBinding.m(ColumnDef(isMute, ColumnType.Integer))
    }

    @JvmField
    val isHide = DbField("is_hide", DBConversationRoomItemDto, 2, false)

    init {
        baseBinding.m(ColumnDef(isHide, ColumnType.Integer))
    }

    @JvmField
    val isSticky =
        DbField("is_sticky", DBConversationRoomItemDto, 3, false)

    init {
        baseBinding.m(ColumnDef(isSticky, ColumnType.Integer))
    }

    @JvmField
    val count = DbField("count", DBConversationRoomItemDto, 4, false)

    init {
        baseBinding.m(ColumnDef(count, ColumnType.Integer))
    }

    @JvmField
    val chatType =
        DbField("chat_type", DBConversationRoomItemDto, 5, false)

    init {
        baseBinding.m(ColumnDef(chatType, ColumnType.Integer))
    }

    @JvmField
    val isRequest =
        DbField("is_request", DBConversationRoomItemDto, 6, false)

    init {
        baseBinding.m(ColumnDef(isRequest, ColumnType.Integer))
    }

    @JvmField
    val isMention =
        DbField("is_mention", DBConversationRoomItemDto, 7, false)

    init {
        baseBinding.m(ColumnDef(isMention, ColumnType.Integer))
    }

    @JvmField
    val isNotice =
        DbField("is_notice", DBConversationRoomItemDto, 8, false)

    init {
        baseBinding.m(ColumnDef(isNotice, ColumnType.Integer))
    }

    @JvmField
    val senderName =
        DbField("sender_name", DBConversationRoomItemDto, 9, false)

    init {
        baseBinding.m(ColumnDef(senderName, ColumnType.Text))
    }

    @JvmField
    val isTrans =
        DbField("is_trans", DBConversationRoomItemDto, 10, false)

    init {
        baseBinding.m(ColumnDef(isTrans, ColumnType.Integer))
    }

    @JvmField
    val id = DbField("id", DBConversationRoomItemDto, 11, false)

    init {
        baseBinding.m(ColumnDef(id, ColumnType.Text))
    }

    @JvmField
    val createdAt =
        DbField("created_at", DBConversationRoomItemDto, 12, false)

    init {
        // Timestamp columns are Integer and are read back with getLong, so values beyond Int range
        // survive.
        baseBinding.m(ColumnDef(createdAt, ColumnType.Integer))
    }

    @JvmField
    val deletedAt =
        DbField("deleted_at", DBConversationRoomItemDto, 13, false)

    init {
        baseBinding.m(ColumnDef(deletedAt, ColumnType.Integer))
    }

    @JvmField
    val plaintext =
        DbField("plaintext", DBConversationRoomItemDto, 14, false)

    init {
        baseBinding.m(ColumnDef(plaintext, ColumnType.Text))
    }

    @JvmField
    val parentId =
        DbField("parent_id", DBConversationRoomItemDto, 15, false)

    init {
        baseBinding.m(ColumnDef(parentId, ColumnType.Text))
    }

    @JvmField
    val type = DbField("type", DBConversationRoomItemDto, 16, false)

    init {
        baseBinding.m(ColumnDef(type, ColumnType.Integer))
    }

    @JvmField
    val state = DbField("state", DBConversationRoomItemDto, 17, false)

    init {
        baseBinding.m(ColumnDef(state, ColumnType.Integer))
    }

    @JvmField
    val tempId = DbField("temp_id", DBConversationRoomItemDto, 18, false)

    init {
        baseBinding.m(ColumnDef(tempId, ColumnType.Text))
    }

    @JvmField
    val extra = DbField("extra", DBConversationRoomItemDto, 19, false)

    init {
        baseBinding.m(ColumnDef(extra, ColumnType.Text))
    }

    @JvmField
    val userAvatar =
        DbField("user_avatar", DBConversationRoomItemDto, 20, false)

    init {
        baseBinding.m(ColumnDef(userAvatar, ColumnType.Text))
    }

    @JvmField
    val userName =
        DbField("user_name", DBConversationRoomItemDto, 21, false)

    init {
        baseBinding.m(ColumnDef(userName, ColumnType.Text))
    }

    @JvmField
    val pubkey = DbField("pubkey", DBConversationRoomItemDto, 22, false)

    init {
        baseBinding.m(ColumnDef(pubkey, ColumnType.Text))
    }

    @JvmField
    val insertedAt =
        DbField("inserted_at", DBConversationRoomItemDto, 23, false)

    init {
        baseBinding.m(ColumnDef(insertedAt, ColumnType.Integer))
    }

    @JvmField
    val isDisappearing = DbField(
        "is_disappearing",
        DBConversationRoomItemDto,
        24,
        false
    )

    init {
        baseBinding.m(ColumnDef(isDisappearing, ColumnType.Integer))
    }

    @JvmField
    val burnAt = DbField("burn_at", DBConversationRoomItemDto, 25, false)

    init {
        baseBinding.m(ColumnDef(burnAt, ColumnType.Integer))
    }

    @JvmField
    val incompatible = DbField(
        "incompatible",
        DBConversationRoomItemDto,
        26,
        false
    )

    init {
        baseBinding.m(ColumnDef(incompatible, ColumnType.Integer))
    }

    @JvmField
    val chatId = DbField("chat_id", DBConversationRoomItemDto, 27, false)

    init {
        baseBinding.m(ColumnDef(chatId, ColumnType.Text))
    }

    override fun baseBinding(): Binding {
        return this.baseBinding
    }

    override fun bindingType(): Class<ConversationRoomItemDto> {
        return ConversationRoomItemDto::class.java
    }

    /**
     * Builds one item from the current row. fields must list the selected columns in result order:
     * i is the column index, while position only picks the property. cls needs an accessible
     * no-arg constructor, otherwise newInstance throws one of the declared exceptions.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : ConversationRoomItemDto> extractObject(
        fields: Array<DbField<ConversationRoomItemDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>,
    ): R {
        var i = 0
        val item = cls.newInstance()
        // Columns that read as NULL leave the property at its default value.
        for (field in fields) {
            when (field.position) {
                // isMute, count, chatType, isRequest, isMention, isNotice, isTrans, isDisappearing
                // and incompatible are assigned with no Null check. For these, a NULL cell is
                // still read into the property instead of leaving its default.
                1 -> {
                    item.isMute = preparedStatement.W(i)
                }

                2 -> {
                    // Unlike isMute and the other unguarded flags, isHide and isSticky keep their
                    // default on NULL. This matches the null branch they have in bindField.
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.isHide = preparedStatement.W(i)
                    }

                }

                3 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.isSticky = preparedStatement.W(i)
                    }

                }

                4 -> {
                    item.count = preparedStatement.getInt(i)
                }

                5 -> {
                    item.chatType = preparedStatement.getInt(i)
                }

                6 -> {
                    item.isRequest = preparedStatement.W(i)
                }

                7 -> {
                    item.isMention = preparedStatement.W(i)
                }

                8 -> {
                    item.isNotice = preparedStatement.W(i)
                }

                9 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.senderName = preparedStatement.d0(i)
                    }
                }

                10 -> {
                    item.isTrans = preparedStatement.W(i)
                }

                11 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.id = preparedStatement.d0(i)
                    }

                }

                12 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.createdAt = preparedStatement.getLong(i)
                    }

                }

                13 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.deletedAt = preparedStatement.getLong(i)
                    }

                }

                14 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.plaintext = preparedStatement.d0(i)
                    }

                }

                15 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.parentId = preparedStatement.d0(i)
                    }

                }

                16 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.type = preparedStatement.getInt(i)
                    }

                }

                17 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.state = preparedStatement.getInt(i)
                    }

                }

                18 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.tempId = preparedStatement.d0(i)
                    }

                }

                19 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.extra = preparedStatement.d0(i)
                    }

                }

                20 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.userAvatar = preparedStatement.d0(i)
                    }

                }

                21 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.userName = preparedStatement.d0(i)
                    }

                }

                22 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.pubkey = preparedStatement.d0(i)
                    }

                }

                23 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.insertedAt = preparedStatement.getLong(i)
                    }

                }

                24 -> {
                    item.isDisappearing = preparedStatement.W(i)
                }

                25 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.burnAt = preparedStatement.getLong(i)
                    }

                }

                26 -> {
                    item.incompatible = preparedStatement.W(i)
                }

                27 -> {
                    if (preparedStatement.X(i) !== ColumnType.Null) {
                        item.chatId = preparedStatement.d0(i)
                    }

                }

            }
            // Advanced for every field, including positions with no branch, so later fields stay
            // on their own columns.
            i++
        }
        return item
    }

    /**
     * isAutoIncrement always reports false, so the row id from an insert is not copied into the
     * item.
     */
    override fun setLastInsertRowId(item: ConversationRoomItemDto, rowId: Long) {}

    override fun isAutoIncrement(item: ConversationRoomItemDto): Boolean {
        return false
    }

    /**
     * Binds one property to placeholder index, which is the statement's parameter number and
     * unrelated to field.position. A position with no branch binds nothing and leaves that
     * placeholder as it was.
     */
    override fun bindField(
        item: ConversationRoomItemDto,
        field: DbField<ConversationRoomItemDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        when (field.position) {
            1 -> {
                // The same nine positions that skip the Null check in extractObject have no null
                // branch here.
                preparedStatement.m(index, item.isMute)
            }

            2 -> {
                // Each nullable property has a separate branch for null. Keep it paired with the
                // Null check at the same position in extractObject.
                if (item.isHide != null) {
                    preparedStatement.o(item.isHide, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            3 -> {
                if (item.isSticky != null) {
                    preparedStatement.o(item.isSticky, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            4 -> {
                preparedStatement.s(item.count, index)
            }

            5 -> {
                preparedStatement.s(item.chatType, index)
            }

            6 -> {
                preparedStatement.m(index, item.isRequest)
            }

            7 -> {
                preparedStatement.m(index, item.isMention)
            }

            8 -> {
                preparedStatement.m(index, item.isNotice)
            }

            9 -> {
                if (item.senderName != null) {
                    preparedStatement.H(index, item.senderName)
                } else {
                    preparedStatement.q1(index)
                }
            }

            10 -> {
                preparedStatement.m(index, item.isTrans)
            }

            11 -> {
                if (item.id != null) {
                    preparedStatement.H(index, item.id)
                } else {
                    preparedStatement.q1(index)
                }

            }

            12 -> {
                if (item.createdAt != null) {
                    preparedStatement.B(item.createdAt!!, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            13 -> {
                if (item.deletedAt != null) {
                    preparedStatement.B(item.deletedAt!!, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            14 -> {
                if (item.plaintext != null) {
                    preparedStatement.H(index, item.plaintext)
                } else {
                    preparedStatement.q1(index)
                }

            }

            15 -> {
                if (item.parentId != null) {
                    preparedStatement.H(index, item.parentId)
                } else {
                    preparedStatement.q1(index)
                }

            }

            16 -> {
                if (item.type != null) {
                    preparedStatement.A(index, item.type!!)
                } else {
                    preparedStatement.q1(index)
                }

            }

            17 -> {
                if (item.state != null) {
                    preparedStatement.A(index, item.state!!)
                } else {
                    preparedStatement.q1(index)
                }

            }

            18 -> {
                if (item.tempId != null) {
                    preparedStatement.H(index, item.tempId)
                } else {
                    preparedStatement.q1(index)
                }

            }

            19 -> {
                if (item.extra != null) {
                    preparedStatement.H(index, item.extra)
                } else {
                    preparedStatement.q1(index)
                }

            }

            20 -> {
                if (item.userAvatar != null) {
                    preparedStatement.H(index, item.userAvatar)
                } else {
                    preparedStatement.q1(index)
                }

            }

            21 -> {
                if (item.userName != null) {
                    preparedStatement.H(index, item.userName)
                } else {
                    preparedStatement.q1(index)
                }

            }

            22 -> {
                if (item.pubkey != null) {
                    preparedStatement.H(index, item.pubkey)
                } else {
                    preparedStatement.q1(index)
                }

            }

            23 -> {
                if (item.insertedAt != null) {
                    preparedStatement.B(item.insertedAt!!, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            24 -> {
                preparedStatement.m(index, item.isDisappearing)
            }

            25 -> {
                if (item.burnAt != null) {
                    preparedStatement.B(item.burnAt!!, index)
                } else {
                    preparedStatement.q1(index)
                }

            }

            26 -> {
                preparedStatement.m(index, item.incompatible)
            }

            27 -> {
                if (item.chatId != null) {
                    preparedStatement.H(index, item.chatId)
                } else {
                    preparedStatement.q1(index)
                }

            }

            else -> {}
        }
    }

    @JvmStatic
    fun allFields(): Array<DbField<ConversationRoomItemDto>> {
        // Lists every field in position order, 1 to 27. arrayOf builds a new array on each call,
        // so a caller changing its copy affects no other caller.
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

    /**
     * Binding uses the full column set from allFields.
     */
    override fun allBindingFields(): Array<DbField<ConversationRoomItemDto>> {
        return allFields()
    }
}

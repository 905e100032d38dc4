package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import dbmapping.DbField
import dbmapping.DbMapper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Maps SearchConversationDto to four columns. The column name chatId is camel case, unlike the
 * other names, and queries must use it exactly as written here.
 */
object DBSearchConversationDto :
    DbMapper<SearchConversationDto> {
    private val baseBinding = Binding()

    // columns
    @JvmField
    val id =
        DbField("id", this, 1, false)

    @JvmField
    val content =
        DbField("content", this, 2, false)

    @JvmField
    val chatId =
        DbField("chatId", this, 3, false)

    @JvmField
    val count =
        DbField("count", this, 4, false)


    /**
     * id, content and chatId are Text; count is Integer.
     */
    init {
        baseBinding.m(ColumnDef(id, ColumnType.Text))
        baseBinding.m(ColumnDef(content, ColumnType.Text))
        baseBinding.m(ColumnDef(chatId, ColumnType.Text))
        baseBinding.m(ColumnDef(count, ColumnType.Integer))
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : SearchConversationDto> extractObject(
        fields: Array<DbField<SearchConversationDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // R needs an accessible no-arg constructor, or IllegalAccessException or
        // InstantiationException is thrown to the caller.
        val obj = cls.newInstance()
        var idx = 0
        fields.forEach {
            when (it.columnIndex) {
                1 -> {
                    obj.id = preparedStatement.getText(idx)
                }
                2 -> {
                    // Only content is checked for Null. On Null it keeps the value newInstance
                    // gave it, while id, chatId and count are assigned directly.
                    if (preparedStatement.X(idx) != ColumnType.Null) {
                        obj.content = preparedStatement.getText(idx)
                    }
                }
                3 -> {
                    obj.chatId = preparedStatement.getText(idx)
                }
                4 -> {
                   obj.count = preparedStatement.getInt(idx)
                }
            }
            // idx follows position in fields, so the result columns must arrive in the same order
            // as fields.
            idx++
        }
        return obj

    }

    override fun isAutoIncrement(`object`: SearchConversationDto): Boolean = false

    override fun setLastInsertRowId(
        `object`: SearchConversationDto,
        lastInsertRowId: Long
    ) {
    }

    override fun bindField(
        `object`: SearchConversationDto,
        field: DbField<SearchConversationDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        // An unmatched columnIndex binds nothing. The caller supplies index independently of
        // columnIndex.
        when (field.columnIndex) {
            1 -> {
                    preparedStatement.H(index, `object`.id)
            }
            2 -> {
                if (`object`.content != null){
                    preparedStatement.H(index, `object`.content)
                }else{
                    preparedStatement.q1(index)
                }
            }
            3 -> {
                preparedStatement.H(index, `object`.chatId)
            }
            4 -> {
                preparedStatement.s(`object`.count, index)
            }
            else -> {}
        }
    }


    @JvmStatic
    fun allFields(): Array<DbField<SearchConversationDto>> {
        // extractObject depends on this order through idx when given this array.
        return arrayOf(
            id,
            content,
            chatId,
            count
        )
    }

    fun allBindingFields(): Array<DbField<SearchConversationDto>> {
        return allFields()
    }

    override fun baseBinding(): Binding {
        return baseBinding
    }

    override fun bindingType(): Class<SearchConversationDto> {
        return SearchConversationDto::class.java
    }

}

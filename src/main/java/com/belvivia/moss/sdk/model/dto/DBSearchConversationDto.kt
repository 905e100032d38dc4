/*
 * Maps SearchConversationDto objects to and from a four-column WCDB row holding id, content,
 * chatId and count. extractObject fills a new object column by column, switching on each field's
 * number, and bindField binds one property to a statement placeholder the same way. Only content
 * is treated as nullable in both directions; id and chatId are read and bound as text with no NULL
 * branch.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbMapper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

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
     * Runs after the four properties are built. It adds Text columns for id, content and chatId
     * and an Integer column for count, with no primary key.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(content, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(chatId, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(count, ColumnType.Integer))
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : SearchConversationDto> extractObject(
        fields: Array<DbField<SearchConversationDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        // idx is the column position, taken from the order of fields: for fields [chatId, count],
        // column 0 becomes chatId and column 1 becomes count.
        var idx = 0
        fields.forEach {
            when (it.fieldId) {
                1 -> {
                    // Unlike content, there is no NULL check here, so getText's result is assigned
                    // as is.
                    obj.id = preparedStatement.getText(idx)
                }
                2 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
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
            // Incremented for every field, matched or not, which keeps later columns aligned.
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
        // index comes from the caller; a field number with no case binds nothing.
        when (field.fieldId) {
            1 -> {
                    preparedStatement.bindText(`object`.id, index)
            }
            2 -> {
                if (`object`.content != null){
                    preparedStatement.bindText(`object`.content, index)
                }else{
                    preparedStatement.bindNull(index)
                }
            }
            3 -> {
                preparedStatement.bindText(`object`.chatId, index)
            }
            4 -> {
                preparedStatement.bindInteger(`object`.count, index)
            }
            else -> {}
        }
    }


    @JvmStatic
    fun allFields(): Array<DbField<SearchConversationDto>> {
        // Listed in field-number order 1 to 4, which is also the default column order for
        // allBindingFields.
        return arrayOf(
            id,
            content,
            chatId,
            count
        )
    }

    override fun allBindingFields(): Array<DbField<SearchConversationDto>> {
        return allFields()
    }

    override fun baseBinding(): Binding {
        return baseBinding
    }

    override fun bindingType(): Class<SearchConversationDto> {
        return SearchConversationDto::class.java
    }

}

/*
 * Maps ConversationRoomMetadata objects to and from a WCDB table with five columns, none of them
 * declared a primary key. The fields give each column a name and a fieldId, and init records the
 * column types on a private Binding. extractObject fills a new instance from one row, and
 * bindField writes one property to a statement parameter. Both methods switch on the same ids, 1
 * to 5.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBConversationRoomMetadata : DbBinding<ConversationRoomMetadata> {
  private val baseBinding = Binding()

  @JvmField
  val id: DbField<ConversationRoomMetadata> = DbField("id", this, 1, false)

  @JvmField
  val barType: DbField<ConversationRoomMetadata> = DbField("bar_type", this, 2, false)

  @JvmField
  val barTTL: DbField<ConversationRoomMetadata> = DbField("bar_ttl", this, 3, false)

  @JvmField
  val barCreatedAt: DbField<ConversationRoomMetadata> = DbField("bar_created_at", this, 4, false)

  @JvmField
  val barEventId: DbField<ConversationRoomMetadata> = DbField("bar_event_id", this, 5, false)

  // Column definitions, registered in field order.
  init {
    // id and bar_event_id are Text, and the three bar_ columns between them are Integer. Unlike
    // DBConversationRoom, no column here gets a primary-key constraint.
    baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))

    baseBinding.addColumnDef(ColumnDef(barType, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(barTTL, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(barCreatedAt, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(barEventId, ColumnType.Text))
  }

  override fun baseBinding(): Binding = baseBinding

  override fun bindingType(): Class<ConversationRoomMetadata> = ConversationRoomMetadata::class.java

  @Suppress("UNCHECKED_CAST")
  @Throws(IllegalAccessException::class, InstantiationException::class)
  override fun <R : ConversationRoomMetadata> extractObject(
      fields: Array<DbField<ConversationRoomMetadata>>,
      preparedStatement: PreparedStatement,
      cls: Class<R>,
  ): R {
    val convoRoomMetadata = cls.newInstance() as ConversationRoomMetadata
    // index is the column position in the row and must follow the order of fields; the fieldId
    // only chooses which property receives the value.
    var index = 0
    for (item in fields) {
      when (item.fieldId) {
        1 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoomMetadata.id = preparedStatement.getText(index)
          }
        }

        2 -> {
          // bar_type, bar_ttl and bar_created_at are read with no NULL check, so a NULL column
          // still assigns whatever the getter returns. Only id and bar_event_id skip NULL and keep
          // their constructor value.
          convoRoomMetadata.barType = preparedStatement.getInt(index)
        }

        3 -> {
          convoRoomMetadata.barTTL = preparedStatement.getLong(index)
        }

        4 -> {
          convoRoomMetadata.barCreatedAt = preparedStatement.getLong(index)
        }

        5 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoomMetadata.barEventId = preparedStatement.getText(index)
          }
        }
      }
      // Moves on for every field, whether matched or not, to keep the columns aligned.
      ++index
    }
    return convoRoomMetadata as R
  }

  @JvmStatic
  fun allFields(): Array<DbField<ConversationRoomMetadata>> = arrayOf<DbField<ConversationRoomMetadata>>(id, barType, barTTL, barCreatedAt, barEventId)

  override fun allBindingFields(): Array<DbField<ConversationRoomMetadata>> = arrayOf<DbField<ConversationRoomMetadata>>(id, barType, barTTL, barCreatedAt, barEventId)

  /**
   * Always false, so setLastInsertRowId below does nothing.
   */
  override fun isAutoIncrement(obj: ConversationRoomMetadata) = false

  override fun setLastInsertRowId(obj: ConversationRoomMetadata, lastInsertRowId: Long): Unit {
  }

  override fun bindField(
      obj: ConversationRoomMetadata,
      field: DbField<ConversationRoomMetadata>,
      index: Int,
      preparedStatement: PreparedStatement,
  ): Unit {
    when (field.fieldId) {
      1 -> {
        if (obj.id != null) {
          preparedStatement.bindText(obj.id, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      2 -> {
        // The three Integer columns are bound directly with no NULL branch, while id and
        // bar_event_id bind NULL when unset. A fieldId outside 1 to 5 matches no branch and binds
        // nothing.
        preparedStatement.bindInteger(obj.barType, index)
      }

      3 -> {
        preparedStatement.bindInteger(obj.barTTL, index)
      }

      4 -> {
        preparedStatement.bindInteger(obj.barCreatedAt, index)
      }

      5 -> {
        if (obj.barEventId != null) {
          preparedStatement.bindText(obj.barEventId, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }
    }
  }

}

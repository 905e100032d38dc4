/*
 * Maps ConversationRoom objects to and from a WCDB table with twelve columns. Each field pairs a
 * column name with a numeric fieldId. The init block registers the matching column types on a
 * private Binding, and the library reaches that Binding through baseBinding and the field list
 * through allBindingFields. Rows are read by extractObject, which builds an empty instance and
 * fills it column by column. Values are written by bindField, which handles one field per call at
 * a parameter index the caller picks. Both methods switch on fieldId, so the ids 1 to 12 must stay
 * the same across the field declarations, the two when blocks and the field arrays.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBConversationRoom : DbBinding<ConversationRoom> {
  /**
   * Holds the column definitions added in init; baseBinding() hands out this same instance rather
   * than building a new one.
   */
  private val baseBinding = Binding()

  @JvmField
  val id: DbField<ConversationRoom> = DbField("id", this, 1, false)

  @JvmField
  val type: DbField<ConversationRoom> = DbField("type", this, 2, false)

  @JvmField
  val isMute: DbField<ConversationRoom> = DbField("is_mute", this, 3, false)

  @JvmField
  val isHide: DbField<ConversationRoom> = DbField("is_hide", this, 4, false)

  @JvmField
  val isSticky: DbField<ConversationRoom> = DbField("is_sticky", this, 5, false)

  @JvmField
  val deletedMsgAt: DbField<ConversationRoom> = DbField("deleted_msg_at", this, 6, false)

  @JvmField
  val lastReadedAt: DbField<ConversationRoom> = DbField("last_readed_at", this, 7, false)

  @JvmField
  val createdAt: DbField<ConversationRoom> = DbField("created_at", this, 8, false)

  @JvmField
  val isRead: DbField<ConversationRoom> = DbField("is_read", this, 9, false)

  @JvmField
  val useVoice: DbField<ConversationRoom> = DbField("use_voice", this, 10, false)

  @JvmField
  val chatting: DbField<ConversationRoom> = DbField("chatting", this, 11, false)

  @JvmField
  val hideAt: DbField<ConversationRoom> = DbField("hide_at", this, 12, false)

  // Column definitions, registered in field order.
  init {
    // Kotlin runs an object's initializers in text order, so this block must stay below the field
    // declarations or it would see them unset. Only id gets a primary-key constraint and is stored
    // as Text, while the boolean flags share the Integer type with the Long-valued columns.
    baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().primaryKey()))

    baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(isMute, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(isHide, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(isSticky, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(deletedMsgAt, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(lastReadedAt, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(isRead, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(useVoice, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(chatting, ColumnType.Integer))

    baseBinding.addColumnDef(ColumnDef(hideAt, ColumnType.Integer))
  }

  override fun baseBinding(): Binding = baseBinding

  override fun bindingType(): Class<ConversationRoom> = ConversationRoom::class.java

  @Suppress("UNCHECKED_CAST")
  @Throws(IllegalAccessException::class, InstantiationException::class)
  override fun <R : ConversationRoom> extractObject(
      fields: Array<DbField<ConversationRoom>>,
      preparedStatement: PreparedStatement,
      cls: Class<R>,
  ): R {
    // Needs a no-argument constructor on cls that can be called, or newInstance throws one of the
    // declared exceptions. Any property that is not assigned below keeps the value that
    // constructor gave it.
    val convoRoom = cls.newInstance() as ConversationRoom
    // index is the column position in the row and must follow the order of fields. For fields
    // [createdAt, id], column 0 is read as a Long into createdAt and column 1 as text into id,
    // whatever their fieldIds are.
    var index = 0
    for (item in fields) {
      when (item.fieldId) {
        1 -> {
          // A NULL column is skipped rather than assigned, so the property keeps its constructor
          // value.
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.id = preparedStatement.getText(index)
          }
        }

        2 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.type = preparedStatement.getInt(index)
          }
        }

        3 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.isMute = preparedStatement.getBool(index)
          }
        }

        4 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.isHide = preparedStatement.getBool(index)
          }
        }

        5 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.isSticky = preparedStatement.getBool(index)
          }
        }

        6 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.deletedMsgAt = preparedStatement.getLong(index)
          }
        }

        7 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.lastReadedAt = preparedStatement.getLong(index)
          }
        }

        8 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.createdAt = preparedStatement.getLong(index)
          }
        }

        9 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.isRead = preparedStatement.getBool(index)
          }
        }

        10 -> {
          // Unlike the other columns, use_voice and chatting are read with no NULL check, so a
          // NULL column still assigns whatever getBool returns for it.
          convoRoom.useVoice = preparedStatement.getBool(index)
        }

        11 -> {
          convoRoom.chatting = preparedStatement.getBool(index)
        }

        12 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            convoRoom.hideAt = preparedStatement.getLong(index)
          }
        }
      }
      // The index moves on for every field, including a fieldId that no branch handles, so the
      // later columns stay aligned.
      ++index
    }
    // The instance was created from cls, so the cast to R holds.
    return convoRoom as R
  }

  @JvmStatic
  fun allFields(): Array<DbField<ConversationRoom>> = arrayOf<DbField<ConversationRoom>>(id, type, isMute, isHide, isSticky, deletedMsgAt, lastReadedAt, createdAt, isRead, useVoice, chatting, hideAt)

  override fun allBindingFields(): Array<DbField<ConversationRoom>> = arrayOf<DbField<ConversationRoom>>(id, type, isMute, isHide, isSticky, deletedMsgAt, lastReadedAt, createdAt, isRead, useVoice, chatting, hideAt)

  /**
   * Always false, because no column auto-increments and id is Text, so setLastInsertRowId below
   * has nothing to write back.
   */
  override fun isAutoIncrement(obj: ConversationRoom) = false

  override fun setLastInsertRowId(obj: ConversationRoom, lastInsertRowId: Long): Unit {
  }

  override fun bindField(
      obj: ConversationRoom,
      field: DbField<ConversationRoom>,
      index: Int,
      preparedStatement: PreparedStatement,
  ): Unit {
    // index is the parameter slot chosen by the caller. Each nullable property binds NULL when it
    // is unset, so every handled field fills its slot with either a value or NULL. A fieldId
    // outside 1 to 12 falls to the empty else and binds nothing.
    when (field.fieldId) {
      1 -> {
        if (obj.id != null) {
          preparedStatement.bindText(obj.id, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      2 -> {
        if (obj.type != null) {
          preparedStatement.bindInteger(obj.type, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      3 -> {
        if (obj.isMute != null) {
          preparedStatement.bindBool(obj.isMute, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      4 -> {
        if (obj.isHide != null) {
          preparedStatement.bindBool(obj.isHide, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      5 -> {
        if (obj.isSticky != null) {
          preparedStatement.bindBool(obj.isSticky, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      6 -> {
        if (obj.deletedMsgAt != null) {
          preparedStatement.bindInteger(obj.deletedMsgAt, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      7 -> {
        if (obj.lastReadedAt != null) {
          preparedStatement.bindInteger(obj.lastReadedAt, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      8 -> {
        if (obj.createdAt != null) {
          preparedStatement.bindInteger(obj.createdAt, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      9 -> {
        if (obj.isRead != null) {
          preparedStatement.bindBool(obj.isRead, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      10 -> {
        // use_voice and chatting are bound directly with no NULL branch, which mirrors their
        // unchecked reads in extractObject.
        preparedStatement.bindBool(obj.useVoice, index)
      }

      11 -> {
        preparedStatement.bindBool(obj.chatting, index)
      }

      12 -> {
        if (obj.hideAt != null) {
          preparedStatement.bindInteger(obj.hideAt, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }
      else -> {

      }
    }
  }

}
